package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** What a page load in a [com.garrilix.common.webview.JLWebView] goes through. */
interface WebLoadingListener {
    fun onProgressChanged(p0: WebView?, p1: Int)
    fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?)
    fun onPageFinished(p0: WebView?, p1: String?)
    fun onReceivedTitle(p0: WebView?, p1: String?)
    fun onReceivedError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceError?)
    fun onReceivedHttpError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceResponse?)
}
