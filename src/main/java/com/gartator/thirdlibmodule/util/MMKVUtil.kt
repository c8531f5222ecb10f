/*
 * Reads and writes values in the default MMKV instance. Typed getters fall back to fixed defaults,
 * and putMMKV extensions write a value and commit, returning the commit result. Objects are stored
 * as JSON strings and parsed back with Gson.
 */
package com.gartator.thirdlibmodule.util

import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV

 object MMKVUtil {

  /**
   * Obtained on first access to the object, so MMKV has to be initialized before then.
   */
  val mmkv: MMKV = MMKV.defaultMMKV()

  /**
   * 获取 Bean 传入 String
   */
  inline fun <reified T> getByKey(key:String): T?{
    // A missing key gives null without any parsing; a stored string is parsed as T.
    return mmkv.decodeString(key,null)?.toBean()

  }

  /**
   * Missing keys read as 0, 0f, 0L, an empty string, an empty set, false or an empty JsonObject.
   */
  fun decodeInt(key:String): Int {
    return  mmkv.decodeInt(key, 0)
  }

  fun decodeFloat(key:String): Float {
    return  mmkv.decodeFloat(key, 0f)

  }

  fun decodeLong(key:String): Long {
    return  mmkv.decodeLong(key, 0L)

  }
  fun decodeString(key:String): String {

    return mmkv.decodeString(key, "")
  }

  fun decodeStringSet(key:String): Set<String> {

    return mmkv.decodeStringSet(key, setOf()
    )
  }
  fun decodeBoolean(key:String): Boolean {

    return mmkv.decodeBool(key, false)
  }

  fun decodeAny(key:String): JsonObject {

    // The stored string is parsed as a JsonObject; a missing key gives a new empty one.
    return mmkv.decodeString(key, null)?.toBean() ?: JsonObject()
  }
}

fun Float.putMMKV(key:String): Boolean {

  return MMKVUtil.mmkv.putFloat(key, this).commit()
}

fun Int.putMMKV(key:String): Boolean {
  return MMKVUtil.mmkv.putInt(key, this).commit()
}

fun String.putMMKV(key:String): Boolean {
  return MMKVUtil.mmkv.putString(key, this).commit()
}

fun Set<String>.putMMKV(key:String) : Boolean{
  return MMKVUtil.mmkv.putStringSet(key, this).commit()
}

fun Boolean.putMMKV(key:String): Boolean {
  return MMKVUtil.mmkv.putBoolean(key, this).commit()
}

inline fun Long.putMMKV(key:String): Boolean {
  return MMKVUtil.mmkv.putLong(key, this).commit()
}

/**
 * Overloads resolve on the static type, so this runs only when the receiver is not declared as one
 * of the types above; the value is saved as its JSON text.
 */
fun Any.putMMKV(key:String): Boolean {
  return MMKVUtil.mmkv.putString(key, toJson()).commit()
}
