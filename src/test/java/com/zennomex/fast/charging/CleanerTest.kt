/*
 * Robolectric tests for the garbage and software screens on a faked device. install adds packages
 * whose per-uid cache sizes the CacheSizes shadow reports, and device adds two user apps, a system
 * app and two storage volumes. Tests drive the activities through their data bindings and check
 * what is shown, stored in MMKV and started. Where a countdown runs, ticks replaces the Rx
 * computation scheduler, and RxJavaPlugins is reset after every test. Other tests cover ViewModel
 * events reaching activities and fragments, and the tag checks of the binder mapper.
 */
package com.zennomex.fast.charging

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.gartator.basemodule.base.BaseFragment
import com.gartator.basemodule.base.ViewEvent
import com.gartator.basemodule.base.ViewEventOfDismissLoading
import com.gartator.basemodule.base.ViewEventOfShowLoading
import com.gartator.basemodule.base.ViewEventOfStartActivityWithStr
import com.gartator.basemodule.base.ViewEventToFinish
import com.gartator.thirdlibmodule.util.MMKVUtil
import com.gartator.thirdlibmodule.util.putMMKV
import com.ly.charging.DataBinderMapperImpl
import com.ly.charging.R
import com.ly.charging.databinding.ActivityGrabageManagerBinding
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.zennomex.fast.charging.garbage.GarbageActivity
import com.zennomex.fast.charging.garbage.GarbageAdapter
import com.zennomex.fast.charging.garbage.GarbageViewModel
import com.zennomex.fast.charging.software.SoftwareManagerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageStatsManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.util.UUID
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.TimeUnit

/** The device's per-app cache sizes, as StorageStatsManager.queryStatsForUid answers them. */
@Implements(StorageStatsManager::class)
class CacheSizes : ShadowStorageStatsManager() {
    /**
     * Answers the cache size registered for uid and records whether it was asked on the main
     * looper.
     */
    @Implementation
    fun queryStatsForUid(uuid: UUID, uid: Int): StorageStats {
        if (Looper.myLooper() == Looper.getMainLooper()) askedOnMain = true
        // getValue throws for a uid never registered, so every scanned package must come from
        // install.
        return StorageStats().apply { cacheBytes = sizes.getValue(uid) }
    }

    companion object {
        /**
         * Kept in the companion, and no test clears it.
         */
        val sizes = HashMap<Int, Long>()
        /**
         * Once set to true by any main-looper query, it stays true.
         */
        var askedOnMain = false
    }
}

/**
 * Records every event it sees and treats only ViewEventToFinish as handled itself; the tests
 * expect the others to reach the host activity.
 */
