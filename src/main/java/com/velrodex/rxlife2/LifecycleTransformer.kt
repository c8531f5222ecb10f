/*
 * ObservableTransformer that mirrors the upstream until the lifecycle stream emits disposeEvent;
 * the first such event ends the result.
 */
package com.velrodex.rxlife2

import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 上游在 lifecycle 发出 disposeEvent（默认 ON_DESTROY）时结束
 */
class LifecycleTransformer<T>(
    private val lifecycle: Observable<Lifecycle.Event>,
    private val disposeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // Other events are filtered out, so ON_PAUSE does not end a stream bound to ON_DESTROY.
        return upstream.takeUntil(lifecycle.filter { it == disposeEvent })
    }
}
