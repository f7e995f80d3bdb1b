/*
 * Shows a centered popup that loads a rule page into a web view and keeps its confirm button
 * inactive until the page has finished loading and a three-second countdown has run. onCreate sets
 * the button's starting label and builds the web view, registering this dialog as its loading
 * listener. onPageFinished then starts the countdown, and only when it ends is the click handler
 * attached that invokes confirmCallback and dismisses. onDestroy detaches and destroys the web
 * view and clears the reference.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.garrilix.common.webview.JLWebView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ActionCallback
import unnamed.Logger
import unnamed.WebLoadingListener

/**
 * @description 提现提醒弹窗（webview加载）
 *
 * @param activity 上下文
 *
 * @param url 提现规则（链接）
 *
 * @param confirmCallback 确认回调
 */
@SuppressLint("ViewConstructor")
class CashRedRuleDialog(
    private val activity: Activity,
    private val url: String,
    private val confirmCallback: ActionCallback<Unit>
) : CenterPopupView(activity), WebLoadingListener {

    /** h5页面 */
    private var webView: JLWebView? = null

    /** h5加载容器 */
    private var ruleContainer: FrameLayout? = null

    /** 是否启动倒计时 */
    private var countdownStarted = false

    override fun getImplLayoutId(): Int = R.layout.dialog_cash_red_rule

    /** 初始化h5 */
    private fun initWebView() {
        ruleContainer = findViewById(R.id.ruleWebView)
        webView = JLWebView(activity, activity)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        webView?.layoutParams = layoutParams
        webView?.loadUrl(url)
        webView?.setWebLoadingListener(this)
        Logger.d("CashRedRuleDialog","loadUrl = $url")
        // Clearing the container first means it only ever holds this one web view.
        ruleContainer?.removeAllViews()
        ruleContainer?.addView(webView)
    }

    /** 开始倒计时 */
    private fun startCountdown() {
        lifecycleScope.launch {
            // A page can report finishing more than once, so the flag lets only the first call run
            // the countdown.
            if (countdownStarted) return@launch
            countdownStarted = true
            val textView = findViewById<TextView>(R.id.okBtn)

            // 3秒倒计时
            for (i in 3 downTo 1) {
                // Labels run (3), (2), (1), each shown for one second, so the button becomes
                // usable about three seconds after the page finishes.
                textView.text = "我已经知晓($i)"
                delay(1000)
            }
            // 倒计时结束
            textView.text = "我已经知晓"
            // No click listener is set on the button before this point, so tapping it during
            // loading or counting does nothing.
            textView.setOnClickListener {
                confirmCallback.invoke()
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val okBtn = findViewById<TextView>(R.id.okBtn)
        okBtn.text = "我已经知晓(3)"
        initWebView()
    }

    override fun getPopupHeight(): Int = 0

    override fun getPopupWidth(): Int = 0

    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            // The view is detached from its container before destroy so no parent keeps holding
            // it.
            parent?.let { (it as ViewGroup).removeView(this) }
            destroy()
        }
        webView = null
    }

    // --- WebLoadingListener ---

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    /**
     * The countdown, and with it the confirm action, starts only from this callback, because the
     * error callbacks below do nothing.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        startCountdown()
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
    }

}
