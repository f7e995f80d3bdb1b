/*
 * Shows a centered sign-in popup that lists daily gold entries in a four-column grid and lets the
 * user sign in for today or toggle a calendar reminder. The companion show method builds the popup
 * at screen width and keeps the newest instance in a static field, dismissing the previous one if
 * it is still showing; onDestroy clears that field. onCreate binds the layout, registers for
 * calendar reminder events, picks today's entry from the bean and hands the list to the adapter.
 * Button clicks go through ClickHandler, which passes today's entry to the caller's callback or
 * runs the cancel callback.
 */
package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.cddn.ui.adapter.TwoNewerSignInAdapter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.event.CalendarRemindEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTwoNewerSignInBinding
import com.garrilix.walk.utils.SignInReminderHelper
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.AppConfigHolder
import unnamed.DensityUtils
import unnamed.SpHelper

/**
 * 签到弹窗
 */
@SuppressLint("ViewConstructor")
class TwoNewerSignInDialog(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val bean: SignInDataHomeBean?,
    private val todaySignInCallback: (SignInDataHomeBean.DailyGold) -> Unit,
    private val cancelCallback: () -> Unit,
) :
    BaseCenterPopup(activity) {

    /**
     * Null until onCreate binds popupImplView, so every use goes through safe calls.
     */
    private var binding: DialogTwoNewerSignInBinding? = null
    private val itemAdapter by lazy { TwoNewerSignInAdapter() }

    /**
     * Set in onCreate from the first entry flagged is_today; it stays null when the bean has no
     * such entry, and then sign-in clicks do nothing.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null

    private var isSignInPending = false

    companion object {
        /**
         * Shared by all instances so that a new show call can close a popup that is still on
         * screen.
         */
        private var currentView: BasePopupView? = null
        fun show(
            activity: Activity,
            fragment: Fragment?,
            bean: SignInDataHomeBean?,
            todaySignInCallback: (SignInDataHomeBean.DailyGold) -> Unit,
            cancelCallback: () -> Unit
        ): BasePopupView {
            // Only a popup that is still showing is dismissed; a dismissed one stays referenced
            // until its onDestroy clears this field.
            currentView?.let {
                //代表这个dialog正在展示
                if (it.isShow) {
                    currentView?.dismiss()
                }
            }
            DialogUtils.createPopupBuilder(activity)
                .popupWidth(ScreenUtils.getScreenWidth(activity))
                .maxWidth(ScreenUtils.getScreenHeight(activity))
                .asCustom(
                    TwoNewerSignInDialog(
                        activity,
                        fragment,
                        bean,
                        todaySignInCallback,
                        cancelCallback
                    )
                ).run {
                    show()
                    currentView = this
                }
            // currentView was assigned inside the run block just above, so the non-null assertion
            // holds.
            return currentView!!
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_two_newer_sign_in
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarRemindEvent?) {
        // Events that arrive after the activity is destroyed or the popup is dismissed are
        // ignored.
        if (!activity.isDestroyed && this.isDismiss.not()) {
            event?.let {
                // If this value differs from the current state, the checked-change listener
                // attached in onCreate also runs and calls setCalendarReminder with it.
                binding?.switchCalendar?.isChecked = it.isAddedToCalendar
                ToastHelper.showToast(if (it.isAddedToCalendar) "已成功添加至日历" else "已从日历中删除")
            }
        }
    }

    override fun onShow() {
        super.onShow()

        Analytics.getInstance().onEvent(AppConfig.APP_CHANNEL, "19_cdyb_mdsj")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of the registration in onCreate; the last popup is let go with it.
        EventBus.getDefault().unregister(this)
        if (currentView === this) currentView = null
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        if (EventBus.getDefault().isRegistered(this).not()) EventBus.getDefault().register(this)
        showBottomAd(binding?.titleView, BottomADParam(true, "签到弹窗底部", ""))
        binding?.let {
            it.clickHandler = ClickHandler()
            // The reminder hint group is hidden once the calendar reminder is already on.
            it.group.visibility =
                if (SignInReminderHelper.isCalendarReminderOn(activity)) View.GONE else View.VISIBLE
            it.switchCalendar.showText = false
            // The initial state is set before the listener is attached, so this line does not call
            // setCalendarReminder.
            it.switchCalendar.isChecked = SignInReminderHelper.isCalendarReminderOn(activity)
            // Each toggle calls setCalendarReminder with the new checked state.
            it.switchCalendar.setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchCheckedChanged(buttonView, isChecked)
            }

            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            it.signInButton.animation = animation
        }
        setupRecyclerView()
        //处理签到数据
        val dailyGold = bean?.daily_gold
        dailyGold?.let { bean ->
            if (bean.isNotEmpty()) {
                // Collects every entry flagged is_today, but only the first one is used below.
                val list = mutableListOf<SignInDataHomeBean.DailyGold>()
                bean.forEach {
                    if (it.is_today) {
                        list.add(it)
                    }
                }
                if (list.isNotEmpty()) {
                    todayGold = list[0]
                    val config = AppConfigHolder.config
                    // A missing config falls back to 1. For example, a value of 1 with jlsp_num 1
                    // makes canSign true, while a value of 0 or 3 makes it false whatever jlsp_num
                    // is.
                    val cddnAdQdlxjtc = config?.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
                    binding?.canSign =
                        list[0].jlsp_num == 1 && cddnAdQdlxjtc > 0 && cddnAdQdlxjtc != 3
                }

                // Only the last index passes the check, so just the final entry gets item type 1
                // and the rest keep their default type.
                for (index in bean.size - 1 downTo 0) {
                    if (index == bean.size - 1) {
                        bean[index].setItemType(1)
                    }
                }
                itemAdapter.setData(bean)
            }
        }


    }

    /**
     * 监听提醒开关
     */
    private fun onSwitchCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The flag defaults to true, so this event is logged only on the first toggle; after that
        // the stored flag is false.
        if (SpHelper.getBoolean(
                "KEY_IS_FIRST_OPEN_ALERT_BUTTON_FOR_SIGNIN_DIALOG",
                true
            )
        ) {
            Analytics.getInstance().onEvent(AppConfig.APP_CHANNEL, "22_cdyb_mdsj")
            SpHelper.putBoolean("KEY_IS_FIRST_OPEN_ALERT_BUTTON_FOR_SIGNIN_DIALOG", false)
        }
        isSignInPending = false
        SignInReminderHelper().setCalendarReminder(39321, activity, fragment, isChecked)
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = GridLayoutManager(activity, 4)
            // Four columns to match the layout manager's span count, with 3 dp of spacing
            // converted to pixels.
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtils.dp2px(3), false))
            adapter = itemAdapter
        }
    }

    inner class ClickHandler {
        fun onSignInClick() {
            // Taps that ClickUtils rejects as too fast are dropped before anything is logged.
            if (!ClickUtils.isClickAllowed()) {
                return
            }
            Analytics.getInstance().onEvent(AppConfig.APP_CHANNEL, "20_cdyb_mdsj")
            // When an entry exists, a click on one that is not today's or is already signed
            // (is_signed 1) returns and leaves the popup open.
            if (todayGold != null) {
                if (!todayGold!!.is_today) {
                    return
                }
                if (todayGold!!.is_signed == 1) {
                    return
                }
            }
            // The caller receives today's entry before the popup closes; without one nothing happens.
            todaySignInCallback.invoke(todayGold ?: return)
            dismiss()
        }

        fun onCancelClick() {
            Analytics.getInstance().onEvent(AppConfig.APP_CHANNEL, "21_cdyb_mdsj")
            // The popup starts closing before the cancel callback runs, so the caller acts after
            // the dismissal has begun.
            dismiss()
            cancelCallback()
        }
    }
}
