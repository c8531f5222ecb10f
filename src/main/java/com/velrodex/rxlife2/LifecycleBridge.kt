/*
 * Turns a LifecycleOwner's events into an RxJava stream. Each bridge registers itself as an
 * observer when it is built, forwards every lifecycle event into a serialized BehaviorSubject, and
 * builds LifecycleTransformer instances from that subject. get caches bridges per owner in a weak
 * map. Once the owner reaches DESTROYED, the subject completes and the bridge removes itself from
 * both the cache and the lifecycle.
 */
package com.velrodex.rxlife2

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.WeakHashMap

/**
 * 缓存每个LifecycleOwner对应的生命周期桥接
 */
class LifecycleBridge(private val lifecycleOwner: LifecycleOwner) : GenericLifecycleObserver,
    LifecycleProvider {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, and toSerialized serializes
     * concurrent onNext calls.
     */
    private val lifecycleSubject: Subject<Lifecycle.Event> = BehaviorSubject.create<Lifecycle.Event>().toSerialized()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }
    
    private val isDestroy: Boolean
        get() = lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleSubject.onNext(event)
        // This is checked after forwarding, so subscribers receive ON_DESTROY before the subject
        // completes.
        if (isDestroy) {
            release()
        }
    }
    
    private fun release() {
        lifecycleSubject.onComplete()
        cacheMap.remove(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(this)
    }
    
    override fun getLifecycle(): Observable<Lifecycle.Event> {
        // takeUntil with a predicate emits the matching event and then completes, so ON_DESTROY is
        // the last item a subscriber gets.
        return lifecycleSubject.takeUntil(Predicate { it == Lifecycle.Event.ON_DESTROY })
    }
    
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return LifecycleTransformer(lifecycleSubject)
    }
    
    override fun <T> bindUntilEvent(disposeEvent: Lifecycle.Event): LifecycleTransformer<T> {
        return LifecycleTransformer(lifecycleSubject, disposeEvent)
    }
    
    companion object {
        private val cacheMap = WeakHashMap<LifecycleOwner, LifecycleBridge>()
        fun get(owner: LifecycleOwner): LifecycleBridge {
            // Keeps one bridge per owner. Later calls return the cached instance until release
            // removes it. An owner destroyed already sends no more events, so its bridge ends and
            // is released at once.
            return cacheMap[owner] ?: LifecycleBridge(owner).also {
                cacheMap[owner] = it
                if (it.isDestroy) it.onStateChanged(owner, Lifecycle.Event.ON_DESTROY)
            }
        }
    }
    
}
