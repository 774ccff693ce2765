/*
 * Shows one news article in a WebView, with a toolbar, a loading progress bar and buttons to share
 * the article or open it in a browser. The article URL comes from the launching intent. When that
 * URL is missing, the WebView is left unset and blank. onCreate stores the binding so that goBack
 * can later reach the WebView. AppWebViewClient decides for each tapped link whether it loads in
 * place or is passed back to the activity as an intent. Back presses, and any toolbar menu item,
 * first step back through the WebView history. Only when no history is left do they fall through
 * to default back handling.
 */
package com.pelreto.infiny.ui.infinynews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.databinding.ActivityInfinyNewsDetailBinding

class InfinyNewsDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_DETAIL_URL = "extraDetailUrl"
        const val TAG = "InfinyNewsDetailAct"
    }

    private var mBinding: ActivityInfinyNewsDetailBinding? = null
    /**
     * Read lazily from the launching intent on first use. It is null when the extra is absent, and
     * then both buttons do nothing on click.
     */
    private val mUrl: String? by lazy { intent.getStringExtra(EXTRA_DETAIL_URL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInfinyNewsDetailBinding.inflate(layoutInflater).run {
            setContentView(root)
            mBinding = this
            // The toolbar is looked up in the content view, so this must come after
            // setContentView.
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            mUrl?.let {
                webview.settings.javaScriptEnabled = true
                webview.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        // The bar hides once the page reports 100. Any later lower value shows it
                        // again: a new link reporting 30 brings the bar back filled to 30.
                        if (webview.progress == 100) progressbarWebviewLoading.visibility = View.GONE
                        else {
                            if (progressbarWebviewLoading.visibility == View.GONE) progressbarWebviewLoading.visibility = View.VISIBLE
                            progressbarWebviewLoading.progress = newProgress
                        }
                    }
                }
                // Links off the news site leave the app through startActivity instead of loading
                // inside the WebView; one that no app can handle does nothing.
                webview.webViewClient = AppWebViewClient { runCatching { startActivity(it) } }
                webview.loadUrl(it)
            }
            // Nullable lookups let a layout without these buttons skip the setup instead of
            // crashing.
            findViewById<View?>(R.id.imagebutton_share)?.apply {
                visibility = View.VISIBLE
                setOnClickListener { mUrl?.let { share(it) } }
            }
            findViewById<View?>(R.id.imagebutton_open_in_browser)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    mUrl?.let {
                        // Catches any exception from startActivity, such as when no installed app
                        // can view the URL.
                        runCatching {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the WebView had history and stepped back. goBack returns Unit, so let
     * maps it to true. A null binding yields false.
     */
    private fun goBack(): Boolean =
        mBinding?.webview?.run { if (canGoBack()) goBack().let { true } else false } ?: false

    override fun onBackPressed() {
        if (!goBack()) super.onBackPressed()
    }

    /**
     * Every menu item, including the Up arrow, runs the back logic and then reports the item as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    class AppWebViewClient(private val handleIntent: (Intent) -> Unit) : WebViewClient() {

        /**
         * Returning false lets the WebView load the link itself. Returning true cancels the load.
         * A null request has no host and no URL, so it is cancelled with nothing opened.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val host = request?.url?.host
            Log.d(TAG, "Host: $host")
            // Pages of the news site stay in the WebView; any other link is handed off as a VIEW intent
            if (host == "www.news-site.example") return false
            request?.url?.let { handleIntent(Intent(Intent.ACTION_VIEW, it)) }
            return true
        }
    }
}
