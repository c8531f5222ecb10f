/*
 * Converts objects to and from JSON with one shared Gson instance; the reified type parameter goes
 * into an anonymous TypeToken, so generic types keep their type arguments.
 */
package com.gartator.thirdlibmodule.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
  val gson: Gson = Gson()

  inline  fun <reified T> toJson(instance:T): String{
    return gson.toJson(instance, object : TypeToken<T>(){}.type)
  }

  inline fun <reified T> fromJson(jsonStr:String): T{
    return gson.fromJson(jsonStr, object : TypeToken<T>(){}.type)
  }

}

inline fun <reified T> T.toJson():String{

  // Gson picks its adapter from the static type T, not the receiver's runtime class.
  return GsonUtil.gson.toJson(this,object: TypeToken<T>(){}.type)

}

inline fun <reified T> String.toBean() :T{
  return GsonUtil.gson.fromJson(this,object: TypeToken<T>(){}.type)



}
