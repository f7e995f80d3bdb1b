/*
 * Gives the shared web view activity its page address from the launching intent.
 */
package com.garrilix.answer.mvvm.ui.activity

import com.garrilix.common.webview.WebViewActivity

/** The web page of the quiz's links: the address comes in extra "web_url". */
class WebActivity : WebViewActivity() {
    /**
     * A missing extra yields an empty string rather than null.
     */
    override val url: String
        get() = intent.getStringExtra("web_url") ?: ""
}
