/*
 * A WebView with JavaScript turned on at creation that forwards page events to one listener.
 * setWebLoadingListener installs a new WebViewClient and WebChromeClient each time, so a second
 * call replaces both and the earlier listener hears nothing more. Before the first call, no events
 * are forwarded.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

/** A WebView of the app's pages (scripts on) that tells a [WebLoadingListener] how its loads go. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class JLWebView(context: Context, @Suppress("UNUSED_PARAMETER") activity: Activity) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
    }

    fun setWebLoadingListener(listener: WebLoadingListener) {
        // The client passes on page start, page finish and both error kinds. It leaves URL loading
        // to the base WebViewClient.
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = listener.onPageStarted(view, url, favicon)

            override fun onPageFinished(view: WebView?, url: String?) = listener.onPageFinished(view, url)

            // This is the request-based form of onReceivedError, which the platform calls from API
            // 23 on.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) =
                listener.onReceivedError(view, request, error)

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) =
                listener.onReceivedHttpError(view, request, errorResponse)
        }
        // The chrome client carries load progress (0 to 100) and page titles.
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) = listener.onProgressChanged(view, newProgress)

            override fun onReceivedTitle(view: WebView?, title: String?) = listener.onReceivedTitle(view, title)
        }
    }
}
