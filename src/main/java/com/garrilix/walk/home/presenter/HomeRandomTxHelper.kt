/*
 * Runs a singleton withdrawal flow tied to one host activity or fragment. A dialog shows the
 * amount, an account dialog then starts an interstitial ad, and the ad's ContinueEvent calls
 * verifyAndWithdraw. From there the checks run in order: payment-account binding, phone
 * verification by token or message auth, and an optional captcha, each one calling
 * verifyAndWithdraw again when it passes. Requests go through one shared HomeRandomTxViewModel,
 * whose LiveData results reach the on...Result handlers. When the checks pass, the withdrawal is
 * requested twice: the first non-null result starts the checks again with the captcha allowed, and
 * the second opens the success dialog.
 */
package com.garrilix.walk.home.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.RouteHelper
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.home.model.HomeRandomTxViewModel
import com.garrilix.walk.utils.SignInReminderHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.Captcha.CloseType
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaConfiguration.ModeType
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BindPayCallback
import unnamed.Logger
import unnamed.PhoneAuthPresenter
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest
import unnamed.SingletonHolder
import unnamed.YiDunHelper

/**
 * The private constructor leaves the companion's SingletonHolder as the only way to get an
 * instance, so these fields keep their state across dialog runs and across hosts. BindPayCallback
 * delivers the result of payment binding to onBindPayFailed and onBindPaySuccess.
 */
