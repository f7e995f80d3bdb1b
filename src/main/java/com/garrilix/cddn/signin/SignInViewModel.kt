/*
 * Sends the sign-in flow's requests through RequestHelper and posts each outcome to a LiveData the
 * page observes. withdraw writes signInResult and the phone check writes phoneVerifyResult. The
 * RTA check writes rtaResult. The captcha check writes captchaVerifyResult, or, by way of
 * onVerifyFail, captchaVerifyError. A validate the server turns down and a failed captcha request
 * both end in onVerifyFail. In either case the page sees captchaVerifyError only once the failure
 * report itself answers: the report's bean on success, null on failure.
 */
package com.garrilix.cddn.signin

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ConfigHolder
import unnamed.ResultCallbacks
import unnamed.RtaListener
import unnamed.VerifyHelper

/**
 * The sign-in flow's requests. Each answer lands in its LiveData; a refused payout or phone check
 * is shown as the server's text and lands as null / false.
 */
class SignInViewModel : BaseViewModel() {
    /**
     * Null after a failed withdraw, so observers read null as the failure, not as no data yet.
     */
    val signInResult = MutableLiveData<NewSignInResultBean?>()
    /**
     * True on a passed check, false on a refused one.
     */
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val captchaVerifyResult = MutableLiveData<YiDunVerifyBean?>()
    val captchaVerifyError = MutableLiveData<YiDunVerifyErrorBean?>()
    /**
     * False both when the user is not a target and when the check fails.
     */
    val rtaResult = MutableLiveData<Boolean>()

    /** The day's payout to [payType]: [stage] "1" only checks it, "2" signs the day and pays. */
    fun withdraw(type: String, money: String, withdrawId: String, payType: String, stage: String) =
        RequestHelper.of(this).call(
            "sign/withdraw",
            RequestParams.params("type" to type, "money" to money, "withdraw_id" to withdrawId, "pay_type" to payType, "prepay" to stage),
            NewSignInResultBean::class.java,
            ResultCallbacks<NewSignInResultBean>(onSuccess = { signInResult.value = it }, onFailed = {
                ToastHelper.show(it.errMsg)
                signInResult.value = null
            })
        )

    /** Whether the user is an RTA target (whose first payout is the RTA amount). */
    fun showRta() = VerifyHelper(object : RtaListener {
        override fun onRtaTarget(result: RtaIsTargetBean?) {
            // A null result counts as not a target.
            rtaResult.value = result?.is_rta_target == true
        }

        override fun onRtaError(errMsg: String) {
            // An error is treated like a "no"; its message is not shown.
            rtaResult.value = false
        }
    }).start()

    /** The one-tap phone check's token pair. */
    fun onVerifySuccess(phone: String, token: String) =
        RequestHelper.of(this).verifyPhoneRequest(ConfigHolder.getInstance().getUserId(), phone, token, ResultCallbacks<Any>(
            onSuccess = { phoneVerifyResult.value = true },
            onFailed = {
                ToastHelper.show(it.errMsg)
                phoneVerifyResult.value = false
            }
        ))

    /** A captcha's validate; one the server turns down counts as a failed captcha. */
    fun verifySuccess(validate: String, captchaId: String) =
        RequestHelper.of(this).verifyCaptchaRequest(ConfigHolder.getInstance().getUserId(), validate, captchaId, ResultCallbacks<YiDunVerifyBean>(
            onSuccess = { if (it?.isResult == true) captchaVerifyResult.value = it else onVerifyFail() },
            onFailed = { onVerifyFail() }
        ))

    /** Reports a captcha that gave no validate. */
    fun onVerifyFail() = RequestHelper.of(this).reportYiDunCaptchaError(ResultCallbacks<YiDunVerifyErrorBean>(
        onSuccess = { captchaVerifyError.value = it },
        onFailed = { captchaVerifyError.value = null }
    ))
}
