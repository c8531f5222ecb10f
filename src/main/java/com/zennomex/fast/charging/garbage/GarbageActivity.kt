/*
 * Scans installed non-system apps other than this one for their cache size, lists them largest
 * first, and plays a timed cleaning countdown. The scan runs in an IO coroutine and gets each
 * package's cache bytes. On Android O and later it uses StorageStatsManager; before that it uses a
 * reflective PackageManager call. Each figure is added to totalSize, and the running total is
 * published to scanData. On the main thread the gathered list replaces the contents of
 * processInfos, which the adapter shows. The clean button counts totalSize down, stores the finish
 * time so scans are skipped for an hour, and shows the finish animation.
 */
package com.zennomex.fast.charging.garbage

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.storage.StorageManager
import android.text.format.Formatter
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennomex.fast.charging.PermissionActivity
import com.ly.charging.R
import com.ly.charging.databinding.ActivityGrabageManagerBinding
import com.orhanobut.logger.Logger
import com.gartator.cleanmaster.util.AdUtil
import com.gartator.thirdlibmodule.util.MMKVUtil
import com.gartator.thirdlibmodule.util.putMMKV
import com.velrodex.rxlife2.LifecycleBridge
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GarbageActivity :
    PermissionActivity<GarbageViewModel, ActivityGrabageManagerBinding>() {

    private lateinit var adapter: GarbageAdapter
    /**
     * Shared by the scan, which adds each app's cache bytes to it, and by clearCache, which counts
     * it down to zero.
     */
    private var totalSize = 0L
    /**
     * The adapter is given this same list object, so the scan refills it in place and then calls
     * notifyDataSetChanged.
     */
    private val processInfos = ArrayList<ProcessInfo>()

    private val scanData = MutableLiveData<String>()


    /**
     * Storage key for the time of the last finished clean; clearCache writes it and noNeedClean
     * reads it.
     */
    private val LAST_GARBAGE_CLEAN = "LAST_GARBAGE_CLEAN"

    override fun afterView() {
        super.afterView()

        adapter = GarbageAdapter(R.layout.item_garbage_manager, processInfos)
        binding.rvGarbageManagerWaitCleanList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.rvGarbageManagerWaitCleanList.adapter = adapter

        binding.scanData = scanData
        // Shows a zero size until the scan publishes its first running total.
        scanData.value="0KB"

        binding.btnGarbageManagerOneKeyClean.setOnClickListener {
            clearCache()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_grabage_manager
    }

    /**
     * When a clean happened within the last hour, the finish animation is shown and no scan runs.
     * The scan loads labels, icons and cache sizes on an IO thread; views change on the main thread.
     */
    override fun hasPermissionAndRequest()=mainScope.launch(Dispatchers.IO){
        if (noNeedClean()) {
            withContext(Dispatchers.Main) {
                showCleanResult()
                Toast.makeText(this@GarbageActivity, "非常干净不需要清理", Toast.LENGTH_SHORT).show()
            }
            return@launch
        }

        // Starts from zero so that a repeated scan does not add onto an earlier total.
        totalSize = 0L

        val packageManager = packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        val list = java.util.ArrayList<ProcessInfo>()
        for (packageInfo in installedPackages) {
            val applicationInfo = packageInfo.applicationInfo
            val appLabel = applicationInfo.loadLabel(packageManager).toString()
            val packageName = applicationInfo.packageName
            val icon = applicationInfo.loadIcon(packageManager)
            val isSystem = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 1

            // Skips system apps and this app itself. Every other package adds its cache size to
            // the total and gets one row in the list.
            if (!isSystem && packageName != this@GarbageActivity.packageName) {

                val memSize =
                    everyProcessCacheSize(packageName)

                // Awaiting here runs the queries one package at a time. The later await on the
                // same Deferred returns the same value without querying again.
                totalSize += memSize.await()

                // LiveData values are set on the main thread, so the shown total grows after each
                // package is measured.
                withContext(Dispatchers.Main) {
                    scanData.value = Formatter.formatFileSize(
                        this@GarbageActivity,
                        totalSize
                    )
                }

                list.add(
                    ProcessInfo(
                        appLabel,
                        icon,
                        memSize.await(),
                        isSystem,
                        packageName,
                        false
                    )
                )
            }


        }
        // The list is built off the main thread and swapped into the adapter's list only here, so
        // the adapter never sees a half-filled list.
        withContext(Dispatchers.Main) {
            if (list.size > 1)
                list.sortByDescending { it.memSize }
            processInfos.clear()
            processInfos.addAll(list)
            adapter.notifyDataSetChanged()

            showScanResult()

        }

    }

    private fun noNeedClean(): Boolean {

        val lastCleanTime = MMKVUtil.decodeLong(LAST_GARBAGE_CLEAN)

        // True when the stored time is less than one hour old. For example, a clean 30 minutes ago
        // gives now − 60 min < now − 30 min, so the scan is skipped.
        return System.currentTimeMillis() - (1000 * 60 * 60) < lastCleanTime

    }


    /**
     * Returns a Deferred<Long> of the package's cache bytes. Below Android O it takes the
     * reflective callback path; otherwise it uses StorageStatsManager.
     */
    suspend fun everyProcessCacheSize(packageName: String) = mainScope.async(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            lowVersionProcessSize(packageName)
        } else {
            highVersionProcessSize(packageName)
        }

    }

    suspend fun highVersionProcessSize(
        packageName: String
    ) = suspendCoroutine<Long> {
        val storageStatsManager =
            this@GarbageActivity.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        val storageManager =
            this@GarbageActivity.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val storageVolumes = storageManager.storageVolumes
        for (storageVolume in storageVolumes) {
            var uuid =
                StorageManager.UUID_DEFAULT
            // A null volume UUID means the primary shared volume, which
            // StorageManager.UUID_DEFAULT stands for.
            val uuidStr = storageVolume.uuid
            if (uuidStr != null) {
                uuid = UUID.fromString(uuidStr)
            }
            val storageStats =
                storageStatsManager.queryStatsForUid(
                    uuid,
                    getUid(this@GarbageActivity, packageName)
                )
            // the first volume (the primary one, which holds the app data) answers; resuming again
            // would throw
            it.resume(storageStats.cacheBytes)
            return@suspendCoroutine
        }

    }


    /**
     * Resolves the package's Linux uid for queryStatsForUid, or returns -1 when the package is not
     * found.
     */
    fun getUid(context: Context, pakName: String): Int {
        val packageManager = context.packageManager
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                pakName,
                PackageManager.GET_META_DATA
            )
            return applicationInfo.uid
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1
    }


    /**
     * Suspends until the stats observer reports, then resumes with the package's cache size, or 0
     * when no stats come back.
     */
    suspend fun lowVersionProcessSize(processName: String): Long {
        return suspendCoroutine {
            // getPackageSizeInfo is a hidden API, so it is reached through reflection
            val method = packageManager.javaClass.getMethod(
                "getPackageSizeInfo",
                String::class.java, IPackageStatsObserver::class.java
            )
            try {
                method.invoke(
                    packageManager, processName, object : IPackageStatsObserver.Stub() {
                        override fun onGetStatsCompleted(
                            pStats: PackageStats?,
                            succeeded: Boolean
                        ) {
                            Logger.d("cacheSize:${pStats?.cacheSize ?: 0L}")
                            it.resume(
                                pStats?.cacheSize
                                    ?: 0
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // When the reflective call fails, the scan resumes with 0 so it does not hang
                // waiting for a callback that never comes.
                it.resume(0)
                e.printStackTrace()
            }
        }

    }

    /**
     * Stops the scanning animation and swaps the prompt for the result list and the clean button.
     */
    private fun showScanResult() {
        binding.lavGarbageManagerAnimation.cancelAnimation()
        binding.lavGarbageManagerAnimation.visibility = View.GONE

        binding.clGarbageManagerPrompt.visibility = View.GONE

        binding.llGarbageManagerResult.visibility = View.VISIBLE
    }

    private fun clearCache() =mainScope.launch {
        showCleaningAnimation()

        // The countdown step is fixed at 1/150 of the total. For example, 300 MB gives 2 MB per
        // 100 ms tick, so it reaches zero after about 150 ticks, about 15 seconds.
        val clearSize = totalSize / 150

        Observable.interval(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .takeUntil(Predicate {
            totalSize <= 0
        })
            // the countdown ends with the screen, so no tick reaches a destroyed activity
            .compose(LifecycleBridge.get(this@GarbageActivity).bindToLifecycle())
            .subscribe {
                totalSize -= clearSize

                if (totalSize > 0) {
                    scanData.value = (
                            "剩余${Formatter.formatFileSize(
                                this@GarbageActivity,
                                totalSize
                            )} 缓存未清理"
                            )
                } else {
                    // Saving the finish time makes noNeedClean skip scans for the next hour.
                    System.currentTimeMillis().putMMKV(LAST_GARBAGE_CLEAN)
                    showCleanResult()
                    //插屏
                  AdUtil.showFullScreenAd(this@GarbageActivity)

                }

            }

    }

    /**
     * Hides the result list and loops the cleaning animation with its caption while the countdown
     * runs.
     */
    private fun showCleaningAnimation() {
        binding.llGarbageManagerResult.visibility = View.GONE
        binding.lavGarbageManagerAnimation.visibility = View.VISIBLE
        binding.tvGarbageManagerCleaning.visibility = View.VISIBLE
        binding.lavGarbageManagerAnimation.setAnimation("garbage_clean.json")
        binding.lavGarbageManagerAnimation.playAnimation()
    }

    /**
     * Used both after a countdown and when a recent clean skips the scan. It hides everything but
     * the animation view and plays the finish animation once.
     */
    private fun showCleanResult() {
        binding.clGarbageManagerPrompt.visibility = View.GONE
        binding.llGarbageManagerResult.visibility = View.GONE
        binding.tvGarbageManagerCleaning.visibility = View.GONE
        binding.lavGarbageManagerAnimation.visibility = View.VISIBLE
        binding.lavGarbageManagerAnimation.setAnimation("finish.json")
        binding.lavGarbageManagerAnimation.repeatCount = 0
        binding.lavGarbageManagerAnimation.playAnimation()

    }
}
