/*
 * Base fragment that inflates a data-binding layout, creates its view model from the first type
 * argument and hands it to the binding's setViewModel, then relays the model's events to the host
 * activity. In onCreateView the binding comes first, then the model, the event observer and the
 * model's afterView. The fragment's own afterView runs later, in onActivityCreated. Each event
 * goes to disposeSelfEvent first and reaches the activity only when that returns false.
 */
package com.gartator.basemodule.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartator.thirdlibmodule.util.KotlinReflectHelper
import java.lang.reflect.ParameterizedType

/**
 * 事件的分发，由Activity管理，具体实现由Fragment提供,目前Fragment的事件只能是ViewModel产生
 */
abstract class BaseFragment<T : BaseViewModel, K : ViewDataBinding> : Fragment() {
    lateinit var viewModel: T
    lateinit var binding: K

    /**
     * Works only when the runtime class directly extends BaseFragment with concrete type
     * arguments, because index 0 of its generic superclass is taken as the model class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        //让binding自动感知ViewModel内的LiveData变化
        binding.lifecycleOwner = this

        //通过反射，取ViewModel的类对象（非常方便，但不能混淆这个类，否则这里会出问题）
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProviders.of(this)
                .get(
                        (javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments[0] as Class<T>
                )

        //通过反射，调用binding.setViewModel方法
        KotlinReflectHelper.invokeMethodWithInstance(binding, "setViewModel", viewModel)
        //监听界面事件
        viewEventListen()

        viewModel.afterView()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        afterView()
    }

    private fun viewEventListen() {
        // Observed with the view as lifecycle owner, so events arrive only while it is started,
        // and a recreated view replaces the observer of the one before rather than adding one.
        viewModel.viewEvent.observe(viewLifecycleOwner, Observer {
            if (!disposeSelfEvent(it))
                // Throws if the fragment is detached or if the host is not a BaseActivity.
                it.triggerEvent(activity!! as BaseActivity<*, *>)
        })
    }

    /**
     * 获取布局layoutId
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**处理自己关注的ViewEvent*/
    open fun disposeSelfEvent(viewEvent: ViewEvent): Boolean = false

    /**
     * View加载完成的数据处理
     */
    abstract fun afterView()
}