class ProbeFragment : BaseFragment<GarbageViewModel, ActivityGrabageManagerBinding>() {
    override fun getLayoutId() = R.layout.activity_grabage_manager
    override fun afterView() {}
    val seen = ArrayList<ViewEvent>()
    override fun disposeSelfEvent(viewEvent: ViewEvent): Boolean {
        seen += viewEvent
        return viewEvent is ViewEventToFinish
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CacheSizes::class])
class CleanerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Made the computation scheduler in the countdown test, so time advances only through
     * advanceTimeBy.
     */
    private val ticks = TestScheduler()

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun install(pkg: String, label: String, cache: Long, system: Boolean = false) {
        // A uid is 10100 plus the number already registered, so each install gets a new one: the
        // first gets 10100 and the third 10102.
        val uid = 10_100 + CacheSizes.sizes.size
        CacheSizes.sizes[uid] = cache
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                nonLocalizedLabel = label
                this.uid = uid
                // FLAG_SYSTEM marks the 9 MB Settings app, which never appears in any list or
                // total below.
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        })
    }

    private fun device() {
        install("com.example.small", "Small", 1_000_000)
        install("com.example.big", "Big", 3_000_000)
        install("com.android.settings", "Settings", 9_000_000, system = true)
        val storage = shadowOf(app.getSystemService(StorageManager::class.java))
        // Two mounted volumes: primary internal storage and a removable SD card with its own
        // filesystem UUID.
        storage.addStorageVolume(StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "内部存储", UserHandle.of(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build())
        storage.addStorageVolume(StorageVolumeBuilder("sd", app.cacheDir, "SD 卡", UserHandle.of(0), Environment.MEDIA_MOUNTED).setFsUuid("1A2B-3C4D").setIsRemovable(true).build())
    }

    private fun View.shown() = visibility == View.VISIBLE

    /**
     * Rows currently held by the garbage list's adapter.
     */
    private fun ActivityGrabageManagerBinding.listed() = (rvGarbageManagerWaitCleanList.adapter as GarbageAdapter).data

    private fun garbage() = Robolectric.buildActivity(GarbageActivity::class.java).setup().get()

    @Test
    fun garbageScansUserAppsListsLargestCacheFirstAndCleansDownToZero() {
        device()
        // Full-screen ads are on with ID 946002, which the single ad request at the end must
        // carry.
        PreferenceWarp.quanpingADshow = true
        PreferenceWarp.quanpingADID = "946002"
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        val activity = garbage()
        val binding = activity.binding
        idleUntil { binding.llGarbageManagerResult.shown() }

        // The total is 1 MB + 3 MB = 4,000,000 bytes, formatted as the screen formats it; the
        // system app's 9 MB is left out.
        val total = Formatter.formatFileSize(activity, 4_000_000)
        assertEquals(total, binding.tvGarbageManagerValue.text)
        // Largest cache first.
        assertEquals(listOf("Big", "Small"), binding.listed().map { it.name })
        assertFalse(binding.clGarbageManagerPrompt.shown())
        // Cache sizes were queried off the main looper.
        assertFalse(CacheSizes.askedOnMain)

        // the countdown ticks every 100 ms
        fun tick() = ticks.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        // One-key clean starts a countdown whose text begins with 剩余 while it runs.
        binding.btnGarbageManagerOneKeyClean.performClick()
        idleUntil { tick(); binding.tvGarbageManagerCleaning.text.startsWith("剩余") }
        assertTrue(binding.tvGarbageManagerCleaning.shown())
        // When the countdown ends, the cleaning text hides, the done animation shows and the
        // result list hides.
        idleUntil(30_000) { tick(); !binding.tvGarbageManagerCleaning.shown() }
        assertTrue(binding.lavGarbageManagerAnimation.shown())
        assertFalse(binding.llGarbageManagerResult.shown())
        // The clean time is stored in MMKV under LAST_GARBAGE_CLEAN.
        assertTrue(System.currentTimeMillis() - MMKVUtil.decodeLong("LAST_GARBAGE_CLEAN") < 60_000)
        // the countdown has stopped: no later tick ends the clean again
        repeat(3) { tick(); idleUntil { true } }
        assertEquals(listOf("fullscreen 946002: no ad"), adRequests("fullscreen"))
    }

    @Test
    fun garbageWithinAnHourOfACleanSaysCleanWithoutScanning() {
        device()
        (System.currentTimeMillis() - 59 * 60 * 1000L).putMMKV("LAST_GARBAGE_CLEAN")
        val binding = garbage().binding
        // Run the posted work so that the toast appears.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("非常干净不需要清理", ShadowToast.getTextOfLatestToast())
        assertTrue(binding.lavGarbageManagerAnimation.shown())
        assertFalse(binding.clGarbageManagerPrompt.shown())
        assertTrue(binding.listed().isEmpty())

        // an hour later it scans again
        (System.currentTimeMillis() - 61 * 60 * 1000L).putMMKV("LAST_GARBAGE_CLEAN")
        // 61 minutes is past the one-hour window, so both user apps are listed.
        val again = garbage().binding
        idleUntil { again.llGarbageManagerResult.shown() }
        assertEquals(2, again.listed().size)
    }

    @Test
    fun usageAccessIsAskedForWhenTheDeviceHasItsSettingsScreen() {
        // The device can resolve the usage access screen, which is the condition for the activity
        // to ask for it.
        val settings = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "UsageAccess" }
        })
        // no usage stats: the settings screen opens; back with still none, it says so and closes
        val denied = garbage()
        val request = shadowOf(denied).nextStartedActivityForResult
        // The screen is started for a result, so the activity learns when the user comes back.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.action)
        assertEquals("请打开数据访问权限后，方能使用", ShadowToast.getTextOfLatestToast())
        // Result code 0 with still no usage stats.
        shadowOf(denied).receiveResult(request.intent, 0, null)
        assertEquals("请在设置界面开启权限", ShadowToast.getTextOfLatestToast())
        assertTrue(denied.isFinishing)

        // with usage stats the scan starts at once
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName("com.example.big").setFirstTimeStamp(1).setLastTimeStamp(2).build())
        val granted = garbage()
        assertNull(shadowOf(granted).nextStartedActivityForResult)
        idleUntil { granted.binding.llGarbageManagerResult.shown() }
    }

    @Test
    fun softwareListsUserAppsUninstallsAndDropsRemovedRows() {
        device()
        PreferenceWarp.quanpingADshow = true
        val controller = Robolectric.buildActivity(SoftwareManagerActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { activity.binding.llSoftwareManagerResult.shown() }
        // Only user apps are counted: 2.
        assertEquals("2", activity.binding.tvSoftwareManagerValue.text)
        assertEquals(setOf("Big", "Small"), activity.processInfos.map { it.name }.toSet())

        val rv = activity.binding.rvSoftwareManagerWaitCleanList
        // Binds the Big row directly through the adapter to reach its views.
        val holder = activity.adapter.createViewHolder(rv, 0)
        activity.adapter.onBindViewHolder(holder, activity.processInfos.indexOfFirst { it.name == "Big" })
        assertEquals("Big", holder.getView<TextView>(R.id.tv_software_item_name).text)
        assertNotNull(holder.getView<ImageView>(R.id.iv_software_item_icon).drawable)
        // Uninstall fires ACTION_DELETE with a package: URI naming that app.
        holder.getView<AppCompatButton>(R.id.btn_software_item_uninstall).performClick()
        val uninstall = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals(Uri.parse("package:com.example.big"), uninstall.data)

        // a removed package drops its row and asks for the full-screen ad; others change nothing
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big")))
        idleUntil { true }
        assertEquals(listOf("Small"), activity.processInfos.map { it.name })
        assertEquals(1, adRequests("fullscreen").size)

        val removed = Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:x"))
        // One receiver listens for package removals while the activity lives, and destroy
        // unregisters it.
        assertEquals(1, shadowOf(app).getReceiversForIntent(removed).size)
        controller.destroy()
        assertTrue(shadowOf(app).getReceiversForIntent(removed).isEmpty())
    }

    @Test
    fun viewModelEventsReachTheActivityThroughTheBinding() {
        val activity = garbage()
        // The activity puts its ViewModel into the binding.
        assertSame(activity.viewModel, activity.binding.viewModel)

        // a failing block hides the dialog, and the ViewModel's later coroutines still run
        activity.viewModel.launchLoading("加载中") { error("scan failed") }
        idleUntil { activity.loadingDialog?.isShowing == false }
        val gate = CompletableDeferred<Unit>()
        // The gate keeps this block suspended, so the dialog stays up until complete is called.
        activity.viewModel.launchLoading("扫描中") { gate.await() }
        idleUntil { activity.loadingDialog?.isShowing == true }
        // The dialog shows the message of the running launch.
        assertEquals("扫描中", activity.loadingDialog!!.msg)
        // A show event while the dialog is already up only changes its message.
        activity.viewModel.viewEvent.value = ViewEventOfShowLoading("清理中")
        assertEquals("清理中", activity.loadingDialog!!.msg)
        gate.complete(Unit)
        idleUntil { activity.loadingDialog?.isShowing == false }

        // Starts the given class with the string as an extra under the given key.
        activity.viewModel.viewEvent.value = ViewEventOfStartActivityWithStr(WebViewActivity::class.java, "url", "fuwu.html")
        assertEquals("fuwu.html", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        // an HTTP failure in the ViewModel's coroutines hides the dialog and says so
        activity.showLoadingDialog("加载中")
        activity.viewModel.exceptionContext.handleException(EmptyCoroutineContext,
            HttpException(Response.error<Any>(404, "".toResponseBody())))
        assertFalse(activity.loadingDialog!!.isShowing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络错误：404"))

        // A finish event finishes the activity.
        activity.viewModel.viewEvent.value = ViewEventToFinish()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fragmentHandlesItsOwnEventsBeforeTheHost() {
        val activity = garbage()
        val fragment = ProbeFragment()
        // commitNow makes the fragment's view and ViewModel exist before the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(fragment.viewModel, fragment.binding.viewModel)

        // The fragment claims finish itself, so the host does not finish.
        fragment.viewModel.viewEvent.value = ViewEventToFinish()
        assertFalse(activity.isFinishing)
        // Events the fragment declines reach the host, which shows and hides its loading dialog.
        fragment.viewModel.viewEvent.value = ViewEventOfShowLoading("加载中")
        assertEquals("加载中", activity.loadingDialog!!.msg)
        fragment.viewModel.viewEvent.value = ViewEventOfDismissLoading()
        assertFalse(activity.loadingDialog!!.isShowing)

        // a recreated view listens once, not once more for every view before it
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Clears what earlier events left, so the count covers only the next one.
        fragment.seen.clear()
        fragment.viewModel.viewEvent.value = ViewEventToFinish()
        // A single sighting means that only the current view observes.
        assertEquals(1, fragment.seen.size)
    }

    @Test
    fun binderMapperChecksTheLayoutTag() {
        // The generated mapper checks a view's tag before binding it.
        val mapper = DataBinderMapperImpl()
        val view = View(app)
        try {
            // An untagged view is rejected with "view must have a tag".
            mapper.getDataBinder(null, view, R.layout.activity_grabage_manager)
            fail()
        } catch (e: RuntimeException) {
            assertEquals("view must have a tag", e.message)
        }
        // A tag from another layout does not match the requested id and is rejected.
        view.tag = "layout/activity_software_manager_0"
        try {
            mapper.getDataBinder(null, view, R.layout.activity_grabage_manager)
            fail()
        } catch (e: IllegalArgumentException) {
        }
        // A layout id this mapper has no binding for gives null.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_garbage_manager))
        assertEquals(R.layout.activity_software_manager, mapper.getLayoutId("layout/activity_software_manager_0"))
        // Unknown tags map to 0.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
    }
}
