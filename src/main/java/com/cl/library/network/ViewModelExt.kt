/*
 * Runs a suspend block in viewModelScope and passes anything it throws to onError, cancellation
 * included, because the catch takes every Throwable. So no exception from the block reaches the
 * scope.
 */
package com.cl.library.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 在 viewModelScope 中执行 block，任何异常都交给 onError
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit): Job {
    return viewModelScope.launch {
        try {
            block()
        } catch (e: Throwable) {
            onError(e)
        }
    }
}
