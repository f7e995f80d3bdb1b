/*
 * Binds a NewHomeMainUserInfo to the home header layout and turns taps on its buttons and task
 * slots into activity launches, EventBus events, analytics and TaskPresenter calls. bind copies up
 * to three header tasks and the step and lucky-packet flags into holder fields, which the static
 * handleClick later reads by the clicked view's id. Every registered tap, including those
 * triggered by GuideTouchEvent through performClick, goes from onClick through a join point and
 * ClickAspect's around advice into a ClickInvocation whose proceed calls handleClick. The holder's
 * attach and detach callbacks pair EventBus registration, the guide LiveData observer and saving
 * and restarting the countdown.
 */
package com.garrilix.walk.home.view.binder

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GuideTouchEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.AdPosition
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import me.drakeet.multitype.ItemViewBinder
import org.aspectj.lang.JoinPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.AppConfigHolder
import unnamed.ClickAspect
import unnamed.JoinPointFactory
import unnamed.Logger
import unnamed.RewardCallback
import unnamed.TaskPresenter
import unnamed.ThreadUtils
import unnamed.UiRunnable

class NewMainStepItemViewBinder : ItemViewBinder<NewHomeMainUserInfo, NewMainStepItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder.create(inflater.inflate(R.layout.main_charge_item_layout, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, userInfo: NewHomeMainUserInfo) {
        // All binding work happens in the holder; this only hands over the item.
        viewHolder.bind(userInfo)
    }

    /**
     * One object acts as the click listener for all header views, the reward callback for its
     * TaskPresenter and the attach-state listener of itemView.
     */
    open class ViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, RewardCallback, View.OnAttachStateChangeListener {
        private var taskPresenter: TaskPresenter? = null
        private var signTask: HomeSignTask? = null
        private var rightTopTask: MainHeaderTaskBean? = null
        private var leftTopTask: MainHeaderTaskBean? = null
        private var leftBottomTask: MainHeaderTaskBean? = null
        private var leftTopType: String? = null
        private var leftBottomType: String? = null
        private var rightTopType: String? = null
        /**
         * Remaining countdown in the CountdownView's own units, saved on detach and restarted on
         * attach; 0 means nothing is restarted.
         */
        private var countDownTime: Long = 0
        private var countDownView: CountdownView? = null
        /**
         * Read only by the count_down_lay_1 click; luckDisabled is checked first, so it wins when
         * both are true.
         */
        private var luckEnabled = false
        private var luckDisabled = false
        private var slideAnimation: Animation? = null
        private lateinit var guideObserver: Observer<Boolean>
        private lateinit var guideView: View
        private lateinit var firstLayout: RelativeLayout
        private lateinit var secondLayout: RelativeLayout
        private lateinit var thirdLayout: RelativeLayout
        private lateinit var middleTextView: TextView
        private lateinit var bottomTextView: TextView
        /**
         * The feedback click dereferences this with !!, so bind must have run before that tap.
         */
        private var userInfo: NewHomeMainUserInfo? = null
        private var rightTopEnabled = false
        private var leftTopEnabled = false
        private var leftBottomEnabled = false
        private var stepRewardEnabled = false

        init {
            // All twelve ids must exist in the inflated layout, because a missing one makes
            // findViewById return null and setOnClickListener throw.
            for (id in intArrayOf(R.id.withdrawTv, R.id.task_lay_left_top, R.id.task_lay_left_bottom, R.id.task_lay_right_top, R.id.count_down_lay_1,
                    R.id.chb_img, R.id.qd_img, R.id.charge_img, R.id.stepClickGetGoldBtn, R.id.helpTv, R.id.withdrawMoneyTv, R.id.feedback_tv)) {
                itemView.findViewById<View>(id).setOnClickListener(this)
            }
            guideView = itemView.findViewById(R.id.withdrawTv)
            firstLayout = itemView.findViewById(R.id.task_lay_left_top)
            secondLayout = itemView.findViewById(R.id.task_lay_left_bottom)
            thirdLayout = itemView.findViewById(R.id.task_lay_right_top)
            middleTextView = itemView.findViewById(R.id.stepClickGetGoldBtn)
            bottomTextView = itemView.findViewById(R.id.withdrawMoneyTv)
            countDownView = itemView.findViewById(R.id.countdownView)
            // While the main guide is on screen the header's guide bubble (lmk) gives way to it.
            guideObserver = Observer { showing -> if (showing) userInfo?.data?.setShowGuideLmk(false) }
            // The presenter receives this holder, which implements RewardCallback, so reward
            // results come back to onRewardSuccess or onRewardError.
            taskPresenter = TaskPresenter(itemView.context, this)
            // Registration for events and the guide observer happens only through these attach
            // callbacks, not here.
            itemView.addOnAttachStateChangeListener(this)
        }

        /** Takes the header's state: its three task slots, the step reward and the lucky packet. */
        fun bind(info: NewHomeMainUserInfo) {
            userInfo = info
            // Slots are filled by index, so a list of two tasks leaves rightTopTask null and a tap
            // on that slot returns silently.
            val tasks = info.taskBeanList.orEmpty()
            leftTopTask = tasks.getOrNull(0)
            leftBottomTask = tasks.getOrNull(1)
            rightTopTask = tasks.getOrNull(2)
            leftTopType = leftTopTask?.type
            leftBottomType = leftBottomTask?.type
            rightTopType = rightTopTask?.type
            // A slot is clickable when its times is null, 0 or 1; times 2 makes the tap show the
            // cooldown toast.
            leftTopEnabled = (leftTopTask?.times ?: 0) <= 1
            leftBottomEnabled = (leftBottomTask?.times ?: 0) <= 1
            rightTopEnabled = (rightTopTask?.times ?: 0) <= 1
            // The step reward button works only while steps is above 0; null steps counts as 0.
            stepRewardEnabled = (info.data?.steps ?: 0) > 0
            luckEnabled = (info.data?.yundong_red_time ?: 0) <= 1
        }

        // The click body runs through the aspect's around advice.
        override fun onClick(v: View) {
            // The static part is built once in the companion's init, so every tap shares it and
            // only the receiver and view change.
            val joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
            // The aspect gets a closure wrapping this holder, the view and the join point;
            // handleClick runs only when the advice lets the closure proceed.
            ClickAspect.aspectOf().aroundClick(ClickInvocation(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            fun create(itemView: View) = ViewHolder(itemView)

            private var onClickStaticPart: JoinPoint.StaticPart? = null

            init {
                initJoinPoints()
            }

            private fun initJoinPoints() {
                val factory = JoinPointFactory("NewMainStepItemViewBinder.kt", ViewHolder::class.java)
                // The signature strings describe onClick itself and must match it if onClick's
                // name or parameter changes.
                onClickStaticPart = factory.makeStaticPart(
                    "method-execution",
                    factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.binder.NewMainStepItemViewBinder\$ViewHolder", "android.view.View", "v", "", "void"),
                    0
                )
            }

            /**
             * Static so ClickInvocation can call it with a stored holder; it reads that holder's
             * bound fields, not its own state.
             */
            fun handleClick(viewHolder: ViewHolder, clickedView: View, joinPoint: JoinPoint?) {
                // Every tap is dropped when ClickUtils refuses it, before any view id is checked.
                if (!ClickUtils.isClickAllowed()) return
                val activity = viewHolder.itemView.context ?: return
                val id = clickedView.id
                when (id) {
                    R.id.withdrawTv -> {
                        val intent = Intent(activity, InnerSplashActivityNew::class.java)
                        // Each splash entry point passes its own EXTRA_TYPE: 10 here, 3 for
                        // chb_img and 4 for charge_img.
                        intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 10)
                        activity.startActivity(intent)
                        Analytics.getInstance().onEvent(AppConfig.PAGE_HOME, "homepg_jbtx_click")
                    }
                    R.id.task_lay_left_top, R.id.task_lay_left_bottom, R.id.task_lay_right_top -> {
                        var taskBean: MainHeaderTaskBean?
                        val enabled: Boolean
                        var type: String
                        var taskType: String?
                        when (clickedView.id) {
                            R.id.task_lay_left_bottom -> {
                                taskBean = viewHolder.leftBottomTask
                                if (taskBean == null) return
                                enabled = viewHolder.leftBottomEnabled
                                type = viewHolder.leftBottomTask?.type ?: ""
                                taskType = viewHolder.leftBottomType
                            }
                            R.id.task_lay_left_top -> {
                                taskBean = viewHolder.leftTopTask
                                if (taskBean == null) return
                                enabled = viewHolder.leftTopEnabled
                                type = viewHolder.leftTopTask?.type ?: ""
                                taskType = viewHolder.leftTopType
                            }
                            else -> {
                                taskBean = viewHolder.rightTopTask
                                if (taskBean == null) return
                                enabled = viewHolder.rightTopEnabled
                                type = viewHolder.rightTopTask?.type ?: ""
                                taskType = viewHolder.rightTopType
                            }
                        }
                        // The enabled flag comes from bind's times check, so a slot bound with
                        // times above 1 only shows the cooldown toast.
                        if (!enabled) {
                            ToastUtils.showShort("红包冷却中，请稍后再来!")
                            return
                        }
                        // A task of type zfblxj never posts YunDongEvent: it opens the red packet
                        // through the presenter while remain_num is above 0 and otherwise shows
                        // the daily-limit toast.
                        if ("zfblxj" == type) {
                            Analytics.getInstance().onEventWithExtra(AppConfig.PAGE_HOME, "cashicon-click", "cashicon-click-count(点击次数)")
                            val remainNum = taskBean?.remain_num ?: 0
                            if (remainNum > 0) {
                                viewHolder.taskPresenter?.openRedPacket(taskBean)
                            } else {
                                ToastUtils.showShort("今日领取已达上限，请明日再来~")
                            }
                            return
                        }
                        val taskId = taskBean?.task_id?.toString() ?: ""
                        // Type lmkhb selects POSITION_MONEY_RED and its own analytics event; every
                        // other type uses POSITION_RED, and a null task_id becomes an empty id.
                        val position = if ("lmkhb" == taskType) {
                            YunDongEvent.POSITION_MONEY_RED
                        } else {
                            YunDongEvent.POSITION_RED
                        }
                        EventBus.getDefault().post(YunDongEvent(taskId, false, position))
                        if ("lmkhb" == taskType) {
                            Analytics.getInstance().onEvent(AppConfig.PAGE_HOME, "homepg_flowhbicon_click")
                        } else {
                            Analytics.getInstance().onEvent(AppConfig.PAGE_HOME, "homepg_flowjbicon_click")
                        }
                    }
                    R.id.count_down_lay_1 -> {
                        Log.e("MainFlowTopItemViewBinder", "手气红包 mDisableClickLuckCountDownImg = ${viewHolder.luckDisabled} mEnableClickLuckCountDownImg = ${viewHolder.luckEnabled}")
                        // A disabled lucky packet stops here even if luckEnabled is also true.
                        if (viewHolder.luckDisabled) {
                            ToastUtils.showShort("今日手气红包领取完毕，请明天再来")
                            return
                        }
                        if (viewHolder.luckEnabled) {
                            EventBus.getDefault().post(AdPosition(true, "limitSqhb", AdPosition.REDPACKET_LIMIT, ""))
                        } else {
                            ToastUtils.showShort("手气红包冷却中，请稍后再来")
                        }
                    }
                    R.id.chb_img -> {
                        val intent = Intent(activity, InnerSplashActivityNew::class.java)
                        intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 3)
                        activity.startActivity(intent)
                    }
                    // signTask may be null here; the presenter gets it as it stands.
                    R.id.qd_img -> viewHolder.taskPresenter?.signIn(viewHolder.signTask)
                    R.id.charge_img -> {
                        val intent = Intent(activity, InnerSplashActivityNew::class.java)
                        intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 4)
                        activity.startActivity(intent)
                    }
                    R.id.stepClickGetGoldBtn -> {
                        // Blocked until bind sees steps above 0 again.
                        if (!viewHolder.stepRewardEnabled) {
                            ToastUtils.showShort("你刚兑换了金币，请再积累步数后来领取吧!")
                            return
                        }
                        val enableActivityCountDown = AppConfigHolder.config.isCd_reward_ad
                        // The boolean sent is the negation of isCd_reward_ad, so a config value of
                        // true posts false.
                        EventBus.getDefault().post(YunDongEvent("", !enableActivityCountDown, YunDongEvent.POSITION_STEP))
                        Analytics.getInstance().onEvent(AppConfig.PAGE_HOME, "homepg_walkingreward_click")
                    }
                    R.id.helpTv -> viewHolder.taskPresenter?.onHelpClick()
                    R.id.withdrawMoneyTv -> {
                        Analytics.getInstance().onEvent(AppConfig.PAGE_HOME, "homepg_hbtx_click")
                        EventBus.getDefault().post(MoneyWithDrawEvent())
                    }
                    R.id.feedback_tv -> {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        val bundle = Bundle()
                        // Throws when userInfo is null or its data is null, so this needs a bound
                        // item with data.
                        bundle.putString("Url", viewHolder.userInfo!!.data.kf_url)
                        bundle.putString("Task", "H5")
                        bundle.putString("Title", "意见反馈")
                        bundle.putBoolean("isShowClose", true)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Delivered only between attach and detach, since registration follows those callbacks.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onGuideTouchEvent(event: GuideTouchEvent) {
            // Positions 1 to 4 fake taps on specific views, so guided taps take the same aspect,
            // gating and handleClick path as real ones; any other position is ignored.
            when (event.position) {
                1 -> guideView.performClick()
                2 -> middleTextView.performClick()
                3 -> {
                    // With lastPosition at its initial -1, position 3 clicks no slot.
                    when (NewMainStepItemViewBinder.getLastPosition()) {
                        0 -> firstLayout.performClick()
                        1 -> secondLayout.performClick()
                        2 -> thirdLayout.performClick()
                    }
                }
                4 -> bottomTextView.performClick()
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            // EventBus throws when a subscriber registers twice, and a holder can be attached
            // again without having been registered off.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // Resumes from the time saved at the last detach, for example 5000 left when detached
            // restarts at 5000.
            if (countDownView != null && countDownTime > 0) {
                countDownView?.start(countDownTime)
            }
            // The same animation restarts on each visible slot, cleared first so it starts from
            // its beginning.
            slideAnimation?.also { anim ->
                if (thirdLayout.visibility == View.VISIBLE) {
                    thirdLayout.clearAnimation()
                    thirdLayout.startAnimation(anim)
                }
                if (firstLayout.visibility == View.VISIBLE) {
                    firstLayout.clearAnimation()
                    firstLayout.startAnimation(anim)
                }
                if (secondLayout.visibility == View.VISIBLE) {
                    secondLayout.clearAnimation()
                    secondLayout.startAnimation(anim)
                }
            }
            // observeForever is not tied to a lifecycle, so removeObserver in
            // onViewDetachedFromWindow is what stops this holder from receiving guide updates.
            GuideMainUtils.getGuideState().getGuideLiveData().observeForever(guideObserver)
            Logger.d("MainFlowTopItemViewBinder", "CountDown onViewAttachedToWindow  CountDownTime = $countDownTime")
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            if (countDownView != null) {
                // Captures the remaining time before the view leaves the window so the next attach
                // can resume it.
                countDownTime = countDownView?.remainTime ?: 0L
            }
            GuideMainUtils.getGuideState().getGuideLiveData().removeObserver(guideObserver)
            Logger.d("MainFlowTopItemViewBinder", "CountDown onViewDetachedFromWindow  CountDownTime = $countDownTime")
        }

        override fun onRewardSuccess(goldBean: GoldBean, msg: String) {
            // Waits 1200 ms after a reward before posting GetTaskListEvent; the reward contents
            // are not used here.
            ThreadUtils.postDelayed(object : UiRunnable {
                override fun run() {
                    EventBus.getDefault().post(GetTaskListEvent())
                }
            }, 1200)
        }

        override fun onRewardError(errMsg: String) {
            // Reward errors are only logged; no toast or retry follows.
            Logger.d("MainFlowTopItemViewBinder", "errMsg = $errMsg")
        }
    }

    companion object {
        /**
         * Starts at -1 and is exposed read-only through getLastPosition for the guide's position
         * 3.
         */
        private var lastPosition = -1
        fun getLastPosition() = lastPosition
    }
}
