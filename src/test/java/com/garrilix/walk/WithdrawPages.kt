package com.garrilix.walk

import android.os.Bundle
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean

/**
 * The smallest pages the later issues host a withdrawal in (a dialog and a fragment page): their
 * button starts the withdrawal of [info], the dialog with its fixed pay type, the page with the
 * pay-type picker. Their content is borrowed from the bind prompt's layout.
 */
class WithdrawDialogPage : BaseWithdrawDialogFragment<WithdrawBaseViewModel, DialogWithdrawBindPayBinding>() {
    override fun layoutId() = R.layout.dialog_withdraw_bind_pay

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.btnConfirm.setOnClickListener { mViewModel.startWithdraw(info) }
    }

    companion object {
        var info: WithdrawInfoBean? = null
    }
}

class WithdrawFragmentPage : WithdrawBaseFragment<WithdrawBaseViewModel, DialogWithdrawBindPayBinding>() {
    override fun layoutId() = R.layout.dialog_withdraw_bind_pay

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.btnConfirm.setOnClickListener {
            mViewModel.setUseSelectDialog(true)
            mViewModel.startSelectTypeWithdraw(WithdrawDialogPage.info)
        }
    }
}

/** A withdrawal as the server hands it to a page. */
fun withdrawInfo(money: String, payType: Int, prepay: Int = 2) = WithdrawInfoBean().apply {
    withdraw_id = "w1"
    this.money = money
    pay_type = payType
    this.prepay = prepay
    captcha_id = "walk-withdraw"
    verify_mode = "MODE_CAPTCHA"
}
