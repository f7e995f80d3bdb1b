/*
 * Gathers the progress, title, start, finish and error callbacks of WebChromeClient and
 * WebViewClient into one listener, so a page hears a whole load through a single object.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** What a page load in a [com.garrilix.common.webview.JLWebView] goes through. */
interface WebLoadingListener {
    fun onProgressChanged(view: WebView?, newProgress: Int)
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
    fun onPageFinished(view: WebView?, url: String?)
    fun onReceivedTitle(view: WebView?, title: String?)
    /**
     * onReceivedError covers loads that fail, and onReceivedHttpError covers answers that come
     * back with an HTTP error status.
     */
    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)
}
