/*
 * Robolectric tests for the shared modules as the app calls them: preference and MMKV storage, the
 * setting service with its token header, and BaseVM.post result codes. They also cover Retrofit
 * host switching and the JSON mock, the Rx request helpers and the lifecycle bridge. The crash
 * handler and small file, resource, toast and reflection utilities are checked too. Tests that
 * change RxJavaPlugins or FileUtil.CRASH_PATH put them back before finishing.
 */
package com.zennomex.fast.charging

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.cl.library.network.BaseResponse
import com.cl.library.network.VO.SettingInfo
import com.gartator.basemodule.util.AppUtils
import com.gartator.basemodule.util.CrashHandler
import com.gartator.basemodule.util.DateUtil
import com.gartator.basemodule.util.FileUtil
import com.gartator.basemodule.util.ToastUtil
import com.gartator.thirdlibmodule.retrofit.MockRetrofit
import com.gartator.thirdlibmodule.retrofit.RetrofitUtil
import com.gartator.thirdlibmodule.util.GsonUtil
import com.gartator.thirdlibmodule.util.KotlinReflectHelper
import com.gartator.thirdlibmodule.util.MMKVUtil
import com.gartator.thirdlibmodule.util.putMMKV
import com.gartator.thirdlibmodule.util.request
import com.gartator.thirdlibmodule.util.toBean
import com.gartator.thirdlibmodule.util.toJson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ly.charging.R
import com.velrodex.rxlife2.LifecycleBridge
import com.zennomex.fast.charging.base.BaseVM
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.zennomex.fast.charging.base.network.RetrofitManager
import com.zennomex.fast.charging.util.ResourcesUtils
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.http.GET
import java.io.File

/**
 * Two endpoints for Retrofit probes: info parses the body into a JsonObject, while ping keeps the
 * raw body.
 */
interface ProbeApi {
    @GET("user/info")
    fun info(): Call<JsonObject>

    @GET("ping")
    fun ping(): Call<ResponseBody>
}

/**
 * Reflection target: greet takes a nullable Int so that a null argument can be tested, and twice
 * lives in the companion.
 */
class Greeter {
    /**
     * A null times counts as 1, so greet("ab", null) is "ab".
     */
    fun greet(text: CharSequence, times: Int?) = text.toString().repeat(times ?: 1)

