package com.gartator.basemodule.util

/**
 * Each extension shows the receiver string as a toast in one fixed ToastUtil style.
 */
fun String.normalToast() {
    ToastUtil.toast(this, ToastUtil.style.NORMAL)
}

fun String.successToast() {
    ToastUtil.toast(this, ToastUtil.style.SUCCESS)
}

fun String.errorToast() {
    ToastUtil.toast(this, ToastUtil.style.ERROR)
}

fun String.warnToast() {
    ToastUtil.toast(this, ToastUtil.style.WARN)
}

fun String.infoToast() {
    ToastUtil.toast(this, ToastUtil.style.INFO)
}
