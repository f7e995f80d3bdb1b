/*
 * Runs four independent server calls through RequestHelper and publishes each outcome in its own
 * LiveData: a phone check, a captcha-error report, a captcha verify and a RandomTx request.
 * Success stores the response (or true), and failure stores null (or false), so observers must
 * treat null as failure. Values are set with setValue, which LiveData allows only on the main
 * thread.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.network.RequestHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ConfigHolder
import unnamed.ResultCallbacks

class HomeRandomTxViewModel : BaseViewModel(){
    var randomTxResult = MutableLiveData<RandomTxResultBean?>()
        private set
    /**
     * Holds only true or false once a reply arrives; its starting null means no answer yet.
     */
    val phoneAuthResult = MutableLiveData<Boolean?>()

    /**
     * The success payload is dropped, and only whether the call succeeded is kept.
     */
    fun requestYiDunPhoneAuth(token:String,accessToken:String) {
        RequestHelper.of(this).verifyPhoneRequest(ConfigHolder.getInstance().getUserId(),token,accessToken,
            ResultCallbacks(
                onSuccess = {
                    phoneAuthResult.value = true
                },
                onFailed = {
                    phoneAuthResult.value = false
                }
            )
        )
    }


    val yiDunVerifyErrorResult = MutableLiveData<YiDunVerifyErrorBean?>()
    fun reportYiDunVerifyError() {
        RequestHelper.of(this).reportYiDunCaptchaError(
            ResultCallbacks(
                onSuccess = {
                    yiDunVerifyErrorResult.value = it
                },
                onFailed = {
                    yiDunVerifyErrorResult.value = null
                }
            )
        )
    }

    val yiDunVerifyResult = MutableLiveData<YiDunVerifyBean?>()
    fun requestYiDunVerify(validate:String,captcha_id:String) {
        // The user id is read from ConfigHolder at call time, not cached.
        RequestHelper.of(this).verifyCaptchaRequest(ConfigHolder.getInstance().getUserId(),validate,captcha_id,
            ResultCallbacks(
                onSuccess = {
                    yiDunVerifyResult.value = it
                },
                onFailed = {
                    yiDunVerifyResult.value = null
                }
            )
        )
    }



    /**
     * All five arguments are passed to the request unchanged, and a later reply overwrites an
     * earlier one.
     */
    fun requestRandomTx(type: String, money: String,withdraw_id:String,pay_type:String,prepay:String) {
        RequestHelper.of(this).requestRandomTx(type, money,withdraw_id,pay_type, prepay,
            ResultCallbacks(
                onSuccess = {
                    randomTxResult.value = it
                },
                onFailed = {
                    randomTxResult.value = null
                }
            )
        )
    }
}
