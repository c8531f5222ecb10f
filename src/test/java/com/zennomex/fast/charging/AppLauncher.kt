package com.zennomex.fast.charging

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: does the host's part under Robolectric. The manifest's application comes up, then the
 * launcher activity, or the activity named by -Dactivity (a class name or its last part, as
 * `am start` takes it). Prints the visible texts of every window and writes a PNG screenshot.
 * Not part of the default test run: `mvn test -Dtest=AppLauncher` (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() }
        val intent = if (name == null) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
            val info = activities.first { it.name == name || it.name.endsWith(".$name") }
            Intent().setClassName(app.packageName, info.name)
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // work handed to background threads posts back to the main looper: idle it for a while
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val global = WindowManagerGlobal.getInstance()
        // the activity's window first, then the windows above it (dialogs)
        val roots = global.viewRootNames.map { global.getRootView(it) }.sortedBy { it != activity.window.decorView }
        println("== ${cls.name}" + if (activity.isFinishing) " (finishing)" else "")
        roots.forEach { printTexts(it) }

        val width = activity.window.decorView.width.coerceAtLeast(1)
        val height = activity.window.decorView.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) {
            if (root != activity.window.decorView) canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((width - root.width) / 2f, if (root == activity.window.decorView) 0f else (height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("screenshot.dir", "target"), cls.simpleName + ".png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
