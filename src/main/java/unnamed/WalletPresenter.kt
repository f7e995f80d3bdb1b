/*
 * Builds the wallet page's view once in init, then reloads the balance from quiz/wallet on every
 * resume, after a phone-check event and after a WeChat bind. The view is held only from init to
 * onDestroy, so a reload that answers after onDestroy finds it null and writes nothing. WeChat
 * binding goes through a WechatAuthHelper made on first use, which reports back through the
 * WxBindListener methods below.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.common.utils.RouteUtils

/**
 * The older (presenter) form of the quiz wallet: its view shows the balance and the withdrawal level
 * of the same backend wallet; back, the withdrawal records and the ATM page; WeChat is bound by code.
 */
class WalletPresenter(private val activity: FragmentActivity, private val listener: WalletActionListener) : WxBindListener {
    private var view: View? = null
    /**
     * Made on the first bindWechat, so a page that never binds never creates the bind presenter.
     */
    private val wechat by lazy { WechatAuthHelper(activity, this) }

    fun init(savedInstanceState: Bundle?) {
        // Inflated without a parent, so the page must add getContentView to its own layout.
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_user_wallet, null).apply {
            findViewById<View>(R.id.ivBack).setOnClickListener { activity.finish() }
            findViewById<View>(R.id.tvWithdrawDetail).setOnClickListener { RouteUtils.navigate("/b_walk_feed/NewWithDrawDataActivity") }
            findViewById<View>(R.id.tvBtnWithdraw).setOnClickListener { RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity") }
        }
    }

    fun getContentView(): View? = view

    fun onResume() = refresh()

    fun onDestroy() {
        view = null
    }

    /**
     * Each text view is looked up again for every answer, and a null wallet leaves the money and
     * level texts empty.
     */
    fun refresh() = RequestHelper().call("quiz/wallet", RequestParams.commonParams(), AnswerWithdrawBean.Result::class.java,
        ResultCallbacks<AnswerWithdrawBean.Result>({ wallet ->
            view?.findViewById<TextView>(R.id.tvMoney)?.text = wallet?.money
            view?.findViewById<TextView>(R.id.tvTitle)?.text = wallet?.level_withdraw?.title
            view?.findViewById<TextView>(R.id.tvDesc)?.text = wallet?.level_withdraw?.desc
        }, { ToastHelper.show(it.errMsg) }))

    /** An event for the page: 211 = the phone was verified, so the wallet is loaded again. */
    fun handleEvent(event: Any?, code: Int) {
        if (code == 211) refresh()
    }

    fun bindWechat(code: String) = wechat.bindCode(code)

    override fun onWxBound(bean: WechatBean?) {
        ToastHelper.show("绑定微信成功")
        refresh()
    }

    override fun onWxBindFail(errorMsg: String?) = ToastHelper.show("绑定微信失败")
}