    companion object {
        fun twice(n: Number) = n.toInt() * 2
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun preferencesAndMmkvKeepEveryTypeWithTheirDefaults() {
        // Before anything is stored, each PreferenceWarp field reads its default.
        assertFalse(PreferenceWarp.yinsi)
        assertEquals("0", PreferenceWarp.userId)
        assertEquals(0, PreferenceWarp.gold)
        PreferenceWarp.yinsi = true
        PreferenceWarp.userId = "42"
        PreferenceWarp.gold = 7
        val init = app.getSharedPreferences("init", 0)
        // The SharedPreferences file is "init", and the keys differ from the property names: yinsi
        // is stored as yinsi2 and userId as userid.
        assertEquals(listOf<Any?>(true, "42", 7), listOf(init.getBoolean("yinsi2", false), init.getString("userid", null), init.getInt("gold", 0)))

        // Unset MMKV keys decode to the zero, empty or false value of their type, not null.
        assertEquals(listOf<Any>(0, 0f, 0L, "", emptySet<String>(), false),
            listOf(MMKVUtil.decodeInt("i"), MMKVUtil.decodeFloat("f"), MMKVUtil.decodeLong("l"),
                MMKVUtil.decodeString("s"), MMKVUtil.decodeStringSet("set"), MMKVUtil.decodeBoolean("b")))
        // An object that was never stored reads as null.
        assertNull(MMKVUtil.getByKey<SettingInfo>("info"))
        // putMMKV answers true for every type here, including a data class.
        assertTrue(3.putMMKV("i") && 1.5f.putMMKV("f") && 9L.putMMKV("l") && "v".putMMKV("s") &&
            setOf("a", "b").putMMKV("set") && true.putMMKV("b") && SettingInfo("cdkaiping", "887", true).putMMKV("info"))
        assertEquals(listOf<Any>(3, 1.5f, 9L, "v", setOf("a", "b"), true),
            listOf(MMKVUtil.decodeInt("i"), MMKVUtil.decodeFloat("f"), MMKVUtil.decodeLong("l"),
                MMKVUtil.decodeString("s"), MMKVUtil.decodeStringSet("set"), MMKVUtil.decodeBoolean("b")))
        assertEquals(SettingInfo("cdkaiping", "887", true), MMKVUtil.getByKey<SettingInfo>("info"))
        // decodeAny reads a stored object back as a JsonObject, so single fields can be read
        // without the class.
        assertEquals("cdkaiping", MMKVUtil.decodeAny("info").get("zone").asString)
        // A key never stored gives an empty JsonObject, not null.
        assertEquals(JsonObject(), MMKVUtil.decodeAny("never stored"))
    }

    @Test
    fun settingServiceSendsTheStoredTokenAndLogsNothingInARelease() {
        // The header checked below must carry exactly this value.
        PreferenceWarp.token = "t-123"
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok","data":[{"zone":"cdkaiping"}]}"""))
        // The server takes the port of the setting.url system property, which is where the setting
        // service's request must arrive.
        server.start(java.net.URI(System.getProperty("setting.url")).port)
        val response = runBlocking { RetrofitManager.serviceSetting.setting("huawei", "1.2.0", "chongdian") }
        assertEquals("cdkaiping", response.data!![0].zone)
        val request = server.takeRequest()
        assertEquals("t-123", request.getHeader("token"))
        // Query parameters appear in the order the ApiService method declares them.
        assertEquals("/setting?channel=huawei&appversion=1.2.0&app=chongdian", request.path)
        // No okhttp log lines means request logging is off in this build.
        assertTrue(ShadowLog.getLogsForTag("okhttp").isEmpty())
    }

    @Test
    fun postKeepsCodeZeroClearsTokenOnTwoAndThrowsOtherwise() {
        val vm = BaseVM()
        val ok = BaseResponse(0, "ok", 1)
        // Code 0 returns the very same response object.
        assertSame(ok, vm.post(ok))

        PreferenceWarp.token = "old"
        val expired = BaseResponse(2, "expired", 1)
        // Code 2 is also returned as is, but it empties the stored token and shows the token
        // toast.
        assertSame(expired, vm.post(expired))
        assertEquals("", PreferenceWarp.token)
        assertEquals("token异常，请重新打开APP", ShadowToast.getTextOfLatestToast())

        // Any other code throws an Error. With show false, the latest toast is still the token
        // message from before, so no new toast appeared. With show true, the response's msg is
        // shown. The false case must run first for this check to mean anything.
        for (show in listOf(false, true)) {
            try {
                vm.post(BaseResponse(5, "余额不足", 1), show)
                fail()
            } catch (e: Error) {
            }
            assertEquals(if (show) "余额不足" else "token异常，请重新打开APP", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun changeIpReachesTheNewHostAndPort() {
        server.enqueue(MockResponse().setBody("pong"))
        server.start()
        // The service is created after changeIP, and its call must reach the mock server's host
        // and port.
        RetrofitUtil.changeIP("127.0.0.1", server.port.toString())
        assertEquals("pong", RetrofitUtil.createService<ProbeApi>().ping().execute().body()!!.string())
    }

    @Test
    fun mockRetrofitAnswersFromItsJsonWithoutTheNetwork() {
        // MockRetrofit answers by request path from the given JSON: a known path comes back with
        // isSuccess true and its entry as data.
        val api = MockRetrofit(JsonParser.parseString("""{"/user/info": {"name": "li"}}""").asJsonObject).createService<ProbeApi>()
        val known = api.info().execute().body()!!
        assertTrue(known.get("isSuccess").asBoolean)
        assertEquals("li", known.getAsJsonObject("data").get("name").asString)
        // An unknown path still answers, with isSuccess false and no data.
        val unknown = api.ping().execute().body()!!.string()
        assertEquals(false, JsonParser.parseString(unknown).asJsonObject.get("isSuccess").asBoolean)
        assertNull(JsonParser.parseString(unknown).asJsonObject.get("data"))
    }

    @Test
    fun rxRequestsDeliverOnMainAndOnlyPrintErrors() {
        var onMain = false
        // request delivers the result to its lambda on the main looper.
        Observable.just(1).request { onMain = Looper.myLooper() == Looper.getMainLooper() }
        idleUntil { onMain }
        var uncaught: Throwable? = null
        // The error below must reach neither the success lambda nor RxJavaPlugins' global handler,
        // and the stream ends disposed.
        RxJavaPlugins.setErrorHandler { uncaught = it }
        val failed = Observable.error<Int>(IllegalStateException("boom")).request { fail() }
        idleUntil { failed.isDisposed }
        assertNull(uncaught)
        // Reset so the capturing handler does not stay installed for later tests.
        RxJavaPlugins.reset()

        val infos = listOf(SettingInfo("cdchaping", "946", false))
        // Both JSON helpers round-trip a generic list without losing the element type.
        assertEquals(infos, infos.toJson().toBean<List<SettingInfo>>())
        assertEquals(infos, GsonUtil.fromJson<List<SettingInfo>>(GsonUtil.toJson(infos)))
    }

    @Test
    fun lifecycleBridgeFollowsItsOwnerUntilDestroyed() {
        // Only created: the later start, resume and pause calls are what the bridge must report.
        val controller = Robolectric.buildActivity(AboutUsActivity::class.java).create()
        val owner = controller.get()
        val bridge = LifecycleBridge.get(owner)
        // While the owner lives, asking again returns the same bridge.
        assertSame(bridge, LifecycleBridge.get(owner))
        val events = bridge.getLifecycle().test()
        val untilPause = PublishSubject.create<Int>()
        // Bound to ON_PAUSE: the value sent after the pause is never delivered, and the stream
        // completes.
        val untilPauseTest = untilPause.compose(bridge.bindUntilEvent<Int>(Lifecycle.Event.ON_PAUSE)).test()
        val untilDestroy = PublishSubject.create<Int>()
        // Bound to destroy: it still passes values after the pause.
        val untilDestroyTest = untilDestroy.compose(bridge.bindToLifecycle<Int>()).test()

        controller.start().resume().pause()
        untilPause.onNext(1)
        untilDestroy.onNext(1)
        untilPauseTest.assertComplete().assertNoValues()
        untilDestroyTest.assertNotComplete().assertValues(1)

        controller.stop().destroy()
        untilDestroyTest.assertComplete()
        events.assertValues(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY).assertComplete()
        // After destroy the old bridge is no longer returned, so a new one is made.
        assertNotSame(bridge, LifecycleBridge.get(owner))
        // a bridge asked for after the owner's end ends the streams bound to it and is not kept
        val late = LifecycleBridge.get(owner)
        PublishSubject.create<Int>().compose(late.bindToLifecycle<Int>()).test().assertComplete()
        assertNotSame(late, LifecycleBridge.get(owner))
    }

    @Test
    fun crashHandlerWritesADumpThenHandsOnTheException() {
        // CleanApplication.onCreate has already made CrashHandler the default handler.
        assertSame(CrashHandler, Thread.getDefaultUncaughtExceptionHandler())
        // External storage is reported as mounted so that the dump can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        var handed: Throwable? = null
        // Capture the exception it passes on, instead of letting it end the test.
        CrashHandler.defaultCrashHandler = Thread.UncaughtExceptionHandler { _, e -> handed = e }
        val crash = IllegalStateException("charging crashed")
        // Old dumps are cleared so that exactly one file is found.
        File(FileUtil.CRASH_PATH).deleteRecursively()

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertSame(crash, handed)
        val dump = File(FileUtil.CRASH_PATH).listFiles()!!.single()
        assertTrue(dump.name.startsWith("Crash_"))
        val text = FileUtil.readFile(dump.path)
        // The dump holds the app version line and the exception's class and message.
        assertTrue(text.contains("App Version: 1.2.0_15"))
        assertTrue(text.contains("java.lang.IllegalStateException: charging crashed"))

        // a dump that can't be written still hands the exception on
        val crashPath = FileUtil.CRASH_PATH
        // A path under an existing file cannot become a directory, so writing the dump fails.
        FileUtil.CRASH_PATH = dump.path + "/"
        handed = null
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        // Restored before asserting, so a failed assertion cannot leave the path changed.
        FileUtil.CRASH_PATH = crashPath
        assertSame(crash, handed)
    }

    @Test
    fun utilitiesAnswerAsTheAppCallsThem() {
        // In the test build the version name is 1.2.0, and the process counts as the main one.
        assertEquals("1.2.0", AppUtils.verNameF())
        assertTrue(AppUtils.isMainProcess)
        assertTrue(DateUtil.getCurrentByYMDHMS().matches(Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}:\d{2}""")))

        val dir = app.filesDir.path + "/notes/"
        FileUtil.writeTofile(dir, "a.txt", "old")
        // writeTofile replaces the file's content; the earlier "old" is gone.
        FileUtil.writeTofile(dir, "a.txt", "第一行\n")
        // readFile also takes a directory without a trailing slash plus a file name.
        assertEquals("第一行\n", FileUtil.readFile(app.filesDir.path + "/notes", "a.txt"))
        try {
            // A missing file throws IllegalArgumentException with the message 文件不存在.
            FileUtil.readFile(dir + "missing.txt")
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("文件不存在", e.message)
        }
        assertTrue(FileUtil.readFromAssets("fuwu.html").startsWith("<!DOCTYPE html><html>"))

        assertEquals("快速充电", ResourcesUtils.getString(R.string.app_name))
        // parseColor falls back to blue for null or for text that is not a colour.
        assertEquals(Color.RED, ResourcesUtils.parseColor("#FFFF0000"))
        assertEquals(Color.BLUE, ResourcesUtils.parseColor(null))
        assertEquals(Color.BLUE, ResourcesUtils.parseColor("red1"))

        val error = ToastUtil.error("出错了")
        // error gives the toast a plain ColorDrawable background in the ERROR style's colour.
        assertEquals(ToastUtil.style.ERROR.color, (error.view!!.background as ColorDrawable).color)
        ToastUtil.toast("完成", ToastUtil.style.SUCCESS)
        assertEquals("完成", ShadowToast.getTextOfLatestToast())

        // Arguments are passed by position, and null reaches the nullable times parameter.
        assertEquals("abab", KotlinReflectHelper.invokeMethodWithInstance(Greeter(), "greet", "ab", 2))
        assertEquals("ab", KotlinReflectHelper.invokeMethodWithInstance(Greeter(), "greet", "ab", null))
        // invokeCompanionMethod finds twice on the companion: 3 gives 6.
        assertEquals(6, KotlinReflectHelper.invokeCompanionMethod(Greeter::class.java, "twice", 3))
        try {
            // An Int where greet wants a CharSequence matches no method, and the message names the
            // companion lookup.
            KotlinReflectHelper.invokeMethodWithInstance(Greeter(), "greet", 1, 2)
            fail()
        } catch (e: Exception) {
            assertEquals("no companion method named : greet", e.message)
        }
    }
}
