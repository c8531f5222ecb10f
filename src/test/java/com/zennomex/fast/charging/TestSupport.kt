package com.zennomex.fast.charging

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.server.SettingServer
import java.net.URI
import java.nio.file.Files
import java.time.Duration

/** Runs the main looper, a frame at a time, until done() holds; work on other threads posts back to it. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The ad stand-in's requests of one kind (splash, interaction, fullscreen), as it logged them. */
fun adRequests(kind: String) = ShadowLog.getLogsForTag("TTAdNative").map { it.msg }.filter { it.startsWith(kind) }

/** The settings server stand-in, at the address that setting.url gives the app, with this data. */
fun settingServer(json: String): HttpServer {
    val file = Files.createTempFile("settings", ".json")
    Files.writeString(file, json)
    return SettingServer.start(URI(System.getProperty("setting.url")).port, file)
}
