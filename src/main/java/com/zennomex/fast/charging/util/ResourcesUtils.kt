/*
 * Resource lookups that all go through the application context from AppUtils, so callers pass no
 * Context. parseColor turns a color string into an int and falls back to blue.
 */
package com.zennomex.fast.charging.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import com.gartator.basemodule.util.AppUtils

object ResourcesUtils {

    fun getString(id: Int): String {
        return AppUtils.getContext().getResources().getString(id)
    }


    fun getStringArray(id: Int): Array<String> {
        return AppUtils.getContext().getResources().getStringArray(id)
    }

    fun getDrawable(id: Int): Drawable {
        return AppUtils.getContext().getResources().getDrawable(id)
    }

    fun getColor(id: Int): Int {
        return AppUtils.getContext().getResources().getColor(id)
    }

    fun getColorStateList(id: Int): ColorStateList? {
        return AppUtils.getContext().getResources().getColorStateList(id)
    }

    fun getDimen(id: Int): Int {
        // Returns the dimension converted to whole pixels, rounded, and at least one pixel for a
        // nonzero value.
        return AppUtils.getContext().getResources().getDimensionPixelSize(id)
    }

    fun inflate(id: Int): View {
        // Because no parent is passed, the layout_ attributes on the XML root are not applied.
        return View.inflate(AppUtils.getContext(), id, null)
    }

    // 将字符串形式的颜色值转换成int形式
    fun parseColor(color: String?): Int {
        var color = color
        // Null or empty input becomes #FF0000FF, which is opaque blue in #AARRGGBB form. An
        // unparsable string is caught below and also yields Color.BLUE.
        if (color == null || color == "") {
            color = "#FF0000FF"
        }
        var color_int: Int
        try {
            color_int = Color.parseColor(color)
        } catch (e: Exception) {
            color_int = Color.BLUE
        }

        return color_int
    }

}
