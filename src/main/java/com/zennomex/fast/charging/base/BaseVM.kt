/*
 * Base ViewModel that gives subclasses the shared API service and checks the code of each response
 * in post before the caller uses its data.
 */
package com.zennomex.fast.charging.base

import androidx.lifecycle.ViewModel
import com.cl.library.network.BaseResponse
import com.cl.library.network.api.ApiService
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.zennomex.fast.charging.base.network.RetrofitManager
import com.gartator.basemodule.util.ToastUtil

open class BaseVM : ViewModel() {

    fun request(): ApiService {
        return RetrofitManager.service
    }

    /**
     * @param show true    请求非0错误时， 弹出toast
     * @param show false   请求非0错误时， 不弹出toast
     * @return: code==0 或 code==2 时返回原响应，其余情况抛出 Error
     * */
    fun <T> post(response: BaseResponse<T>, show: Boolean = false): BaseResponse<T> {
        // Code 0 is success and is returned unchanged.
        if (response.code == 0) {
            return response;
        }
        if (response.code == 2) { //token异常， 清除token
            PreferenceWarp.token = ""
            ToastUtil.info("token异常，请重新打开APP").show()
            // The response still comes back to the caller, now with the stored token cleared.
            return response;
        }
        if (show) {
            ToastUtil.info(response.msg).show()
        }
        // Any other code throws Error, which is not an Exception, so a catch of Exception will not
        // catch it.
        throw Error()
    }
}
