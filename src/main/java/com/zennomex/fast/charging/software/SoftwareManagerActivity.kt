/*
 * Lists the user-installed apps other than this one, counting them live during the scan and then
 * swapping the scan animation for a result list. afterView binds the counter, attaches the adapter
 * to processInfos and registers an uninstall listener. hasPermissionAndRequest runs the scan,
 * building a local list on the IO dispatcher and copying it into processInfos on the main thread.
 * Removing an app drops its row and shows a full-screen ad.
 */
package com.zennomex.fast.charging.software

import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.zennomex.fast.charging.PermissionActivity
import com.zennomex.fast.charging.garbage.ProcessInfo
import com.ly.charging.R
import com.ly.charging.databinding.ActivitySoftwareManagerBinding
import com.gartator.cleanmaster.util.AdUtil

import io.reactivex.rxkotlin.toObservable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SoftwareManagerActivity : PermissionActivity<SoftwareManagerViewModel,ActivitySoftwareManagerBinding>() {
    /**
     * Number of apps accepted so far; it is bound to the layout, so the count updates while the
     * scan runs.
     */
    val scanData = MutableLiveData<Int>()

    lateinit var adapter: SoftwareAdapter

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing the same list.
     */
    val processInfos = mutableListOf<ProcessInfo>()

    private lateinit var installerListener: ApkInstallerListener
    override fun getLayoutId(): Int {
        return R.layout.activity_software_manager
    }

    override fun afterView() {
        super.afterView()
        scanData.value = 0
        binding.scanData = scanData
        adapter = SoftwareAdapter(R.layout.item_software_manager, processInfos)
        findViewById<RecyclerView>(R.id.rv_software_manager_wait_clean_list).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_software_manager_wait_clean_list).adapter = adapter

        // Only REMOVE events act: the first entry whose processName equals the removed package is
        // dropped, and if none matches nothing happens.
        installerListener = ApkInstallerListener(this) { packageName, action ->
            if (action == InstallerType.REMOVE) {
                val processInfo = processInfos.toObservable().filter {
                    it.processName == packageName
                }.blockingFirst(null)
                if(processInfo != null) {
                    processInfos.remove(processInfo)
                    adapter.notifyDataSetChanged()
                    AdUtil.showFullScreenAd(this)
                }
            }
        }
        installerListener.register()
    }

    override fun hasPermissionAndRequest() = mainScope.launch() {
        val installedPackages = packageManager.getInstalledPackages(0)

        // Labels and icons load on the IO dispatcher, while each counter update and the final list
        // swap switch back to Main, where LiveData values and adapter changes are set.
        withContext(Dispatchers.IO) {
            val processInfos = mutableListOf<ProcessInfo>()
            installedPackages.forEach {
                val info = it.applicationInfo
                val lable = info.loadLabel(packageManager).toString()
                val packageName = info.packageName
                val icon = info.loadIcon(packageManager)
                // Flags of 0x81 masked with FLAG_SYSTEM give 1, so that app counts as system and
                // is skipped; 0x80 gives 0 and it is kept.
                val isSystem = info.flags and ApplicationInfo.FLAG_SYSTEM == 1
                if (!isSystem && packageName != this@SoftwareManagerActivity.packageName) {
                    val lastCount = scanData.value ?: 0
                    withContext(Dispatchers.Main) {
                        scanData.value = lastCount + 1
                    }
                    processInfos.add(
                        ProcessInfo(lable, icon, 0, isSystem, packageName)
                    )

                }
            }
            withContext(Dispatchers.Main) {
                this@SoftwareManagerActivity.processInfos.clear()
                this@SoftwareManagerActivity.processInfos.addAll(processInfos)
                adapter.notifyDataSetChanged()
                showScanResult()
            }
        }
    }

    fun showScanResult() {
        findViewById<LottieAnimationView>(R.id.lav_software_manager_animation).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lav_software_manager_animation).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_software_manager_prompt).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_software_manager_result).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in afterView.
        installerListener.unRegister()
    }
}
