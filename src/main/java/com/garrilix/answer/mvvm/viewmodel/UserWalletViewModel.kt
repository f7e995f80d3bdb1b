/*
 * Each call posts its outcome to a LiveData field that the wallet page observes. WeChat binding
 * takes two steps: bindWx starts a login with a WechatAuthHelper and keeps it, then bindWxByCode
 * hands the returned code to that same helper, which answers through the WxBindListener methods.
 * Phone and captcha checks send the user id read from ConfigHolder at call time. Some failures
 * toast, some post false or null and some are dropped, so each field's failure meaning differs.
 */
package com.garrilix.answer.mvvm.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.AdPosition
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResult
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.model.SignupRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ConfigHolder
import unnamed.RequestCallback
import unnamed.ResultCallbacks
import unnamed.WechatAuthHelper
import unnamed.WxBindListener

/**
 * The quiz wallet's backend calls: the wallet, its withdrawals with their WeChat binding, phone
 * and captcha checks (through the withdrawal core), free energy and the challenge sign-up.
 */
class UserWalletViewModel : BaseViewModel(), WxBindListener {

    /**
     * NetworkResult carries both outcomes; null until the first load.
     */
    val walletData = MutableLiveData<NetworkResult<AnswerWithdrawBean.Result>?>()
    val withdrawData = MutableLiveData<WithdrawResult?>()
    val limitedActivityStatus = MutableLiveData<String>()
    val takeLivesData = MutableLiveData<LiveBean?>()
    val bindWxResult = MutableLiveData<Boolean>()
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val captchaVerifyData = MutableLiveData<YiDunVerifyBean>()
    val captchaErrorData = MutableLiveData<YiDunVerifyErrorBean?>()

    /**
     * Kept between bindWx and bindWxByCode; it is null until bindWx runs, so a code that arrives
     * before then is ignored.
     */
    private var wechat: WechatAuthHelper? = null
    /**
     * A getter, so each request reads the user id at that moment.
     */
    private val uid get() = ConfigHolder.getInstance().getUserId()

    /**
     * Errors post an error result rather than toasting.
     */
    fun loadWalletData() = RequestHelper().call("quiz/wallet", RequestParams.commonParams(), AnswerWithdrawBean.Result::class.java,
        ResultCallbacks<AnswerWithdrawBean.Result>({ walletData.value = NetworkResult.success(it) }, { walletData.value = NetworkResult.error(it.errMsg) }))

    /** Withdraws by rule [withdrawId] to [type]; [stage] "1" only checks it may. */
    fun withdraw(stage: String, withdrawId: String, type: String) = RequestHelper().call("quiz/wallet_withdraw",
        RequestParams.params("stage" to stage, "withdraw_id" to withdrawId, "pay_type" to type), WithdrawResult::class.java,
        ResultCallbacks<WithdrawResult>({ withdrawData.value = it }, { ToastHelper.show(it.errMsg) }))

    fun bindWx(activity: Activity) {
        // Replaces any earlier helper, so only the latest login's code can be bound; the wallet
        // position is sent as a string.
        wechat = WechatAuthHelper(activity, this).apply { login(AdPosition.USER_WALLET.toString()) }
    }

    /**
     * Does nothing and returns null if bindWx was never called.
     */
    fun bindWxByCode(code: String) = wechat?.bindCode(code)

    override fun onWxBound(bean: WechatBean?) {
        // The bean is not read; only success is posted.
        bindWxResult.value = true
    }

    /**
     * The message is not shown; only false is posted.
     */
    override fun onWxBindFail(errorMsg: String?) {
        bindWxResult.value = false
    }

    /**
     * Both outcomes post, true or false, and the error message is not shown.
     */
    fun verifyPhone(token: String, accessToken: String) = RequestHelper().verifyPhoneRequest(uid, token, accessToken,
        ResultCallbacks<Any>({ phoneVerifyResult.value = true }, { phoneVerifyResult.value = false }))

    /**
     * A null bean on success posts nothing; a failure only toasts.
     */
    fun verifyCaptcha(validate: String, captchaId: String) = RequestHelper().verifyCaptchaRequest(uid, validate, captchaId,
        ResultCallbacks<YiDunVerifyBean>({ it?.let { bean -> captchaVerifyData.value = bean } }, { ToastHelper.show(it.errMsg) }))

    /**
     * A success posts even a null bean; failures are ignored.
     */
    fun reportCaptchaFailed() = RequestHelper().reportYiDunCaptchaError(ResultCallbacks<YiDunVerifyErrorBean>({ captchaErrorData.value = it }, {}))

    fun takeLives() = RequestHelper().call("quiz/take_lives", RequestParams.commonParams(), LiveBean::class.java,
        ResultCallbacks<LiveBean>({ takeLivesData.value = it }, {
            ToastHelper.show(it.errMsg)
            // Posted after the toast, so null means the take failed.
            takeLivesData.value = null
        }))

    /**
     * Only onSuccess is overridden here, so a failure posts nothing to limitedActivityStatus.
     */
    fun joinLimitedActivity() = SignupRequest(object : RequestCallback<SignupActivityBean.Result?> {
        override fun onSuccess(result: SignupActivityBean.Result?, code: Int) {
            // A null result posts "0".
            limitedActivityStatus.value = result?.bm_is_success ?: "0"
        }
    }).execute()
}
