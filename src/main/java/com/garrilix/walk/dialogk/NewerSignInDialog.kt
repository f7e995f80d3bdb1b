/*
 * Shows a seven-day sign-in popup that is created only through the companion show, which sets
 * activity, data and callbacks before showing so that onCreate can read them. onCreate binds the
 * layout, registers for CalendarRemindEvent, wires the calendar-reminder switch and picks today's
 * DailyGold into todayGold. SignClickHandler, bound to the layout, hands todayGold to
 * onSignCallback only when it exists and is unsigned, and only its close action calls
 * dismissCallback.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.event.CalendarRemindEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.SignInReminderHelper
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.DensityUtils

@SuppressLint("ViewConstructor")
class NewerSignInDialog private constructor(context: Activity) : BaseCenterPopup(context) {

    companion object {
        /**
         * Shows the popup on [signInData]'s week: signing calls [onSignCallback] with today's day,
         * closing calls [dismissCallback].
         */
        fun show(
            activity: Activity,
            signInData: SignInDataHomeBean?,
            onSignCallback: (DailyGold) -> Unit,
            dismissCallback: () -> Unit
        ): BasePopupView = DialogUtils.createPopupBuilder(activity).asCustom(NewerSignInDialog(activity).also {
            it.activity = activity
            it.signInData = signInData
            it.onSignCallback = onSignCallback
            it.dismissCallback = dismissCallback
        }).show()
    }

    /**
     * Attached in setupRecyclerView; onCreate fills it with the whole daily_gold list.
     */
    private val itemAdapter by lazy { NewerSignInAdapter() }


    private lateinit var activity: Activity
    private lateinit var onSignCallback: (DailyGold) -> Unit
    private lateinit var dismissCallback: () -> Unit
    private var signInData: SignInDataHomeBean? = null
    private var todayGold: DailyGold? = null
    private var binding: DialogNewerSignInBinding? = null
    private var remindPending: Boolean = false

    /**
     * The initial state is set before the listener is attached, so no first change needs
     * dropping: every checked change, the user's first too, calls setCalendarReminder.
     */
    private var initialToggleSkipped = true


    override fun getImplLayoutId(): Int = R.layout.dialog_newer_sign_in

    /**
     * Called once from onCreate after binding is set; a second call would add a second decoration.
     */
    private fun setupRecyclerView() {
        binding?.recyclerView?.run {
            // 处理间距
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtils.dp2px(4), false))
            adapter = itemAdapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarRemindEvent?) {
        // Events that arrive after the activity is destroyed or the popup is dismissed are
        // dropped.
        if (activity.isDestroyed || isDismiss) return
        event ?: return
        binding?.apply {
            // When this changes the state, the listener set in onCreate also runs and calls
            // setCalendarReminder with the new state.
            switchView.isChecked = event.isAddedToCalendar
            switchStatus.text = if (event.isAddedToCalendar) "开" else "关"
        }

        ToastHelper.showToast(if (event.isAddedToCalendar) "已成功添加至日历" else "已从日历中删除")
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Every binding?. access below depends on this bind.
        binding = DataBindingUtil.bind(popupImplView)
        // 注册日历提醒事件的监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showBottomAd(binding?.adLayout, BottomADParam(true, "答题首页签到弹窗底部", ""))
        binding?.apply {
            this.clickHandler = SignClickHandler()
            val title = "登录7日领32"
            val spannableString = SpannableString(title)
            // The title has 7 characters, so the span covers 5 to 7, the number 32, at 43 dp.
            spannableString.setSpan(
                AbsoluteSizeSpan(43, true),
                spannableString.length - 2,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleText.text = spannableString
            switchView.setShowText(false)
            // Read before the listener is attached, so setting it here does not call
            // setCalendarReminder.
            switchView.isChecked = SignInReminderHelper.isCalendarReminderOn(activity)
            switchStatus.text = if (switchView.isChecked) "开" else "关"

            switchView.setOnCheckedChangeListener { _, checked ->
                if (!initialToggleSkipped) {
                    initialToggleSkipped = true
                    return@setOnCheckedChangeListener
                }
                Analytics.getInstance().onEvent(AppConfig.instance, "homepg_signbegin_click")
                remindPending = false
                SignInReminderHelper().setCalendarReminder(39321, activity, null, checked)
            }
            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            animTarget.setAnimation(animation)
        }
        setupRecyclerView()
        signInData?.apply {
            if (!this.daily_gold.isNullOrEmpty()) {
                val list = mutableListOf<DailyGold>()
                // If no entry has is_today, todayGold stays null and signing does nothing, yet the
                // adapter still gets the list.
                this.daily_gold?.forEach {
                    if (it.is_today) list.add(it)
                }
                if (list.isNotEmpty()) {
                    todayGold = list[0]
                    // The jlsp_num of today's entry is the only value bound from the list; the
                    // rest of the week is shown by the adapter.
                    binding?.jlspNum = list[0].jlsp_num
                }
                itemAdapter.setData(this.daily_gold)
            }

        }
    }

    inner class SignClickHandler {
        fun onSignClick() {
            // Repeat taps are dropped, and the event is logged before the checks, so it also
            // counts taps that sign nothing.
            if (!ClickUtils.isClickAllowed()) return
            Analytics.getInstance().onEvent(activity, "homepage_sign_click")
            if (todayGold != null && !todayGold!!.is_today) return
            // An entry already signed (is_signed 1) ends here with neither callback nor dismiss.
            if (todayGold != null && todayGold!!.is_signed == 1) return
            // A null todayGold also returns here and keeps the popup open; after signing, the
            // popup closes without calling dismissCallback.
            onSignCallback.invoke(todayGold ?: return)
            this@NewerSignInDialog.dismiss()
        }

        fun onDismissClick() {
            this@NewerSignInDialog.dismiss()
            dismissCallback.invoke()
        }
    }
}
