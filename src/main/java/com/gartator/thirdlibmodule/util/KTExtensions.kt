/*
 * Subscribes RxJava Observables and Singles with a value callback and an error handler that prints
 * the stack trace, so callers pass only the value handler and keep the returned Disposable.
 */
package com.gartator.thirdlibmodule.util

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

fun <T> Observable<T>.request(onNext: (T) -> Unit): Disposable{

 // Upstream work runs on the io scheduler and onNext is called on the Android main thread.
 return this
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())
  .subscribe(
   {
     onNext(it)
   }, {
    when(it) {
     is HttpException -> {
     }
    }
    it.printStackTrace()

 })
}

fun <T> Observable<T>.subscribeWithError(onNext: (T) -> Unit) :Disposable{

 // Changes no schedulers, so it runs on whatever threads the chain already specifies.
 return this.subscribe(
  {
    onNext(it)
  }, {
   it.printStackTrace()
  })
}

fun <T> Single<T>.request(onNext:(T)->Unit) :Disposable{


 return this
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())
  .subscribe({
    onNext(it)
  },{
   when(it) {
    is HttpException -> {
    }
   }
   it.printStackTrace()
  })
}

fun <T> Single<T>.subscribeWithError(onNext:(T)->Unit) :Disposable{

 return this.subscribe(
  {
   onNext(it)
  }, {
   it.printStackTrace()

 })
}
