/*
 * Contract for a source of Lifecycle events: getLifecycle streams them, and both bind methods
 * return transformers that end a stream on a lifecycle event.
 */
package com.velrodex.rxlife2

import androidx.lifecycle.Lifecycle
import io.reactivex.Observable

/**
 * 提供生命周期事件流，以及在生命周期事件到来时结束数据流的转换器
 */
interface LifecycleProvider {
    fun getLifecycle(): Observable<Lifecycle.Event>

    fun <T> bindToLifecycle(): LifecycleTransformer<T>

    fun <T> bindUntilEvent(disposeEvent: Lifecycle.Event): LifecycleTransformer<T>
}
