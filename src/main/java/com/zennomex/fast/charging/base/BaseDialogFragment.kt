/*
 * Template for dialog fragments: subclasses supply a layout id and two hooks. The layout is
 * inflated in onCreateView; once the view exists, initView receives it, and only then does init
 * run.
 */
package com.zennomex.fast.charging.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * 弹窗基类：加载 getContentViewLayoutID() 的布局，然后依次调用 initView 和 init
 */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getContentViewLayoutID(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        init()
    }

    abstract fun getContentViewLayoutID(): Int

    abstract fun initView(mContentView: View)

    abstract fun init()
}
