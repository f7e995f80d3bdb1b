/*
 * Binds the entry's text and image, then sets the top margin on every bind: 24 for a group's first
 * entry and 0 otherwise, because a recycled view keeps the margin it had. A tap on an entry with a
 * null or empty url does nothing.
 */
package com.garrilix.walk.home.view.binder

import android.content.Intent
import android.view.ViewGroup
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.webview.WebViewActivity

/** An entry of the "me" page; the first of its group gets a gap above; a tap opens its page in the app's web page. */
class FeatureBinder : HomeRowBinder<HomeMeFeatures.DataBean.ListBean>() {
    override fun onBindViewHolder(holder: Holder, item: HomeMeFeatures.DataBean.ListBean) {
        holder.show(item.text, null, null, item.img)
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = if (item.isFirst) 24 else 0
        holder.itemView.setOnClickListener { v ->
            if (!item.url.isNullOrEmpty()) v.context.startActivity(Intent(v.context, WebViewActivity::class.java).putExtra("Url", item.url).putExtra("Title", item.text))
        }
    }
}
