/*
 * Reads and writes text files under a fixed external-storage root and reads app assets.
 * writeTofile and writeError follow the same steps: create the directory, delete any earlier
 * target, then write, so each call replaces the file. CrashHandler calls writeError with
 * CRASH_PATH. It writes a DateUtil timestamp, then package and device details from dumpPhoneInfo,
 * then a blank line, then the stack trace.
 */
package com.gartator.basemodule.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

import com.gartator.basemodule.base.GlobalApplication

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter

object FileUtil {

    var ENV: String = Environment.getExternalStorageDirectory().path + "/cleanmaster"
    /**
     * Ends with '/', because the writers join the directory and file name with no separator.
     */
    var CRASH_PATH: String = ENV + "/crash/path/"

    fun writeTofile(filePath: String, fileName: String, msg: String) {
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The path is plain concatenation, so ("/a/", "x") gives "/a/x" but ("/a", "x") gives
        // "/ax".
        val targetFile = File(filePath + fileName)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        // Kotlin's toByteArray encodes as UTF-8. use closes the stream even when write throws.
        FileOutputStream(targetFile).use { it.write(msg.toByteArray()) }
    }

    fun writeError(filePath: String, fileName: String, ex: Throwable) {
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val targetFile = File(filePath + fileName)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        val pw = PrintWriter(BufferedWriter(FileWriter(targetFile)))
        pw.println(DateUtil.getCurrentByYMDHMS())
        dumpPhoneInfo(pw)
        pw.println()
        ex.printStackTrace(pw)
        pw.close()
    }

    /**
     * The package lookup uses GlobalApplication.INSTANCE, so the application object must be set
     * before a crash dump is written.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun dumpPhoneInfo(pw: PrintWriter) {
        val packageManager: PackageManager = GlobalApplication.INSTANCE.packageManager
        val packageInfo: PackageInfo =
            packageManager.getPackageInfo(
                GlobalApplication.INSTANCE.packageName,
                PackageManager.GET_ACTIVITIES
            )
        pw.print("App Version: ")
        pw.print(packageInfo.versionName)
        pw.print('_')
        pw.println(packageInfo.versionCode)
        pw.print("OS Version: ")
        pw.print(Build.VERSION.RELEASE)
        pw.print("_")
        pw.println(Build.VERSION.SDK_INT)
        pw.print("Vendor: ")
        pw.println(Build.MANUFACTURER)
        pw.print("Model: ")
        pw.println(Build.MODEL)
        pw.print("CPU ABI: ")
        pw.println(Build.CPU_ABI)
    }

    fun readFromAssets(fullPath: String): String {
        val fis: InputStream
        var line: List<String>
        var text = StringBuilder()
        fis = GlobalApplication.INSTANCE.assets.open(fullPath)
        // readLines drops the line terminators, and the lines are then appended with nothing
        // between them, so "a\nb" comes back as "ab".
        BufferedReader(InputStreamReader(fis, "utf-8")).use { line = it.readLines() }
        line.forEach {
            text.append(it)
        }
        return text.toString()
    }

    /**
     * Throws IllegalArgumentException when the file is missing. readText decodes the file as UTF-8
     * and keeps its line breaks, including a final one.
     */
    fun readFile(fullPath: String): String {
        val file = File(fullPath)
        if (!file.exists()) {
            throw IllegalArgumentException("文件不存在")
        }

        //允许在最后输入换行
        return file.readText()
    }

    /**
     * Joins with '/', so ("/data", "a.txt") reads "/data/a.txt".
     */
    fun readFile(path:String , fileName:String): String{
        return readFile("$path/$fileName")
    }
}
