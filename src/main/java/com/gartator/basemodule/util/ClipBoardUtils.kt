/*
 * Copies text to the clipboard through AppUtils with the application context.
 */
package com.gartator.basemodule.util

object ClipBoardUtils {
    /**
     * 复制文本到剪贴板
     */
    fun clipboardCopyText(text: String) {
        AppUtils.copy2clipboard(AppUtils.getContext(), text)
    }
}
