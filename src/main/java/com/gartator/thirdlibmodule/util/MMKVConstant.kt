/*
 * Defines two string constants as compile-time values.
 */
package com.gartator.thirdlibmodule.util

object MMKVConstant {
   const val CHAPINID= "chapinId"

  const val CHAPINSHOW= "chapinShow"

}
