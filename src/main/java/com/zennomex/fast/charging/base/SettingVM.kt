/*
 * Requests the channel settings for this app and publishes the list, or null on failure, through
 * the setting LiveData.
 */
package com.zennomex.fast.charging.base

import androidx.lifecycle.MutableLiveData
import com.cl.library.network.VO.SettingInfo
import com.cl.library.network.launch
import com.zennomex.fast.charging.base.network.RetrofitManager

class SettingVM : BaseVM() {
    val setting = MutableLiveData<List<SettingInfo>?>()
    fun settingData(channel: String, appversion: String) {//获取渠道配置信息
        launch({
            val response = RetrofitManager.serviceSetting
                .setting(channel, appversion, "chongdian")
            // postValue can be called from any thread.
            setting.postValue(response.data)
        }, {
            // On failure null is posted, so observers always get an update.
            setting.postValue(null)
        })
    }
}
