/*
 * Base for data-binding activities. onCreate initializes MMKV and inflates getLayoutId. It then
 * gets the ViewModel whose class is the first type argument and attaches it to the binding. It
 * starts listening for view events before the subclass and ViewModel afterView hooks run. Each
 * ViewEvent goes first to disposeSelfEvent, and only if that returns false to the event's own
 * triggerEvent.
 */
package com.gartator.basemodule.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.tencent.mmkv.MMKV
import com.gartator.basemodule.widget.LoadingDialog
import com.gartator.thirdlibmodule.util.KotlinReflectHelper

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseActivity<T : BaseViewModel, K : ViewDataBinding> : AppCompatActivity()  {

    lateinit var viewModel: T
    lateinit var binding: K
    /**
     * Null until the first showLoadingDialog call, then kept so later calls reuse the same dialog.
     */
    var loadingDialog: LoadingDialog? = null
    val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MMKV.initialize(this)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        // T is read from the runtime class's direct superclass, so the concrete activity must
        // extend BaseActivity itself with concrete type arguments, or these casts fail.
        val type = javaClass.genericSuperclass as ParameterizedType
        val tClass = type.actualTypeArguments[0] as Class<T>
        viewModel = ViewModelProviders
            .of(this)
            .get(tClass)
        // K is only known as ViewDataBinding, so setViewModel is reached by name through the
        // reflection helper.
        KotlinReflectHelper.invokeMethodWithInstance(binding,"setViewModel", viewModel)

        // The observer is attached before both afterView hooks so that events they post are
        // handled.
        viewEventListen()
        afterView()
        viewModel.afterView()
    }

    /**
     * 视图事件监听
     */
    private fun viewEventListen() {
        viewModel.viewEvent.observe(this, Observer {
            //先让子类处理事件， 子类处理不了再由分发
            if (!disposeSelfEvent(it)) it.triggerEvent(this)
        })
    }


    /**
     * Creates the dialog on first use; later calls reshow it with the new msg.
     */
    fun showLoadingDialog(msg : String = "") {
        when (loadingDialog) {
            null -> {
                loadingDialog = LoadingDialog(this,msg)
                loadingDialog?.show()
            }
            else -> checkShowLoading(loadingDialog!!.apply { this.msg = msg })
        }

    }

    private fun checkShowLoading(loading: LoadingDialog) {
        // Skips show when the dialog is already visible, so a repeated call only updates msg.
        if (!loading.isShowing) loading.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // SupervisorJob keeps one failed child from cancelling the others. Everything is cancelled
        // when the Activity is destroyed, and a dialog still showing is dismissed with it.
        mainScope.cancel()
        dismissLoadingDialog()
    }

    abstract fun getLayoutId(): Int

    abstract fun afterView()

    /**
     * 是否处理了自身发出的事件
     */
    open fun disposeSelfEvent(viewEvent: ViewEvent): Boolean {
        // By default nothing is handled here, so every event falls through to its triggerEvent.
        return false
    }
}
