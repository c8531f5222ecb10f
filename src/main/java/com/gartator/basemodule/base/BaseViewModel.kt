package com.gartator.basemodule.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 统一ViewModel规范
 */
abstract class BaseViewModel : ViewModel() {
    /**View事件*/
    val viewEvent = MutableLiveData<ViewEvent>()

    /**协程异常*/
    val exceptionContext = BaseCoroutinesException(viewEvent) { handelException(it) }

    /** ViewModel内的协程作用域 */
    val modelScope: CoroutineScope by lazy {
        // Main dispatcher lets coroutines set viewEvent.value directly. The SupervisorJob is the
        // parent of every launched coroutine, and one failed child leaves the others running; the
        // failure goes to exceptionContext, which dismisses the loading dialog.
        CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionContext)
    }

    /**View加载完成的数据处理*/
    abstract fun afterView()

    /**协程异常处理*/
    open fun handelException(exception: Throwable) {
        exception.printStackTrace()
    }

    /**带有loading状态的协程*/
    fun launchLoading(loadingMsg: String? = null, block: suspend CoroutineScope.() -> Unit): Job {
        return modelScope
            .launch {
                viewEvent.value = ViewEventOfShowLoading(loadingMsg)
                // Runs as a child coroutine, so dismiss waits until the block finishes.
                val job = launch(block = block)
                job.join()
                viewEvent.value = ViewEventOfDismissLoading()
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started from modelScope once the ViewModel is cleared.
        modelScope.cancel()
    }
}
