/*
 * Shows one full-screen WebView that loads the url extra with the id extra appended as an id query
 * parameter. A missing url extra leaves an empty base.
 */
package com.garrilix.walk.home.activity

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** The report page for wallpaper extra "id": the web page at extra "url", told the id. */
class WebReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        val url = Uri.parse(intent.getStringExtra("url") ?: "").buildUpon()
            .appendQueryParameter("id", intent.getStringExtra("id")).build()
        webView.loadUrl(url.toString())
    }
}
