/*
 * Inflates the withdrawal layout, creates a WithdrawPresenter for this page and wires two buttons.
 * Binding the account sends the device's ANDROID_ID with the typed account; withdrawing disables
 * the button and asks for the withdrawal. The presenter answers through the public methods below:
 * success and errors enable the button again, and a success also fetches the balance again.
 * onBalanceLoaded reads the balance from SpHelper, not from the callback.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.UserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.Router
import com.garrilix.walk.R
import com.garrilix.walk.home.presenter.WithdrawPresenter
import unnamed.SpHelper

/**
 * The ATM withdrawal page (route /b_walk_feed/AtmWithDrawActivity): the balance, the bank account
 * the money goes to, and a 1-yuan withdrawal; WithdrawPresenter reports each outcome here.
 */
class AtmWithDrawFragment : Fragment() {

    /**
     * All four are set in onViewCreated, and the callbacks below touch them, so they expect
     * onViewCreated to have run.
     */
    private lateinit var presenter: WithdrawPresenter
    private lateinit var balance: TextView
    private lateinit var withdraw: View
    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_atm_withdraw, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = WithdrawPresenter(requireActivity(), this)
        // Each !! fails at once if the layout lacks that id.
        balance = view.findViewById<TextView>(R.id.tvBalance)!!
        withdraw = view.findViewById<View>(R.id.tvWithdraw)!!
        message = view.findViewById<TextView>(R.id.tvMessage)!!
        val account = view.findViewById<EditText>(R.id.etAccount)!!
        view.findViewById<View>(R.id.tvBindAccount)!!.setOnClickListener {
            val deviceId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
            presenter.submitWithdraw(deviceId, account.text.toString())
        }
        withdraw.setOnClickListener {
            // The button stays disabled until a success or an error callback calls
            // setLoading(false).
            setLoading(true)
            presenter.requestWithdraw()
        }
        presenter.fetchBalance()
    }

    fun onBalanceLoaded() {
        // Shows whatever money was last stored, or 0 when none was.
        balance.text = "余额：${SpHelper.getString("KEY_USER_MONEY", "0")}元"
    }

    fun onWithdrawSuccess(code: Int, result: WithdrawResult?) {
        setLoading(false)
        message.text = result?.withdraw_tips2 ?: "提现成功"
        presenter.fetchBalance()
    }

    fun showError(code: Int, msg: String?) {
        setLoading(false)
        message.text = msg
    }

    /**
     * Handled as an error; both ignore the code.
     */
    fun showWarning(msg: String?, code: Int) = showError(code, msg)

    /**
     * Unlike showError, this leaves the withdraw button's state as it is.
     */
    fun showMessage(msg: String?, code: Int) {
        message.text = msg
    }

    fun setLoading(loading: Boolean) {
        withdraw.isEnabled = !loading
    }

    fun onLoginRequired() = Router.navigate("/b_walk_feed/LoginActivity")

    fun onUserInfo(info: UserInfo) = showMessage("已认证：${info.real_name}", 111)

    fun displayVerifyError(bean: YiDunVerifyErrorBean) = showMessage(bean.captcha_verify_out_text, 0)

    fun onVerifySuccess() = showMessage("验证成功", 0)

    fun onUnlocked() = showMessage("账户已解锁", 0)

    fun onSignupResult(result: SignupActivityBean.Result?) = showMessage(result?.text, 0)
}
