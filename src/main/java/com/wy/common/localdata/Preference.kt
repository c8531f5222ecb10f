/*
 * Property delegate over the SharedPreferences that mPrefs() gives. Every read and write goes to
 * storage; the delegate caches nothing. Only Boolean, Int and String values are supported.
 */
package com.wy.common.localdata

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 以 key 存取 "init" SharedPreferences 的属性委托，未存过时返回 default
 */
class Preference<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(mPrefs()) {
        // The type read is chosen from default, not from what was saved. So a null default, or a
        // type such as Long, throws IllegalArgumentException on every read.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is String -> getString(key, default)
            else -> throw IllegalArgumentException("unsupported type of $key")
        } as T
    }

    /**
     * Dispatches on the new value's type. A null or unsupported value throws before apply() runs,
     * so nothing is written. apply() commits asynchronously.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(mPrefs().edit()) {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("unsupported type of $key")
            }
        }.apply()
    }
}
