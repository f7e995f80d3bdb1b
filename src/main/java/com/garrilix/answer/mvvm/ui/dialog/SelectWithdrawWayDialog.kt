/*
 * Its two keys call the view model's withdraw with pay type "1" for WeChat or "2" for Alipay, and
 * it shows the amount from the challenge result. Neither key closes the popup; only the close key
 * does.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** Withdraws the challenge's money to WeChat or Alipay. */
@SuppressLint("ViewConstructor")
class SelectWithdrawWayDialog(activity: Activity, private val viewModel: AnswerHomeViewModel) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_select_withdraw_way

    override fun onShow() {
        // Read on every show, so a result loaded after creation still appears; with no result or
        // no money it shows 0.00.
        popupImplView.findViewById<TextView>(R.id.tvWithdrawMoney).text = "提现${viewModel.challengeResultLiveData.value?.money ?: "0.00"}元"
    }

    override fun onCreate() {
        popupImplView.findViewById<TextView>(R.id.tvWechat).setOnClickListener { viewModel.withdraw("1") }
        popupImplView.findViewById<TextView>(R.id.tvAlipay).setOnClickListener { viewModel.withdraw("2") }
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
