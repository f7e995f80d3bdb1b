/*
 * Runs the login screen, which offers Alipay login, WeChat login and a skip button, and every way
 * out starts HomeActivity and finishes this screen. Login results can arrive while the screen is
 * paused, so each result sets a pending flag; it navigates at once if mIsActivityResume is true,
 * otherwise onResume reads the flag and does the jump. isNeedZfbRta reads the live config and
 * picks analytics event names, the badge layout and, after Alipay success, whether a withdraw
 * request must finish before going home. WeChat auth returns through EventBus into onBindWXEvent,
 * which hands the code to WxBindPresenter.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.AdPosition
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.garrilix.walk.home.presenter.WxBindPresenter
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlot
import unnamed.Analytics
import unnamed.AppConfigHolder
import unnamed.DensityUtils
import unnamed.LoginCallback
import unnamed.LoginHelper
import unnamed.LoginResultCallback
import unnamed.SpHelper
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils
import unnamed.clickWithTrigger

@Route(path = "/b_walk_feed/LoginActivity")
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>(), LoginCallback,
    LoginResultCallback {

    /** 回到前台时待跳转首页标识 */
    private var mIsPendingHandleWxBindResume = false
    /**
     * Set by the withdraw-result observer so that a result arriving while paused still leads home:
     * onResume clears it and jumps.
     */
    private var mIsPendingHandleFetchConfResume = false

    /** 是否支付宝打款中 */
    private var mIsZfbTransfering = false

    /**
     * Changed only by the checkbox listener; both login buttons refuse to proceed while it is
     * false and AppConfig reports the user-logout flag.
     */
    private var mIsProtocolChecked = false

    /** Presenter */
    private var mWxBindPresenter: WxBindPresenter? = null

    /** Activity 是否 Resume 标识 */
    private var mIsActivityResume = false

    /** 登录助手类 */
    private var mLoginHelper: LoginHelper? = null

    /**
     * Holds the reference read at construction. openProtocolPage and isNeedZfbRta read
     * AppConfigHolder.config again on each call.
     */
    private val mAppConfBean = AppConfigHolder.config

    /**
     * Adds colour, bold and a clickable span over the range [start, end) of the same text; type 1
     * opens the user agreement and any other value opens the privacy policy.
     */
    private fun addProtocolSpan(builder: SpannableString, type: Int, start: Int, end: Int) {
        // 设置字体颜色
        builder.setSpan(
            ForegroundColorSpan(getColor(R.color.colorSecondaryAccent)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置字体为粗体
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置可点击内容
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                openProtocolPage(type)
            }

            // Overrides the default link paint so the clickable part keeps the accent colour and
            // shows no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.colorSecondaryAccent)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Links can be tapped after destruction has begun, so the guard skips starting a new activity
     * from a dead context.
     */
    private fun openProtocolPage(type: Int) {
        // Activity 已销毁
        if (isDestroyed) return

        val appConfig = AppConfigHolder.config
        // TextUtils.isEmpty is true for null as well as "", so a missing config URL falls back to
        // the built-in address.
        val url = if (type == 1) {
            if (TextUtils.isEmpty(appConfig.protocol_url)) {
                "https://protocol.example/xieyi/sdyonghu/index.html?id=450"
            } else appConfig.protocol_url
        } else {
            if (TextUtils.isEmpty(appConfig.conceal_url)) {
                "https://protocol.example/xieyi/yinsi/index.html?id=450"
            } else appConfig.conceal_url
        }
        val title = if (type == 1) {
            "用户协议"
        } else {
            "隐私政策"
        }
        val intent = Intent(this, WebViewActivity::class.java).putExtras(
            bundleOf(
                Pair("Url", url),
                Pair("Title", title),
                Pair("Task", "Login"),
                Pair("isShowClose", false)
            )
        )
        startActivity(intent)
    }

    private fun bindData() {
        // Falls back to "0.00" when the config, userData or text is null, and a literal "0" is
        // normalised the same way, so "0" shows as "0.00元".
        val balance = mAppConfBean?.userData?.new_money_text ?: "0.00"
        val reward = mAppConfBean?.userData?.nuser_red_jb

        val balanceStr = if (TextUtils.equals(balance, "0")) {
            "0.00"
        } else balance
        val spannable = SpannableString("${balanceStr}元")

        // Only the last character, the appended 元, gets the 20dp size (dip = true). For "0.00元"
        // the length is 5, so the span covers 4 to 5.
        val length = spannable.length
        spannable.setSpan(
            AbsoluteSizeSpan(20, true), length - 1, length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mDatabind.tvNewUserMoney.text = spannable
        mDatabind.newUserRedDesc.text = mAppConfBean?.userData?.nuser_red_desc_text
        mDatabind.tvNewUserRedJb.text = reward

        // 是否显示跳过按钮
        mDatabind.tvBtnJump.visibility = if (mAppConfBean.isJump_zfb_login) View.VISIBLE else View.GONE

        // 闪动效果
        val animShake = AnimationUtils.loadAnimation(
            this,
            if (isNeedZfbRta()) R.anim.anim_login_badge_one_yuan else R.anim.anim_login_badge
        )

        // 计算文字长度
        val btnLoginText = "登录即得${AppConfigHolder.config.rta_money}元现金打款"
        // With RTA active, the badge's end margin is half the measured button text width plus
        // 30dp; a text 300px wide gives 150px + dp2px(30). Otherwise the margin is a fixed 50dp
        // and no text is measured.
        val textLength = if (isNeedZfbRta()) {
            mDatabind.tvZfbLoginBtn.paint.measureText(btnLoginText)
        } else 0f
        mDatabind.tvZfbLoginBtn.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = if (isNeedZfbRta())
                    (textLength / 2 + DensityUtils.dp2px(30)).toInt() else DensityUtils.dp2px(50)
            }

            // 角标文案
            text = mAppConfBean.userData.login_btn_jb
            animation = animShake
        }

        // 协议选框是否显示
        mDatabind.layoutAgreeProtocol.visibility =
            if (!AppConfig.instance.isUserLogout) View.GONE else View.VISIBLE
        // 协议展示
        setupProtocolText()
    }

    /**
     * A non-null result means the Alipay payout succeeded: rta_is_tx is set, so isNeedZfbRta
     * returns false from then on. A null result skips the toast but still leads home.
     */
    override fun createObserver() {
        mViewModel.targetWithdrawResult.observe(this@LoginActivity) {
            if (isDestroyed) return@observe
            if (it != null) {
                setZfbTransfering(false)
                Analytics.getInstance().onEvent(
                    AppConfig.instance,
                    "loginpage-withdraw-success"
                )
                // 标记已完成 RTA 打款
                AppConfigHolder.config.setRta_is_tx(true)
                val money = it.money ?: "0.00"
                // 支付宝提现成功
                ToastHelper.showCenter("支付宝成功打款${money}元", false)
            }

            // The flag is set before the resume check so that, if paused, onResume performs the
            // jump; if resumed, it jumps now and clears the flag.
            mIsPendingHandleFetchConfResume = true
            if (mIsActivityResume) {
                jumpHome(true)
                mIsPendingHandleFetchConfResume = false
            }
        }
    }

    /**
     * Both pending flags start cleared. EventBus is registered before the presenter exists, and
     * onBindWXEvent returns early while mWxBindPresenter is null. bindData and the click setup
     * need the data binding, which is ready here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 初始化参数
        mIsPendingHandleFetchConfResume = false
        mIsPendingHandleWxBindResume = false

        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 加载登录页底部广告
        ADHelper.loadExpressBanner(
            this, mDatabind.adContainer,
            AdSlot(position = "登录页底部")
        )

        // 设置状态栏高度
        StatusBarPadder.applyStatusBarHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(this))

        // 设置各个点击事件
        initClickEvents()

        // 绑定数据
        bindData()

        // 初始化 Presenter
        mWxBindPresenter = WxBindPresenter(this, this)

        // 初始化登录助手类
        mLoginHelper = LoginHelper(this, this)
    }

    override fun layoutId() = R.layout.activity_login

    /**
     * 微信登录的 code，通过此 code 换取微信用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        // Handled on the main thread. Only events with a non-empty code whose position equals
        // AdPosition.LOGIN are used, which matches the tag sent by the WeChat button, so auth
        // started elsewhere is ignored.
        if (isDestroyed) return

        if (mWxBindPresenter == null) {
            return
        }
        if (event != null && !TextUtils.isEmpty(event.code)
            && TextUtils.equals(event.position, AdPosition.LOGIN.toString())
        ) {
            mWxBindPresenter?.getAccessToken(event.code)
        }
    }

    /** 点击事件 */
    private fun initClickEvents() {
        // 支付宝登录
        mDatabind.dctvAlipayLogin.clickWithTrigger {
            // Each login tap cancels any pending WeChat-driven jump and sets the user-logout flag
            // before the protocol check.
            mIsPendingHandleWxBindResume = false
            AppConfig.instance.setUserLogout(true)
            if (!isNeedZfbRta()) {
                // 新人入口 -> 支付宝登录按钮
                Analytics.getInstance().onEvent(AppConfig.instance, "4_zfbdl_button")
            } else {
                // RTA 新人入口 -> 支付宝登录按钮
                Analytics.getInstance().onEvent(AppConfig.instance, "10_cdyb_mdsj")
            }

            // 检查是否已勾选协议
            if (AppConfig.instance.isUserLogout) {
                if (!mIsProtocolChecked) {
                    ToastHelper.showCenter("请先勾选同意协议")
                    return@clickWithTrigger
                }
            }

            // The outcome returns through onZfbLoginSuccess or onZfbLoginFailed.
            mLoginHelper?.startAlipayLogin()
        }

        // 微信登录
        mDatabind.sclWechatLogin.clickWithTrigger {
            mIsPendingHandleWxBindResume = false
            AppConfig.instance.setUserLogout(true)
            if (!isNeedZfbRta()) {
                // 新人入口 -> 微信登录按钮
                Analytics.getInstance().onEvent(AppConfig.instance, "3_wxdl_button")
            } else {
                // RTA 新人入口 -> 微信登录按钮
                Analytics.getInstance().onEvent(AppConfig.instance, "9_cdyb_mdsj")
            }

            // 检查是否已勾选协议
            if (AppConfig.instance.isUserLogout) {
                if (!mIsProtocolChecked) {
                    ToastHelper.showCenter("请先勾选同意协议")
                    return@clickWithTrigger
                }
            }

            if (mWxBindPresenter != null) {
                // The position tag sent here is the one onBindWXEvent later filters on.
                mWxBindPresenter?.sendAuthRequest(AdPosition.LOGIN.toString())
            }
        }

        // 点击直接走
        mDatabind.tvBtnJump.clickWithTrigger {
            if (!isNeedZfbRta()) {
                // 新人入口 -> 点击直接走
                Analytics.getInstance().onEvent(AppConfig.instance, "2_djtg_button")
            } else {
                // RTA 新人入口 -> 点击直接走
                Analytics.getInstance().onEvent(AppConfig.instance, "8_cdyb_mdsj")
            }

            // Leaves for the home screen without any login.
            jumpHome(true)
        }

        mDatabind.ckbAgreeProtocol.setOnCheckedChangeListener { _, isChecked ->
            mIsProtocolChecked = isChecked
        }
    }

    /**
     * Reads AppConfigHolder.config on every call, so the result can change during the screen's
     * life, for example after the withdraw observer sets rta_is_tx.
     */
    private fun isNeedZfbRta() = AppConfigHolder.config.run {
        // RTA 目标用户，未完成打款，支付宝 RTA 开关打开
        isIs_rta_target && !isRta_is_tx && isZfb_rta_switch
    }

    /**
     * 设置登录框中协议文字
     */
    private fun setupProtocolText() {
        val builder = SpannableString(getString(R.string.login_agree_protocol))
        val length = builder.length
        // The offsets are fixed: characters 7 to 13 of the resource text form the user-agreement
        // link, and the last 6 characters form the privacy link. Editing the string resource
        // requires updating these indices.
        addProtocolSpan(builder, 1, 7, 13)
        addProtocolSpan(builder, 2, length - 6, length)
        mDatabind.ckbProtocol.apply {
            // ClickableSpan only receives taps with LinkMovementMethod; the transparent highlight
            // hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
            text = builder
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Only stores the flag, and returns early when the value is unchanged.
     */
    private fun setZfbTransfering(b: Boolean) {
        if (b == mIsZfbTransfering) return
        mIsZfbTransfering = b
    }

    /**
     * Opens HomeActivity with no transition animation, then finishes, so this screen is not left
     * on the back stack.
     */
    private fun jumpHome(isInterrupt: Boolean? = true) {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)
        this@LoginActivity.finish()
    }

    override fun onResume() {
        super.onResume()

        mIsActivityResume = true

        // The WeChat/Alipay pending flag wins over the withdraw flag; else-if ensures a single
        // jump, and each branch clears its flag first.
        if (mIsPendingHandleWxBindResume) {
            mIsPendingHandleWxBindResume = false
            jumpHome(true)
        } else if (mIsPendingHandleFetchConfResume) {
            mIsPendingHandleFetchConfResume = false
            jumpHome(true)
        }

        // 标记进入过登录页
        SpHelper.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)

        // Set on every resume; onDestroy and the login-failure callbacks reset it to false.
        AppConfig.instance.setUserLogout(true)
        // The agreement is needed from here on, so its row shows (bindData ran before the flag).
        mDatabind.layoutAgreeProtocol.visibility = View.VISIBLE
        // 登录页上报
        if (!isNeedZfbRta()) {
            // 新人入口 -> 登录页
            Analytics.getInstance().onEvent(AppConfig.instance, "1_xrhbdl_page")
        } else {
            // RTA 新人入口 -> 登录页
            Analytics.getInstance().onEvent(AppConfig.instance, "7_cdyb_mdsj")
        }

        // 微信登录入口延迟 3 秒显示
        if (mDatabind.gpWechatLogin.isGone) {
            // The gone check runs on each resume, so repeated resumes within 3 s can queue several
            // posts; making the group visible again has no further effect.
            mDatabind.root.postDelayed({
                mDatabind.gpWechatLogin.visible()
            }, 3000)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared in both onPause and onStop, so any callback arriving in the background defers
        // navigation to onResume.
        mIsActivityResume = false
    }

    override fun onPause() {
        super.onPause()
        mIsActivityResume = false
    }

    /**
     * Resets the logout flag and unregisters from EventBus before the base teardown.
     */
    override fun onDestroy() {
        // 恢复 userLogout 标记
        AppConfig.instance.setUserLogout(false)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back, and Home when it is delivered here, go to the home screen instead of closing;
            // returning true consumes the key.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                jumpHome(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWxLoginSuccess(wechatBean: WechatBean?) {
        if (isDestroyed) return
        ToastHelper.showCenter("登录成功")
        if (!isNeedZfbRta()) {
            // 新人入口 -> 登录成功 -> 微信登录
            Analytics.getInstance().onEvent(AppConfig.instance, "5_wxdlcg_button")
        } else {
            // RTA 新人入口 -> 登录成功 -> 微信登录
            Analytics.getInstance().onEvent(AppConfig.instance, "11_cdyb_mdsj")
        }

        // Same deferral pattern as the withdraw observer: jump now if resumed, otherwise leave it
        // to onResume.
        mIsPendingHandleWxBindResume = true
        if (mIsActivityResume) {
            jumpHome(true)
            mIsPendingHandleWxBindResume = false
        }
    }

    /**
     * On failure no jump stays pending, the logout flag is reset, and the user still goes home.
     */
    override fun onWxLoginFailed(errMessage: String?) {
        if (isDestroyed) return
        mIsPendingHandleWxBindResume = false
        AppConfig.instance.setUserLogout(false)
        ToastHelper.showCenter("登录失败")
        jumpHome(true)
    }

    override fun onZfbLoginSuccess() {
        if (isDestroyed) return
        AppConfigHolder.config.setIs_show_zfb_sign_in(false)
        ToastHelper.showCenter("登录成功")

        // 支付宝登录成功提现
        if (isNeedZfbRta()) {
            mIsPendingHandleFetchConfResume = false
            mViewModel.requestTargetWithdrawResult()
        } else {
            mIsPendingHandleWxBindResume = true
            if (mIsActivityResume) {
                jumpHome(true)
                mIsPendingHandleWxBindResume = false
            }
        }

        if (!isNeedZfbRta()) {
            // 新人入口 -> 登录成功 -> 支付宝登录
            Analytics.getInstance().onEvent(AppConfig.instance, "6_zfbdlcg_button")
        } else {
            // RTA 新人入口 -> 登录成功 -> 支付宝登录
            Analytics.getInstance().onEvent(AppConfig.instance, "12_cdyb_mdsj")
        }
    }

    /**
     * Same handling as the WeChat failure: clear the pending flag, reset logout, and go home.
     */
    override fun onZfbLoginFailed(errMessage: String?) {
        if (isDestroyed) return
        mIsPendingHandleWxBindResume = false
        AppConfig.instance.setUserLogout(false)
        ToastHelper.showCenter("登录失败")
        jumpHome(true)
    }
}
