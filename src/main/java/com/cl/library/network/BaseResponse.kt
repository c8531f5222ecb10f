package com.cl.library.network

/**
 * 接口统一返回结构：code 为 0 表示成功
 */
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
