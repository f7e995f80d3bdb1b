/*
 * Shows a plain WebView filling the activity and loads url, which subclasses may override. The
 * title comes from the Title extra and is null when absent.
 */
package com.garrilix.common.webview

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the page at extra "Url" under the title in extra "Title". */
open class WebViewActivity : AppCompatActivity() {

    /** The address of the page to show. */
    protected open val url: String
        get() = intent.getStringExtra("Url") ?: ""

    /**
     * JavaScript is not enabled on this WebView, unlike in JLWebView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("Title")
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(url)
    }
}
