package com.garrilix.walk.home.view.binder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeBannerInfo
import com.garrilix.common.bean.walk.HomeImageAdTask
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.bean.walk.HomeMeUserInfo
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.HomeTaskCallback
import unnamed.UserInfoListener

/**
 * The user header of the old home page (HomeMainUserInfo: gold, money, steps and the header tasks
 * with their cooldowns) and of the "me" page (HomeMeUserInfo: name, gold, money, and the settings
 * and WeChat-sync buttons for its [listener]).
 */
class UserInfoBinder @JvmOverloads constructor(
    private val listener: UserInfoListener?, private val tasks: HomeTaskCallback? = null
) : ItemViewBinder<Any, UserInfoBinder.Holder>() {

    /** The old home page's header: a tap on one of its tasks goes to [tasks]. */
    constructor(tasks: HomeTaskCallback) : this(null, tasks)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.user_name)
        val gold: TextView = view.findViewById(R.id.user_gold)
        val money: TextView = view.findViewById(R.id.user_money)
        val steps: TextView = view.findViewById(R.id.user_steps)
        val tasks: LinearLayout = view.findViewById(R.id.user_tasks)
        val setting: View = view.findViewById(R.id.user_setting)
        val wechat: View = view.findViewById(R.id.user_wechat)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.item_user_info, parent, false))

    override fun onBindViewHolder(holder: Holder, item: Any) {
        val me = (item as? HomeMeUserInfo)?.data
        val step = (item as? HomeMainUserInfo)?.data
        holder.name.text = me?.nickname?.takeIf { it.isNotEmpty() } ?: "游客"
        holder.name.visibility = if (item is HomeMeUserInfo) View.VISIBLE else View.GONE
        holder.gold.text = "金币 ${me?.gold ?: step?.gold ?: "0"}"
        holder.money.text = "≈${me?.money ?: step?.money ?: "0.00"}元"
        holder.steps.text = "今日步数 ${step?.steps ?: 0}"
        holder.steps.visibility = if (item is HomeMainUserInfo) View.VISIBLE else View.GONE
        holder.setting.visibility = if (listener != null) View.VISIBLE else View.GONE
        holder.setting.setOnClickListener { listener?.onSettingClick() }
        holder.wechat.visibility = if (listener != null && me?.wx_bind == false) View.VISIBLE else View.GONE
        holder.wechat.setOnClickListener { listener?.onWechatClick() }
        holder.tasks.removeAllViews()
        (item as? HomeMainUserInfo)?.taskBeanList?.forEach { task ->
            holder.tasks.addView(TextView(holder.itemView.context).apply {
                text = "${task.title} " + if (task.times > 1) "${task.times}秒" else "可领取"
                setPadding(0, 0, 24, 0)
                setOnClickListener { tasks?.onHeaderTask(task) }
            })
        }
    }
}

/** A task row (of the old home and the "me" page). */
class TaskBinder(position: Int, style: Int) : ListTaskBinder(position, style)

/** The ATM withdrawal row (old home page). */
class ATMTaskBinder : AtmTaskBinder()

/** A gap between sections (old home page). */
class MeDividerBinder : DividerBinder()

/** The "me" page's banner. */
class BannerBinder : HomeRowBinder<HomeBannerInfo>() {
    override fun onBindViewHolder(holder: Holder, item: HomeBannerInfo) = holder.show(item.title, null, null, item.img)
}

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

/** The maker's line at the bottom of the "me" page. */
class CompanyBinder : HomeRowBinder<HomeMeCompany>(R.layout.item_home_title) {
    override fun onBindViewHolder(holder: Holder, item: HomeMeCompany) = holder.show(item.name, null, null)
}

/** A row with an image ad task (no ad shows here). */
class ImageAdTaskBinder : HomeRowBinder<HomeImageAdTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeImageAdTask) = holder.show(item.title, null, null, item.img)
}
