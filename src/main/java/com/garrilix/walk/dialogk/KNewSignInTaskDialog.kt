/*
 * Shows a week of daily sign-in rewards with a switch for a calendar reminder. The popup is built
 * only through show, which fills the lateinit fields before onCreate reads them. onCreate finds
 * today's entry in daily_gold, tags every entry with today's day number and hands the list to the
 * grid adapter. It also picks the sign button image from that entry. A sign tap passes today's
 * entry to the caller and dismisses; a close tap notifies the caller and then dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.SignInReminderHelper
import com.garrilix.walk.widget.SmallTrackSwitch
import com.lxj.xpopup.core.BasePopupView
import unnamed.Analytics
import unnamed.DensityUtils

/**
 * The constructor is private so that every instance goes through show, which sets the lateinit
 * fields.
 */
@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog private constructor(context: Activity) : BaseCenterPopupView(context) {

    companion object {
        /**
         * Shows the popup on [homeBean]'s week: signing calls [onSignInListener] with today's day,
         * closing calls [onCloseListener].
         */
        fun show(
            activity: Activity,
            homeBean: SignInDataHomeBean,
            onSignInListener: (SignInDataHomeBean.DailyGold) -> Unit,
            onCloseListener: () -> Unit
        ): BasePopupView = DialogUtils.createPopupBuilder(activity).asCustom(KNewSignInTaskDialog(activity).also {
            // Assigned before asCustom and show, so they are ready when onCreate reads them.
            it.activity = activity
            it.homeBean = homeBean
            it.onSignInListener = onSignInListener
            it.onCloseListener = onCloseListener
            // The adapter is created on the first itemAdapter read, in onCreate.
            it.itemAdapterHolder = lazy { SignInTaskNewAdapter() }
        }).show()
    }

    private lateinit var activity: Activity

    private lateinit var homeBean: SignInDataHomeBean

    private lateinit var onSignInListener: ((signInData: SignInDataHomeBean.DailyGold) -> Unit)

    private lateinit var onCloseListener: (() -> Unit)

    /**
     * The last daily_gold entry whose is_today() is true. It stays null when the list is empty or
     * has no such entry, and the sign tap then does nothing.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null

    private lateinit var itemAdapterHolder: Lazy<SignInTaskNewAdapter>
    private val itemAdapter
        get() = itemAdapterHolder.value

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_sign_in_task_k
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)?.run {
            showText = false
            isChecked = SignInReminderHelper.isCalendarReminderOn(activity)

            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked == SignInReminderHelper.isCalendarReminderOn(activity)) {
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    // The analytics event is sent only when the reminder is being switched on.
                    Analytics.getInstance().onEvent(
                        AppConfig.instance,
                        "homepg_signbegin_click"
                    )
                }
                SignInReminderHelper().setCalendarReminder(
                    39321,
                    activity,
                    null,
                    isChecked
                )
                // Puts the switch back to its position before the tap; its shown state is only
                // reloaded from SignInReminderHelper in the next onCreate.
                this.isChecked = !isChecked
            }

        }

        findViewById<RecyclerView>(R.id.signInRv)?.run {
            // Four columns, with 4dp and 10dp spacing converted to pixels.
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtils.dp2px(4), DensityUtils.dp2px(10), false))
            adapter = itemAdapter
        }

        // With an empty list the grid stays empty, todayGold stays null and the plain button image
        // is shown.
        if (homeBean.daily_gold.isNotEmpty()) {
            var todayDay = 0
            // If several entries report today, the last one wins; todayDay stays 0 when none does.
            homeBean.daily_gold.forEach {
                if (it.is_today()) {
                    todayDay = it.day
                    todayGold = it
                }
            }
            homeBean.daily_gold.forEach {
                // For example, if the entry with day 3 is today, every entry gets today = 3.
                it.today = todayDay
            }
            // Only the last entry gets itemType 1; with 7 entries that is index 6.
            homeBean.daily_gold[homeBean.daily_gold.size - 1].itemType = 1
            itemAdapter.setList(homeBean.daily_gold)
        }

        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
            onCloseClick(it)
        }

        findViewById<ImageView>(R.id.signInBtn)?.run {
            animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            // A null todayGold or a null jlsp_num counts as 0, which picks the plain image.
            if ((todayGold?.jlsp_num ?: 0) > 0) {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }

            setOnClickListener {
                onSignInClick(it)
            }
        }
    }

    private fun onCloseClick(v: View) {
        // The listener runs before dismiss.
        onCloseListener()
        dismiss()
    }

    private fun onSignInClick(v: View) {
        // is_today is checked again at tap time; if it is false, nothing happens and the popup
        // stays open.
        todayGold?.let { data ->
            if (data.is_today()) {
                Analytics.getInstance().onEvent(
                    activity,
                    "homepage_sign_click"
                )
                onSignInListener(data)
                dismiss()
            }
        }
    }
}
