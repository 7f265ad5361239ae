/*
 * Shows a web page with JavaScript enabled, titled and addressed by the extras that launch puts on
 * the intent. Back first walks the page's own history and closes the activity only when no earlier
 * page is left.
 */
package com.lormevio.qygf.basic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lormevio.qygf.basic.act.BasicActivity

/** The pay page that a phone's PAY message names, shown in a web view. */
class PayWebActivity : BasicActivity() {
    private lateinit var webView: WebView

    override fun initDataBind(): View {
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        return webView
    }

    override fun onContentInit(savedInstanceState: Bundle?) {
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // A missing url extra loads the empty string.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onBackPressed() {
        // With history left, back goes one page back; otherwise the activity closes as usual.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun launch(activity: Activity, title: String, url: String) {
            activity.startActivity(Intent(activity, PayWebActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url))
        }
    }
}
