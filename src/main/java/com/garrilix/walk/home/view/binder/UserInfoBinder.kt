/*
 * Binds either header kind into one item_user_info layout, deciding each view by the item's
 * runtime type. A HomeMeUserInfo shows the name; a HomeMainUserInfo shows the steps and a strip of
 * header tasks. Gold and money take the me data first, then the step data, then the 0 and 0.00
 * defaults, so any other item type shows only defaults.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeMeUserInfo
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
        // A null or empty nickname shows 游客 instead.
        holder.name.text = me?.nickname?.takeIf { it.isNotEmpty() } ?: "游客"
        holder.name.visibility = if (item is HomeMeUserInfo) View.VISIBLE else View.GONE
        holder.gold.text = "金币 ${me?.gold ?: step?.gold ?: "0"}"
        holder.money.text = "≈${me?.money ?: step?.money ?: "0.00"}元"
        holder.steps.text = "今日步数 ${step?.steps ?: 0}"
        holder.steps.visibility = if (item is HomeMainUserInfo) View.VISIBLE else View.GONE
        holder.setting.visibility = if (listener != null) View.VISIBLE else View.GONE
        holder.setting.setOnClickListener { listener?.onSettingClick() }
        // The setting button needs only a listener, but this one also needs wx_bind to be exactly
        // false, so a null wx_bind hides it.
        holder.wechat.visibility = if (listener != null && me?.wx_bind == false) View.VISIBLE else View.GONE
        holder.wechat.setOnClickListener { listener?.onWechatClick() }
        // Emptied before refilling, because a recycled holder still holds the previous item's task
        // views.
        holder.tasks.removeAllViews()
        (item as? HomeMainUserInfo)?.taskBeanList?.forEach { task ->
            holder.tasks.addView(TextView(holder.itemView.context).apply {
                // times above 1 shows a countdown: times 15 gives the title, a space, then 15秒.
                // Otherwise the task reads as claimable.
                text = "${task.title} " + if (task.times > 1) "${task.times}秒" else "可领取"
                setPadding(0, 0, 24, 0)
                // Without a HomeTaskCallback the tap does nothing.
                setOnClickListener { tasks?.onHeaderTask(task) }
            })
        }
    }
}
