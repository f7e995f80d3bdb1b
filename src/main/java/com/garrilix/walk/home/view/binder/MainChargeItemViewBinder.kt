/*
 * Binds the new home header from one NewHomeMainUserInfo: the totals with defaults for missing
 * data, the battery view, three fixed task slots, the red-packet countdown and the guide bubble. A
 * tap goes through ViewHolder.onClick and ClickAspect to ChargeClickInvocation, and the
 * companion's handleClick forwards to NewMainStepItemViewBinder's. lmkPosition is companion state
 * shared by every instance.
 */
package com.garrilix.walk.home.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.walk.databinding.MainChargeItemLayoutBinding
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.NewHomeStepView
import me.drakeet.multitype.ItemViewBinder
import org.aspectj.lang.JoinPoint
import unnamed.ClickAspect
import unnamed.JoinPointFactory

/**
 * The new home page's header: the user's gold and money, the charge gauge, the steps, the three
 * header tasks with their cooldowns, the red-packet countdown and the sign-in tip.
 */
class MainChargeItemViewBinder(
    private val activity: Activity,
    private val presenter: NewHomeStepPresenter,
    private val stepView: NewHomeStepView
) : ItemViewBinder<NewHomeMainUserInfo, MainChargeItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(MainChargeItemLayoutBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: NewHomeMainUserInfo) {
        val binding = holder.binding
        val data = item.data
        // Missing data falls back to 0, 0.00 and 0 steps, so these lines never show null.
        binding.subtitleTextView.text = data?.gold ?: "0"
        binding.thirdTextView.text = "≈${data?.money ?: "0.00"}元"
        binding.fourthTextView.text = "今日步数 ${data?.steps ?: 0}"
        binding.eighthTextView.text = if (data?.sign_tips == true) "今日已领补贴" else "签到领金币"
        binding.batteryView.updateBatteryView()
        val tasks = item.taskBeanList.orEmpty()
        // Only a bind with a negative position searches, and later binds keep the index found. For
        // example, times 30, 1, 5 gives 1. If no task has times of 1 or less, indexOfFirst returns
        // -1 and the next bind searches again.
        if (lmkPosition < 0) lmkPosition = tasks.indexOfFirst { it.times <= 1 }
        listOf(
            binding.firstRelativeLayout to binding.fifthTextView,
            binding.secondRelativeLayout to binding.sixthTextView,
            binding.thirdRelativeLayout to binding.seventhTextView
        ).forEachIndexed { i, (slot, label) ->
            val task = tasks.getOrNull(i)
            // INVISIBLE rather than GONE keeps an empty slot's space, so the other slots stay in
            // place.
            slot.visibility = if (task == null) View.INVISIBLE else View.VISIBLE
            // times above 1 is a countdown: times 30 shows the title, then 30秒 on the next line. 1
            // or less reads as claimable.
            if (task != null) label.text = "${task.title}\n" + if (task.times > 1) "${task.times}秒" else "可领取"
        }
        val redTime = data?.yundong_red_time ?: 0
        // The countdown shows only for more than one second, and redTime 60 starts it at 60000 ms.
        // Because start runs on every bind, each rebind restarts it.
        binding.countdownView.visibility = if (redTime > 1) View.VISIBLE else View.GONE
        if (redTime > 1) binding.countdownView.start(redTime * 1000L)
        binding.thirdShapeTextView.visibility = if (data?.isShowGuideLmk == true) View.VISIBLE else View.GONE
        holder.bind(item)
    }

    /** The header's clicks run as NewMainStepItemViewBinder's do, through the click aspect. */
    class ViewHolder(val binding: MainChargeItemLayoutBinding) : NewMainStepItemViewBinder.ViewHolder(binding.root) {

        override fun onClick(v: View) {
            val joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
            ClickAspect.aspectOf().aroundClick(ChargeClickInvocation(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val onClickStaticPart = JoinPointFactory("MainChargeItemViewBinder.kt", ViewHolder::class.java).run {
                makeStaticPart("method-execution", makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.binder.MainChargeItemViewBinder\$ViewHolder", "android.view.View", "v", "", "void"), 0)
            }

            fun handleClick(holder: ViewHolder, view: View, joinPoint: JoinPoint?) =
                NewMainStepItemViewBinder.ViewHolder.handleClick(holder, view, joinPoint)
        }
    }

    companion object {
        /** The header task the guide bubble points at; -1 until a bind finds one ready. */
        private var lmkPosition = -1

        /**
         * The index lives in the companion, so this changes it for every binder; -1 makes the next
         * bind search again.
         */
        fun setLmkPosition(position: Int) {
            lmkPosition = position
        }
    }
}
