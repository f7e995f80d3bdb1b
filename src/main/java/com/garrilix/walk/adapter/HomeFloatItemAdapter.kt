/*
 * Binds each HomeFloatItemBean into a task row. The row shows an icon, a title, an HTML-rendered
 * description, a finished/needed counter, a progress bar, and an action button whose background
 * and enabled state depend on status.
 */
package com.garrilix.walk.adapter

import android.text.Html
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ItemDialogHomeFloatBinding
import unnamed.ImageLoader

class HomeFloatItemAdapter :
    BaseQuickAdapter<HomeFloatItemBean, BaseDataBindingHolder<ItemDialogHomeFloatBinding>>(R.layout.item_dialog_home_float) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemDialogHomeFloatBinding>,
        item: HomeFloatItemBean
    ) {
        holder.dataBinding?.let {
            val url = item.icon.orEmpty()
            ImageLoader.load(context, url, it.itemCoverIv)

            it.tvTitle.text = item.title
            it.tvContent.text = Html.fromHtml(item.content)
            // finishNum must be non-null here. A zero or negative count is shown as 0, so -2 of 5
            // shows "0/5".
            it.tvFinishNum.text = "${if (item.finishNum!! <= 0) 0 else item.finishNum}/${item.needNum}"
            it.btnAction.text = item.btnContent

            val needNum = item.needNum ?: 0
            // Progress is computed only when needNum is positive, which avoids dividing by zero;
            // otherwise it is 0.
            if (needNum > 0) {
                val finishNum = item.finishNum ?: 0
                // This is the percentage of the goal. For example, 3 finished of 4 needed gives
                // 300 / 4 = 75, and toInt truncates 2 of 3 (66.67) to 66.
                val progress = (finishNum * 100 * 1F) / item.needNum!!
                it.progressBar.progress = progress.toInt()
            } else {
                it.progressBar.progress = 0
            }

            // Statuses 0 and 1 keep the description visible and the button enabled, differing only
            // in background. Status 2 hides the description and disables the button.
            when (item.status) {
                0 -> {
                    it.tvContent.visibility = View.VISIBLE
                    it.btnAction.setBackgroundResource(R.mipmap.home_float_task_to_finish)
                    it.btnAction.isEnabled = true
                }
                1 -> {
                    it.tvContent.visibility = View.VISIBLE
                    it.btnAction.setBackgroundResource(R.mipmap.home_float_task_withdraw)
                    it.btnAction.isEnabled = true
                }
                2 -> {
                    it.tvContent.visibility = View.GONE
                    it.btnAction.setBackgroundResource(R.mipmap.home_float_task_tomorrow)
                    it.btnAction.isEnabled = false
                }
            }
        }
    }
}