class HomeRandomTxHelper private constructor() :
    BindPayCallback {


    private val TAG = HomeRandomTxHelper::class.java.simpleName
    private val activityRef = KWeakReference<FragmentActivity>()
    private val fragmentRef = KWeakReference<Fragment>()
    /**
     * activity and fragment are read and written through these holders, so a read can give null;
     * the handlers check for null or isDestroyed before they act.
     */
    private var activity by activityRef
    private var fragment by fragmentRef
    /**
     * Created only when showRandomTxDialog sees a new activity; the BindPayTypeDialog callback
     * calls it once the user has chosen to bind.
     */
    private var authPresenter: PhoneAuthPresenter? = null
    /**
     * Gets 2 when the second withdrawal result arrives and 1 on the cancel and failure paths
     * below.
     */
    private var callback: ((Int) -> Unit)? = null
    /**
     * One launcher per kind of host; requestPermissions uses the fragment launcher only when a
     * fragment is set, so registerLaunchers must have been called for that same kind of host.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Holds the binding dialog so that onBindPayFailed can show it again.
     */
    private var dialogView: BasePopupView? = null
    /**
     * The amount dialog; it is dismissed only when the second withdrawal result arrives.
     */
    private var popupView: BasePopupView? = null
    private var captchaListener: CaptchaListener? = null
    private var taskBean: MainHeaderTaskBean? = null
    /**
     * Reset by each showRandomTxDialog call. It tells the first non-null withdrawal result apart
     * from the second one and chooses the last request argument, "1" or "2".
     */
    private var hasFirstResult = false
    /**
     * True only while showRandomTxDialog rebinds observers, so any value the LiveData hands over
     * during observe is ignored by the result handlers.
     */
    private var isReleased = false
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    /**
     * The owner the observers were last attached to, kept so that observeViewModel can detach them
     * before it attaches to a new host.
     */
    private var lifecycleOwner by KWeakReference<LifecycleOwner>()
    private var withdrawSuccess = false

    private fun showCaptcha() {
        AppConfig.enableCaptcha(true)
        // The listener is built once and reused by every later captcha, so it reads taskBean and
        // callback at the moment each event fires.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: CloseType) {
                    // Any close other than a successful verification ends the flow with 1,
                    // including a close by the user or by the loading tip.
                    if (closeType != CloseType.VERIFY_SUCCESS_CLOSE) callback?.invoke(1)
                    if (closeType == CloseType.USER_CLOSE) {
                        Logger.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == CloseType.VERIFY_SUCCESS_CLOSE) {
                        Logger.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == CloseType.TIP_CLOSE) {
                        Logger.d(TAG, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger.d(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    Logger.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate token is sent with the task's captcha_id for server
                    // checking. An empty one is reported as an error, and that report comes back
                    // through onYiDunVerifyError.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(TAG, "YiDunVerify 验证成功 ")
                        if (taskBean != null) {
                            viewModel.requestYiDunVerify(validate, taskBean?.captcha_id ?: "")
                        }
                    } else {
                        Logger.d(TAG, "YiDunVerify 验证失败 ")
                        viewModel.reportYiDunVerifyError()
                    }
                }
            }
        }
        // 在集成前请确保taskBean不为空
        if (taskBean != null) {
            // With an empty captcha_id no captcha is shown and no callback fires.
            if (!TextUtils.isEmpty(taskBean?.captcha_id)) {
                val captchaId = taskBean?.captcha_id
                // Only a verify_mode equal to MODE_CAPTCHA's string form gives the visible
                // captcha; any other value, null included, selects the no-sense intelligent mode.
                val isModeCaptcha = ModeType.MODE_CAPTCHA.toString() == taskBean?.verify_mode
                Logger.d(TAG, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
                val config =
                    CaptchaConfiguration.Builder().captchaId(captchaId).size("small")
                        .mode(if (isModeCaptcha) ModeType.MODE_CAPTCHA else ModeType.MODE_INTELLIGENT_NO_SENSE)
                        .listener(captchaListener).timeout(10000).debug(AppConfig.isDebug())
                        .build(activity)
                Captcha.getInstance().init(config).validate()
            }
        }
    }

    /**
     * Handles the withdrawal result in two stages. Example with a captcha required: the first
     * non-null bean calls verifyAndWithdraw(true), which shows the captcha. Its success asks for a
     * second request, and the second non-null bean closes the amount dialog, reports 2 and shows
     * the success dialog.
     */
    private fun onRandomTxResult(bean: RandomTxResultBean?) {
        // 页面销毁后：不再以 LiveData 的结果操作视图
        if (isReleased) return
        activity?.run {
            if (isDestroyed) return
        }
        // 第一次进入执行仅一次
        if (!hasFirstResult) {
            // A null first result reports 1 but leaves hasFirstResult false, so the next result is
            // still treated as the first.
            hasFirstResult = bean != null
            if (bean != null)
                verifyAndWithdraw(true)
            else callback?.invoke(1)
        } else {
            // 第二次更新，展示视图
            if (bean != null) {
                popupView?.dismiss()
                callback?.invoke(2)
                showWithdrawSuccessDialog(bean)
            } else {
                callback?.invoke(1)
            }
        }
    }

    /**
     * The single checkpoint that every resumed step comes back to. Binding is handled first and
     * ends the call; then either phone verification starts or the withdrawal is submitted. A null
     * taskBean stops everything silently.
     */
    private fun verifyAndWithdraw(isFirst: Boolean) {
        // 绑定支付宝
        if (taskBean == null) return
        // Only an explicit false opens the binding dialog; a null isBind_zfb skips binding.
        if (taskBean?.isBind_zfb == false) {
            activity ?: return
            dialogView = BindPayTypeDialog.show(activity!!) { isBindAli ->
                dialogView?.dismiss()
                if (isBindAli) authPresenter?.onAuthSuccess()
                else callback?.invoke(1)
            }
            return
        }
        // A phone check goes through permissions and a token, and it comes back here through
        // onVerifyPhoneResult or onUserVerityEvent once is_verify_phone has been cleared.
        if (taskBean?.is_verify_phone == true) requestPermissionsIfAlive()
        else submitWithdraw(isFirst)
    }

    /**
     * Copies the result bean into a WithdrawResult by a Gson round trip, so only fields whose JSON
     * names match are carried over; if that fails, a default WithdrawResult is shown.
     */
    private fun showWithdrawSuccessDialog(bean: RandomTxResultBean) {
        var result = WithdrawResult()
        try {
            val gson = Gson()
            val json = gson.toJson(bean)
            result = gson.fromJson(json, WithdrawResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result.withdrawType = 1
        result.btnType = 4
        // Turning the reminder down ends the flow with 1. Accepting it sets a calendar reminder
        // with the ids shown and sends no callback.
        NewTwoWithdrawSuccessDialog.show(activity!!, result) { remind ->
            if (!remind) callback?.invoke(1)
            else {
                withdrawSuccess = remind
                SignInReminderHelper().setCalendarReminder(39321, activity!!, fragment, true)
            }
        }
    }

    private fun onYiDunVerifyError(data: YiDunVerifyErrorBean?) {
        if (isReleased) return
        activity?.run {
            if (isDestroyed) return
        }
        if (data != null) {
            // When the server marks the captcha as timed out, the captcha instance is destroyed; a
            // failure while doing so is only printed.
            if (data.captcha_verify_out == true) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(data.captcha_verify_out_text))
                ToastHelper.show(data.captcha_verify_out_text.toString())
        }
    }

    companion object : SingletonHolder<HomeRandomTxHelper>(::HomeRandomTxHelper) {
        /**
         * Shared by the single instance and created on first use, so its LiveData outlives any one
         * host.
         */
        private val viewModel by lazy { HomeRandomTxViewModel() }
    }

    /**
     * The captcha runs only when isFirst is true, that is, after the first withdrawal result. The
     * calls after the ad and after each resumed check pass false and request the withdrawal
     * directly, with a missing type, money or withdraw_id sent as "", "0.0" or "null".
     */
    private fun submitWithdraw(isFirst: Boolean) {
        if (isFirst) {
            // 验证
            if (taskBean?.is_verify_captcha == true) {
                showCaptcha()
                return
            }
        }
        viewModel.requestRandomTx(
            taskBean?.type ?: "",
            taskBean?.money ?: "0.0",
            taskBean?.withdraw_id.toString(),
            "2",
            if (!hasFirstResult) "1" else "2"
        )
    }

    private fun openMessageAuth() {
        val bundle = Bundle()
        bundle.putString("position", "HomeRandomTxHelper")
        RouteHelper.navigate("/b_walk_feed/MessageAuthActivity", bundle)
    }

    /**
     * true builds a new auth presenter and starts YiDun auth, false only rebinds observers; both
     * ensure an EventBus registration, which unregisterEvents removes.
     */
    private fun initSession(isInitAuth: Boolean?) {
        isInitAuth?.let { request ->
            if (request) {
                authPresenter = PhoneAuthPresenter(activity, this@HomeRandomTxHelper)
                initYiDunAuth()
            }
        }
        observeViewModel()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        val helper = YiDunHelper.getInstance()
        helper.initAuth(activity!!) {

        }
    }

    /**
     * Ad type 1082 is the same code that onContinueEvent waits for with type 5000, which is how
     * the finished ad resumes the flow.
     */
    private fun showInterstitialAd(type: Int) {
        if (adPresenter == null)
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity!!)
        AppConfig.setAdType(0)
        val request = RewardAdRequest(activity!!, 5000)
        request.setParams(type, "", "")
        request.setListener(null)
        adPresenter?.showAd(activity!!, request.build(), RewardAdCallback(request))
    }

    /**
     * On success the phone flag is cleared, so verifyAndWithdraw moves past the phone step; on
     * failure YiDun auth is started again and the flow waits.
     */
    private fun onVerifyPhoneResult(isVerify: Boolean?) {
        // 页面销毁后：不再以 LiveData 的结果操作视图
        if (isReleased) return
        activity?.run {
            if (isDestroyed) return
        }
        if (isVerify == true) {
            taskBean?.is_verify_phone = false
            ToastHelper.show("手机号认证成功")
            verifyAndWithdraw(false)
        } else {
            YiDunHelper.getInstance().initAuth(activity!!) {}
        }
    }


    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPermissions() {
        val permissions = ArrayList<String>()
        activity ?: return
        // API 30 and above asks for READ_PHONE_NUMBERS; older versions ask for READ_PHONE_STATE.
        val permission  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        try {
            if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With the permission already granted, the token is requested at once; otherwise the
        // launcher's result goes to onPermissionResult.
        if (permissions.isEmpty()) {
            YiDunHelper.getInstance().requestToken { token: String, accessCode: String ->
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accessCode)) {
                    onTokenValid(token, accessCode)
                } else {
                    onVerifyFailed(token, accessCode)
                }
            }
        } else {
            if (fragment == null) {
                permissionLauncher?.launch(permissions.toTypedArray())
            } else {
                fragmentPermissionLauncher?.launch(permissions.toTypedArray())
            }
        }
    }

    /**
     * The permission map is not read: the token is requested whether or not the user granted it,
     * and an empty token or accessCode leads to message auth.
     */
    private fun onPermissionResult(result: Map<String, Boolean>?) {
        YiDunHelper.getInstance().requestToken { token: String, accessCode: String ->
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accessCode)) {
                onTokenValid(token, accessCode)
            } else {
                onVerifyFailed(token, accessCode)
            }
        }
    }

    private fun onYiDunVerifyResult(data: YiDunVerifyBean?) {
        // 页面销毁后：不再以 LiveData 的结果操作视图
        if (isReleased) return
        activity?.run {
            if (isDestroyed) return
        }
        // A null result leaves the captcha flag set and does nothing more.
        if (data != null) {
            taskBean?.is_verify_captcha = false
            verifyAndWithdraw(false)
        }
    }

    /**
     * Detaches all four observers from the previous owner, then attaches them to the fragment's
     * view lifecycle owner, or to the activity when there is no fragment. Without the removal, a
     * host that is still alive would get each result twice.
     */
    private fun observeViewModel() {
        lifecycleOwner?.let {
            viewModel.run {
                randomTxResult.removeObservers(it)
                phoneAuthResult.removeObservers(it)
                yiDunVerifyResult.removeObservers(it)
                yiDunVerifyErrorResult.removeObservers(it)
            }
        }
        lifecycleOwner = if (fragment == null) activity
        else fragment?.viewLifecycleOwner
        // With no owner, nothing is observed and results are not delivered.
        lifecycleOwner ?: return
        viewModel.run {
            randomTxResult.observe(lifecycleOwner!!) { onRandomTxResult(it) }
            phoneAuthResult.observe(lifecycleOwner!!) { onVerifyPhoneResult(it) }
            yiDunVerifyResult.observe(lifecycleOwner!!) { onYiDunVerifyResult(it) }
            yiDunVerifyErrorResult.observe(lifecycleOwner!!) { onYiDunVerifyError(it) }
        }
    }

    private fun requestPermissionsIfAlive() {
        activity?.run {
            if (isDestroyed) return
        }
        requestPermissions()
    }

    /**
     * Must be called by the host when it is torn down, since the EventBus registration is made by
     * showRandomTxDialog.
     */
    fun unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Starts a run. A new activity rebuilds the whole session; the same activity with a different
     * fragment only rebinds observers; the same activity and fragment keep the earlier callback.
     * Null activity or taskBean returns without showing anything.
     */
    fun showRandomTxDialog(
        activity: FragmentActivity?,
        fragment: Fragment?,
        taskBean: MainHeaderTaskBean?,
        callback: ((Int) -> Unit)?
    ) {
        if (activity == null) return
        if (taskBean == null) return

        isReleased = true
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            this.callback = callback
            initSession(true)

        } else if (this.fragment != fragment) {
            this.fragment = fragment
            this.callback = callback
            initSession(false)
        }
        isReleased = false

        /** 开始展示视图--***/
        this.taskBean = taskBean
        // Each run starts over at the first-result stage, even if an earlier run stopped halfway.
        hasFirstResult = false
        popupView = HomeRandomTxDialog.show(activity, taskBean.getMoney()) {
            // 1 from the amount dialog continues to the account dialog and then the ad; any other
            // value ends the flow with 1.
            if (it == 1) {
                EnterAccountDialog.show(this.activity!!, this.taskBean?.getMoney().toString()) {
                    showInterstitialAd(1082)
                }
            } else {
                this.callback?.invoke(1)
            }
        }
    }

    override fun onBindPayFailed(type: String?) {
        activity?.run {
            if (isDestroyed) return
        }
        // The binding dialog is shown again so the user can retry.
        dialogView?.show()
        ToastHelper.show("绑定支付宝失败")
    }


    override fun onBindPaySuccess() {
        activity?.run {
            if (isDestroyed) return
        }
        ToastHelper.show("绑定支付宝成功")
        // Marking the task as bound makes the next verifyAndWithdraw skip the binding step.
        taskBean?.setBind_zfb(true)
        verifyAndWithdraw(false)
    }


    /**
     * Any token failure falls back to the message-auth screen, tagged with this helper's position.
     */
    fun onVerifyFailed(token: String?, msg: String?) {
        activity?.run {
            if (isDestroyed) return
        }
        openMessageAuth()
    }


    /**
     * A missing token or accessCode is sent as "" instead of null.
     */
    fun onTokenValid(token: String?, accessCode: String?) {
        activity?.run {
            if (isDestroyed) return
        }
        viewModel.requestYiDunPhoneAuth(token ?: "", accessCode ?: "")
    }

    /**
     * registerForActivityResult must be called before the host reaches STARTED, so this has to run
     * early in the host's lifecycle and before any showRandomTxDialog that may need permissions.
     */
    @SuppressLint("CheckResult")
    fun registerLaunchers(activity: FragmentActivity, fragment: Fragment?) {
        if (fragment == null) {
            permissionLauncher =
                activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    onPermissionResult(result)
                }
        } else {
            fragmentPermissionLauncher =
                fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    onPermissionResult(result)
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(continueEvent: ContinueEvent?) {
        val it = activity ?: return
        if (it.isFinishing || it.isDestroyed) return
        continueEvent ?: return
        // Only the ad completion with type 5000 and code 1082 resumes the flow; other
        // ContinueEvents are ignored.
        if (continueEvent.type == 5000 && continueEvent.code == 1082) verifyAndWithdraw(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(status: UserVerityEvent?) {
        activity?.run {
            if (isDestroyed) return
        }
        // Only events carrying the position string that openMessageAuth sends are taken as this
        // helper's phone check passing.
        if (status?.position == "HomeRandomTxHelper") {
            taskBean?.is_verify_phone = false
            verifyAndWithdraw(false)
        }
    }
}
