package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.home.model.NewUserRedPacketRequest
import com.garrilix.walk.utils.SignInHelper2
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ConfigHolder
import unnamed.RequestCallback

/** A centred popup on the plain dialog layout: a title, a message, a confirm button and close. */
@SuppressLint("ViewConstructor")
open class SimpleCenterDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_simple

    override fun onCreate() {
        findViewById<TextView>(R.id.dialog_title).text = title
        findViewById<TextView>(R.id.dialog_message).text = message
        findViewById<TextView>(R.id.dialog_confirm).apply {
            text = confirmText
            setOnClickListener {
                dismiss()
                callback(1)
            }
        }
        findViewById<View>(R.id.dialog_close).setOnClickListener {
            dismiss()
            callback(0)
        }
    }
}

/** The random-withdraw guide popup: 1 goes to the withdrawal, 0 closes. */
@SuppressLint("ViewConstructor")
class RandomTxDialog(activity: Activity, callback: (Int) -> Unit) :
    SimpleCenterDialog(activity, "现金天天领", "每天都能领现金，可立即提现", "去提现", callback)

/**
 * Tells of [money] yuan paid out to Alipay in the withdraw-success popup (see
 * NewTwoWithdrawSuccessDialog); a reminder asked for there is turned on. Closing it goes on with
 * [onClose].
 */
object NewWithdrawSuccessDialog {
    fun show(activity: Activity, money: String, btnType: Int, withdrawType: Int, onClose: () -> Unit) {
        val result = WithdrawResult()
        result.money = money
        result.payType = 2
        result.withdraw_tips1 = "提现成功"
        result.withdraw_tips2 = "${money}元已打款到支付宝"
        result.btnType = btnType
        result.withdrawType = withdrawType
        NewTwoWithdrawSuccessDialog.show(activity, result) { remind ->
            if (remind) SignInHelper2().setCalendarReminder(39321, activity, null, true)
            onClose()
        }
    }
}

/**
 * The new-user red packet, doubled by a choice: 1 when the double was claimed, 0 when the user
 * closes or the claim is refused (the user is told why).
 */
class RedPacketDialogFragment : DialogFragment() {

    private var redPacket: RedPacketBean? = null
    private var choiceListener: ((Int) -> Unit)? = null

    fun setOnChoiceListener(listener: (Int) -> Unit) {
        choiceListener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String, bean: RedPacketBean?) {
        redPacket = bean
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        view.findViewById<TextView>(R.id.dialog_title).text = "新人红包"
        view.findViewById<TextView>(R.id.dialog_message).text = "+${redPacket?.hongbao_gold ?: "0"}金币"
        view.findViewById<TextView>(R.id.dialog_confirm).apply {
            text = "翻倍领取"
            setOnClickListener { claimDouble() }
        }
        view.findViewById<View>(R.id.dialog_close).setOnClickListener { choose(0) }
        return view
    }

    private fun claimDouble() = NewUserRedPacketRequest(object : RequestCallback<RedPacketBean> {
        override fun onSuccess(result: RedPacketBean?, code: Int) = choose(1)

        override fun onError(errMsg: String, code: Int) {
            ToastHelper.show(errMsg)
            choose(0)
        }

        override fun onFailure(errMsg: String, code: Int) = onError(errMsg, code)

        override fun onSuccess(code: Int, msg: String) {}

        override fun onFail(code: Int, msg: String) {}
    }, true).execute(ConfigHolder.get().getBaseUrl())

    private fun choose(choice: Int) {
        dismiss()
        choiceListener?.invoke(choice)
    }

    companion object {
        fun newInstance() = RedPacketDialogFragment()
    }
}
