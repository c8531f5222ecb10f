/*
 * Finds a function by name among an instance's or a companion object's functions and calls it
 * through kotlin-reflect. A candidate matches when it has exactly one parameter more than there
 * are arguments, that first parameter being the receiver, and each argument's class is a subtype
 * of its parameter type. A null argument fits only a nullable parameter. The first match in
 * iteration order is called, and if none matches an Exception is thrown.
 */
package com.gartator.thirdlibmodule.util

import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.full.defaultType
import kotlin.reflect.full.functions
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.full.withNullability

object KotlinReflectHelper {
  fun invokeMethodWithInstance(instance: Any, methodName: String, vararg args: Any?): Any? {
    // functions also lists inherited members, so a superclass method with the same name and shape
    // can match.
    for (function in instance::class.functions) {
      var match = true
      val parameters = function.parameters
      if (function.name == methodName && parameters.size == args.size + 1) {
        // the first parameter is the receiver, so it is skipped when matching args
        for ((index, para) in parameters.subList(1, parameters.size).withIndex()) {
          val type = para.type
          val arg = args[index]
          // A null argument for a nullable parameter skips the type check and leaves match true;
          // for example, (null) fits a String? parameter.
          if (!type.isMarkedNullable || arg != null) {
            match = if (type.isMarkedNullable) {
              arg!!::class.defaultType.isSubtypeOf(type.withNullability(false))
            } else {
              if (arg == null) {
                match = false
                break
              }
              arg::class.defaultType.isSubtypeOf(type)
            }
          }
          if (!match) break
        }
      } else {
        continue
      }
      if (!match) continue
      return function.call(instance, *args)
    }
    throw  Exception("no companion method named : $methodName")
  }


  //伴生类静态内部类反射
  fun invokeCompanionMethod(cls: Class<*>, name: String, vararg args: Any?):Any? {
    val kc = cls.kotlin
    // declaredFunctions lists only the companion's own functions; a class without a companion
    // gives an empty list and ends in the exception.
    for (function in kc.companionObject?.declaredFunctions ?: listOf()) {
      var match = true
      val parameters = function.parameters
      if (function.name == name && parameters.size == args.size + 1) {

        for ((index,para) in parameters.subList(1, parameters.size).withIndex()) {
          val type =para.type
          val arg = args[index]
          if (!type.isMarkedNullable || arg != null) {
            match = if (type.isMarkedNullable) {
              arg!!::class.defaultType.isSubtypeOf(type.withNullability(false))
            } else {
              if (arg == null) {
                match = false
                break
              }
              arg::class.defaultType.isSubtypeOf(type)

            }

          }

          if(!match) break
        }
      } else {

        continue
      }

      if (!match) continue
      // The companion instance is passed as the receiver argument.
      return function.call(kc.companionObjectInstance, *args)
    }
    throw Exception("no companion method named : $name")
  }

}
