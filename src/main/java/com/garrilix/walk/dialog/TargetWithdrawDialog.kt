/*
 * Shows a centered popup offering a small payout to Alipay and reports the outcome. A withdraw tap
 * either starts Alipay authorization, when the config flag asks for it, or asks the view model for
 * a withdrawal result. A successful authorization clears that flag and requests the withdrawal
 * itself. Each result is observed and handled in onWithdrawResult, which toasts, notifies the
 * caller and dismisses on success. The view model sits in the companion object, so every instance
 * of this dialog shares one.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.Analytics
import unnamed.AppConfigModel
import unnamed.AuthCallback
import unnamed.AuthHelper

/**
 * withdrawResultListener receives the paid amount string, falling back to "0.00"; closeListener
 * runs only from the close button, after dismiss.
 */
@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), AuthCallback {

    /**
     * Stays null until onCreate binds the inflated layout.
     */
    private var binding: DialogTargetWithdrawBinding? = null

    /**
     * Created in onCreate with this dialog as its callback, so onAuthFailed and
     * onAlipayBindSuccess report back here; a click before onCreate does nothing.
     */
    private var authHelper: AuthHelper? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    override fun onShow() {
        super.onShow()
        Analytics.getInstance().onEvent(AppConfig.instance, "1yuanpopup-show")
    }

    // 支付宝授权失败
    override fun onAuthFailed(s: String?) {
        // Auth callbacks can arrive after the host activity is gone, so they return before
        // touching UI.
        if (mActivity.isDestroyed) {
            return
        }
        ToastHelper.showToast("未授权成功，提现失败")
    }

    // 支付宝绑定成功
    override fun onAlipayBindSuccess() {
        if (mActivity.isDestroyed) {
            return
        }
        Analytics.getInstance().onEvent(AppConfig.instance, "1yuanpopup-alipay-success")
        // Clearing the flag means the next withdraw click skips authorization and goes straight to
        // the request.
        AppConfigModel.mAppConfigBean.isIs_show_zfb_sign_in = false
        ToastHelper.showToast("绑定支付宝成功")
        // The result comes back through the observer registered in onCreate, not from this call.
        viewModel.requestTargetWithdrawResult()
    }

    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)
        authHelper = AuthHelper(mActivity, this)

        binding?.run {
            onClickListener = ClickHandler()

            // Falls back to "0.00" when the config bean or rta_money is null.
            val moneyStr = AppConfigModel.mAppConfigBean?.rta_money ?: "0.00"
            val s = "${moneyStr}元"
            val moneySpannable = SpannableString(s)
            val lastIndex = moneySpannable.length
            // Only the final character is resized: "0.00元" has length 5, so the span covers index
            // 4 to 5, the 元, at 27 dip (true selects dip units).
            moneySpannable.setSpan(AbsoluteSizeSpan(27, true), lastIndex - 1, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            moneyTips.text = moneySpannable

            val btnAnim = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            withdrawBtn.animation = btnAnim
        }

        // Registered after binding, because handling a result reads no view but dismisses this
        // popup.
        observeWithdrawResult()
    }

    private fun observeWithdrawResult() {

        viewModel.targetWithdrawResult.observe(this) {
            onWithdrawResult(it)
        }
    }

    /**
     * A null bean counts as a failed payout and a non-null one as a success.
     */
    private fun onWithdrawResult(data: TargetWithdrawResultBean?) {
        if (mActivity.isDestroyed) {
            return
        }

        // 有提现结果
        data?.run {
            Analytics.getInstance().onEvent(AppConfig.instance, "1yuanpopup-withdraw-success")
            AppConfigModel.mAppConfigBean.rta_is_tx = true

            withdrawResultListener(money ?: "0.00")
            ToastHelper.showToast("支付宝成功打款${money ?: "0.00"}元", true)
            // Dismisses only on success; after a failure the popup stays open so the user can tap
            // withdraw again.
            dismiss()
        } ?: run {
            ToastHelper.showToast("支付宝打款失败，请重试")
        }
    }

    /**
     * Set as the binding's onClickListener variable, so the layout calls these methods.
     */
    inner class ClickHandler {

        fun onCloseClick() {
            Analytics.getInstance().onEvent(AppConfig.instance, "1yuanpopup-close")
            dismiss()
            closeListener()
        }

        fun onWithdrawClick() {
            // ClickUtils debounces repeated taps; a rejected tap sends no event and no request.
            if (!ClickUtils.isClickAllowed()) {
                return
            }

            Analytics.getInstance().onEvent(AppConfig.instance, "1yuanpopup-withdraw")
            // A null config bean or a false flag skips authorization; otherwise the request waits
            // for onAlipayBindSuccess.
            if (AppConfigModel.mAppConfigBean?.isIs_show_zfb_sign_in == true) {
                authHelper?.startAuth()
                return
            }
            viewModel.requestTargetWithdrawResult()
        }
    }

    companion object {
        /**
         * Empty hook, called right after the popup is shown.
         */
        fun onPopupShown(view: BasePopupView) {
        }

        /**
         * One LoginViewModel, created on first use and shared by every dialog instance for the
         * life of the process.
         */
        private val viewModel by lazy {
            LoginViewModel()
        }

        /**
         * Builds the popup from DialogUtils, sizes it from the screen dimensions, then shows it
         * and calls onPopupShown.
         */
        fun show(mActivity: Activity, withdrawResultListener: (String) -> Unit, closeListener: () -> Unit) {
            val builder = DialogUtils.createPopupBuilder(mActivity)

            builder.run {
                popupWidth(ScreenUtils.getScreenWidth(mActivity))
                maxWidth(ScreenUtils.getScreenHeight(mActivity))
                val view = TargetWithdrawDialog(mActivity, {
                    withdrawResultListener(it)
                }, {
                    closeListener()
                })
                asCustom(view)
                view.show()
                onPopupShown(view)
            }
        }
    }
}
