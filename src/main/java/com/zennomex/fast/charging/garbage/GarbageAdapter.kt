/*
 * Binds ProcessInfo rows to a checkable list item showing name, icon and memory size. Ticking the
 * box writes straight back into the item, so the data list holds the current selection.
 */
package com.zennomex.fast.charging.garbage

import android.text.format.Formatter
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.charging.R

class GarbageAdapter(layoutId: Int, dataList: MutableList<ProcessInfo>) :
        BaseQuickAdapter<ProcessInfo, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: ProcessInfo) {
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.acb_item_garbage_manager_selected)
        checkBox.setOnCheckedChangeListener(null)//先设置为null避免重用控件导致误点击
        holder.setText(R.id.tv_item_garbage_manager_name, item.name)
        holder.setImageDrawable(R.id.iv_item_garbage_manager_icon, item.icon)
        checkBox.isChecked = item.isSelect
        // Writing into item keeps the tick when the row is recycled and rebound.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isSelect = isChecked
        }
        // memSize is in bytes and is shown as a locale-formatted size such as "12 MB".
        holder.setText(R.id.tv_item_garbage_manager_size, Formatter.formatFileSize(context, item.memSize))
    }
}
