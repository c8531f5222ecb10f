/*
 * Binds ProcessInfo rows to a list item with name, icon and an uninstall button. The button sends
 * ACTION_DELETE with a package: URI, which asks the system to uninstall that package.
 */
package com.zennomex.fast.charging.software

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zennomex.fast.charging.garbage.ProcessInfo
import com.ly.charging.R
import com.gartator.basemodule.util.ToastUtil

class SoftwareAdapter(layout:Int, dataList:MutableList<ProcessInfo>):
        BaseQuickAdapter<ProcessInfo, BaseViewHolder>(layout,dataList){

    override fun convert(holder: BaseViewHolder, item: ProcessInfo) {
        holder.setText(R.id.tv_software_item_name,item.name)
        holder.setImageDrawable(R.id.iv_software_item_icon,item.icon)
        holder.getView<AppCompatButton>(R.id.btn_software_item_uninstall).setOnClickListener {
            // processName is used as the package name, giving a URI like package:com.example.app.
            val packageURI = Uri.fromParts("package", item.processName, null)
            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
            (it.context as? Activity)?.run {
                startActivity(uninstallIntent)
            } ?: if ((it.context as Any) is Fragment) {
                ((it.context as Any) as Fragment).activity?.startActivity(uninstallIntent)
            } else {
                // Neither an Activity nor a Fragment, so the uninstall is not started and an error
                // toast shows instead.
                ToastUtil.error("上下文出问题").show()
            }
        }
    }

}
