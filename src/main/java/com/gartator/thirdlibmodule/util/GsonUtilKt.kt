package com.gartator.thirdlibmodule.util

import com.google.gson.reflect.TypeToken

inline fun <reified T> T.toJson():String{

  return GsonUtil.gson.toJson(this,object: TypeToken<T>(){}.type)

}

/**
 * T must be named at the call site, e.g. "[1]".toBean<List<Int>>().
 */
inline fun <reified T> String.toBean() :T{
  return GsonUtil.gson.fromJson(this,object: TypeToken<T>(){}.type)



}
