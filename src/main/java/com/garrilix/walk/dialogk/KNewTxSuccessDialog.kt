/*
 * Shows a withdrawal success popup with a pay-type icon, two tip lines and the amount from
 * WithdrawResult, plus an optional bottom ad. The submit button has three modes, checked in the
 * same order for its text and its action. For a big withdrawal it opens a customer service web
 * page. When the reminder is off and the bean allows it, the first tap sets a calendar reminder.
 * Otherwise the tap reports 0 and closes.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.utils.SignInReminderHelper
import unnamed.CustomerServiceHelper

/**
 * callback always gets 0, from the close button and from the final submit; the customer service
 * path never calls it.
 */
@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog (
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback :((result: Int)-> Unit)
) : BaseCenterPopup(activity) {

    /**
     * onCreate reloads this from SignInReminderHelper, so only a setChecked call made after
     * onCreate changes the submit mode.
     */
    private var checked = false

    override fun getImplLayoutId() = R.layout.dialog_tx_success_new_k

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // Nothing is loaded when AppConfig reports ads disabled, or when the layout has no
        // adContainerFly.
        loadAd()

        checked = SignInReminderHelper.isCalendarReminderOn(activity)
        findViewById<ImageView>(R.id.topIv)?.run {
            // payType 2 selects tx_icon_zfb_blue; every other value selects
            // dialog_icon_wechat_top.
            if (dataBean.payType == 2) {
                setImageResource(R.mipmap.tx_icon_zfb_blue)
            } else {
                setImageResource(R.mipmap.dialog_icon_wechat_top)
            }
        }
        findViewById<TextView>(R.id.titleTv)?.run {
            text = dataBean.withdraw_tips1
        }
        findViewById<TextView>(R.id.desTv)?.run {
            text = dataBean.withdraw_tips2
        }
        findViewById<TextView>(R.id.moneyTv)?.run {
            text = "+${dataBean.money}"
        }
        findViewById<TextView>(R.id.submitBtnTv)?.run {
            // isIs_big is checked first, so a big withdrawal shows detx_btn_text even when the
            // reminder is off.
            text = when {
                dataBean.isIs_big -> dataBean.detx_btn_text
                !checked && dataBean.isShowCalendarRemind() -> {
                    "提醒我明日签到"
                }
                else -> "继续赚钱"
            }
            setOnClickListener {
                onSubmitClick(this, it)
            }
        }
        findViewById<ImageView>(R.id.close_btn)?.run {
            // A big withdrawal hides the close button, so the submit button is the only button
            // left.
            visibility = if (dataBean.isIs_big) View.GONE else View.VISIBLE
            setOnClickListener {
                onCloseClick(it)
            }
        }
    }

    private fun onCloseClick(v: View) {
        callback(0)
        dismiss()
    }

    private fun loadAd() {
        if (AppConfig.instance.isAdDisabled()) {
            return
        }
        findViewById<FrameLayout>(R.id.adContainerFly)?.let { viewGroup ->
            viewGroup.showBottomAd(
                BottomADParam(
                    true,
                    "提现成功弹窗",
                    ""
                )
            )
        }
    }

    private fun onSubmitClick(button: TextView, v: View) {
        // The customer service path dismisses without calling callback.
        if (dataBean.isIs_big) {
            CustomerServiceHelper.onOpen()
            // 跳转客服
            val intent = Intent(activity, WebViewActivity::class.java)
            val bundle = Bundle()
            // The web page URL comes from waiter_url, under the "Url" key.
            bundle.putString("Url", dataBean.waiter_url)
            bundle.putString("Task", "Login")
            bundle.putString("Title", "客服反馈")
            intent.putExtras(bundle)
            activity.startActivity(intent)
            dismiss()
            return
        }

        // Same test as the button text in onCreate. The first tap sets the reminder and keeps the
        // popup open, and the next tap falls through to callback.
        if (!checked && dataBean.isShowCalendarRemind()) {
            SignInReminderHelper().setCalendarReminder(39321, activity, null, true)
            checked = true
            button.text = "继续赚钱"
            return
        }

        callback(0)
        dismiss()
    }
}
