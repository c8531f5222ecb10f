/*
 * Coroutine exception handler that first posts a dismiss-loading event to the given LiveData. It
 * toasts Retrofit HTTP errors with the status code, message and request URL, and passes any other
 * throwable to the optional handler, which does nothing by default.
 */
package com.gartator.basemodule.base

import androidx.lifecycle.MutableLiveData

import com.gartator.basemodule.util.ToastUtil

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import retrofit2.HttpException

class BaseCoroutinesException(private val viewEvent: MutableLiveData<ViewEvent>, private val handler : (Throwable)-> Unit = {}) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {

        // This is assigned through value, so handleException must run on the main thread.
        viewEvent.value = ViewEventOfDismissLoading()

        when(exception) {

            is HttpException -> {
                exception.printStackTrace()
                ToastUtil.error("网络错误：${exception.code()}，原因：${exception.message()},url:${exception.response()?.raw()?.request?.url}").show()
            }
            else -> {
                handler.invoke(exception)
                exception.printStackTrace()
            }
        }
    }



}
