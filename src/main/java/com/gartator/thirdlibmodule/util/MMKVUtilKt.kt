package com.gartator.thirdlibmodule.util

fun Float.putMMKV(key:String): Boolean {

  // commit() returns the write result as a Boolean.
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
 * Other types are stored as a Gson JSON string. Read them back with getByKey.
 */
fun Any.putMMKV(key:String): Boolean {
  return MMKVUtil.mmkv.putString(key, toJson()).commit()
}
