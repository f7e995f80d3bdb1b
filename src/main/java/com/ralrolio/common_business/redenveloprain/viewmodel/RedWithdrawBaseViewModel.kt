/*
 * Runs the verification and withdrawal flow for a red-packet screen and reports each result to the
 * screen through LiveData fields. attachActivity registers on EventBus and builds the SMS, auth
 * and RedPacketAuth helpers, passing this view model to each as its callback, then starts the
 * YiDun setup that opens the SMS verification page. Results return through the callback overrides
 * and are posted as Any, so one field can carry strings, beans or status codes. A captcha's
 * validate token goes to authManager, and the SMS page's completion returns as a UserVerityEvent
 * matched by class name. attachActivity has to run first, because startWithdraw, sendCode,
 * submitAuth and the captcha result all go through nullable helpers and do nothing while those are
 * null.
 */
package com.ralrolio.common_business.redenveloprain.viewmodel

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.ralrolio.common_business.redenveloprain.auth.RedPacketAuth
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.RouteUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AuthHelper
import unnamed.Logger
import unnamed.RequestCallback
import unnamed.SmsHelper
import unnamed.WithdrawCallback
import unnamed.YiDunManager

 /**
  * Open so that subclasses can override requestCode and openMessageAuth. Every callback posts with
  * LiveData's setValue, which Android requires to run on the main thread.
  */
 open class RedWithdrawBaseViewModel: BaseViewModel(), WithdrawCallback, RequestCallback<Any> {
    val walletLiveData = MutableLiveData<Any>()
    val statusLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()
    val permissionsLiveData = MutableLiveData<List<String>>()
    val dataLiveData = MutableLiveData<Any>()
    val closeLiveData = MutableLiveData<Boolean>()
    var loadingCallback: LoadingCallback? = null
        private set
    /**
     * Passed to requestPermissions so that the activity can recognise the result of this
     * permission request.
     */
    open val requestCode = 1000
    private val tag = "WithdrawViewModel"
    var authManager: RedPacketAuth? = null
        private set
    private var authHelper: AuthHelper? = null
    var smsHelper: SmsHelper? = null
        private set

    override fun onCleared() {
        super.onCleared()
        // Pairs with the register call in attachActivity, so the view model gets no events after
        // it is cleared.
        EventBus.getDefault().unregister(this)
    }


    override fun onWechatResult(bean: WechatBean?) {
        walletLiveData.value = bean!!
    }

    /**
     * The SMS page is opened from the callback that YiDunManager invokes, not at the moment this
     * method is called.
     */
    fun initYiDunAuth(activity: Activity) {
        YiDunManager.instance.initYiDun(activity) {
            openMessageAuth(activity)
        }

    }

    /**
     * Bundles the message and the type code into one RequestFailModel, so that observers of
     * errorLiveData receive both in a single value.
     */
    override fun onFailure(error: String, type: Int) {
        val requestFailModel = RequestFailModel()
        requestFailModel.errCode = type
        requestFailModel.errMsg = error
        errorLiveData.value = requestFailModel
    }

    fun startWithdraw(
        money: String,
        withdraw_id: String,
        type: String,
        prepay: String,
        pay_type: String
    ) {
        // Does nothing until attachActivity has run, because authManager stays null until then.
        authManager?.withdraw(money, withdraw_id, type, prepay, pay_type)

    }

    override fun onStatusMessage(message: String?) {
        statusLiveData.value = message!!
    }

    override fun onComplete() {
        // Posts the Int 200 to the same LiveData that onStatusMessage fills with strings, so
        // observers tell completion from a message by the value's type; onUserVerityEvent also
        // ends here.
        statusLiveData.value = 200
    }

    override fun onSuccess(data: Any?, status: Int) {
        if (data is WithdrawResult) {
            data.status = status
        }
        errorLiveData.value = data!!

    }

    fun stopAuthHelper() {
        authHelper?.stop()
    }

    /** The captcha id of the latest startCaptcha, which the reused listener validates against. */
    private var captchaId: String? = null

    /**
     * Sets the global captchaRunning flag even when captchaId is empty and no captcha is shown.
     * The listener is built only on the first call and is reused on every later one.
     */
    fun startCaptcha(activity: Activity, captchaId: String?, mode: String?) {
        AppConfig.captchaRunning = true
        this.captchaId = captchaId
        if (this.captchaListener == null) {
            this.captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    // A user close and a tip close both dismiss the loading indicator and post
                    // true to closeLiveData; a close after successful verification only logs,
                    // because onValidate has already acted on the token.
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        loadingCallback?.dismiss()
                        closeLiveData.value = true
                        Logger.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        Logger.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        Logger.d(tag, "YiDunVerify onClose loading关闭")
                        loadingCallback?.dismiss()
                        closeLiveData.value = true
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger.d(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    Logger.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(
                        tag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )
                    // An empty validate token means verification failed, so the failure is
                    // reported instead of the token being checked.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(tag, "YiDunVerify 验证成功 ")
                        authManager?.verifyCaptcha(validate, this@RedWithdrawBaseViewModel.captchaId)
                    } else {
                        Logger.d(tag, "YiDunVerify 验证失败 ")
                        authManager?.reportCaptchaError()
                    }
                }

            }
        }
        if (!TextUtils.isEmpty(captchaId)) {
            // Any mode other than MODE_CAPTCHA's string selects the no-sense mode; for example, a
            // null mode gives MODE_INTELLIGENT_NO_SENSE.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == mode
            Logger.d(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val captchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                //验证码尺寸
                .size("small")
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
                    else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                )
                //验证码监听回调
                .listener(captchaListener) //验证码加载超时时间
                .timeout(10000)
                //开启调试模式
                .debug(AppConfig.debug)
                .build(activity)
            // Captcha.getInstance() is shared, so every call initialises it again with the new
            // configuration before validate starts the check.
            Captcha.getInstance().init(captchaConfiguration).validate()

        }


    }


    interface LoadingCallback {
        fun dismiss()

    }


    /**
     * Created by the first startCaptcha call and kept afterwards; it refers to this view model,
     * not to the activity.
     */
    private var captchaListener: CaptchaListener? = null


    open fun openMessageAuth(activity: Activity) {
        Log.e("acme","开启了界面-red--")
        // The simple name of the runtime class travels as position, so that onUserVerityEvent can
        // pick out the event meant for this view model; each subclass sends its own name.
        val bundle = bundleOf("position" to javaClass.simpleName)
        RouteUtils.navigate("/b_walk_feed/MessageAuthActivity", bundle)
    }

    fun requestPermission(activity: Activity) {
        val permissionsMiss: MutableList<String> = ArrayList()

        // From API 30 the phone-number permission is checked, and earlier versions check phone
        // state instead.
        val accessPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_PHONE_NUMBERS else Manifest.permission.READ_PHONE_STATE
        // If the check throws, the exception is only printed and the list stays empty, so the code
        // goes on as if the permission had been granted.
        try {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    accessPermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsMiss.add(accessPermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (permissionsMiss.size == 0) {

            // permissionsLiveData receives [operators, phoneNum] when both are non-empty and an
            // empty list otherwise; for example, an empty phoneNum posts [].
            YiDunManager.instance.fetchPhoneInfo {
                    operators, phoneNum ->
                val list = mutableListOf<String>()
                if (operators.isNotEmpty() && phoneNum.isNotEmpty()){
                    list.add(operators)
                    list.add(phoneNum)
                    permissionsLiveData.value = list
                }else{
                    permissionsLiveData.value = list
                }

            }
        } else {
            Log.e("acme", "请求授权:----$activity")
            // The outcome of this request arrives at the activity under requestCode, not in this
            // view model.
            activity.requestPermissions(permissionsMiss.toTypedArray(), requestCode)
        }

    }

    fun attachActivity(activity: Activity) {
        // EventBus throws when an object registers twice, so the check lets attachActivity run
        // again; each call replaces every helper with one bound to the new activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        smsHelper = SmsHelper(activity, this)

        authHelper = AuthHelper(activity, this)

        authManager = RedPacketAuth(activity, this)
        initYiDunAuth(activity)
    }

    fun sendCode(action: Int) {
        // The action code is passed as its decimal string, so 3 becomes "3".
        smsHelper?.sendCode(action.toString())
    }

    fun submitAuth(token: String, accessToken: String) {
        authManager?.verifyPhone(token, accessToken)
    }

    override fun onWalletUpdate(payload: String?) {
        walletLiveData.value = payload!!
    }

    /** The SMS page that openMessageAuth opened verified the phone: the check is complete. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(evt: UserVerityEvent) {
        // Events whose position names another class are ignored, so only the page that this class
        // opened completes its flow.
        if (evt.position == javaClass.simpleName) onComplete()
    }

}
