/*
 * Opens the news tab on the main screen, waits for the list to fill from the stub server, taps the
 * first row and checks the detail screen built from the intent that tap started. On that screen
 * the WebView loads the row's URL, share and open-in-browser start the matching intents, and the
 * WebViewClient claims an off-site link. A second test stops the server before the tab opens and
 * expects an empty list. Host starts before each test and stops once after the class.
 */
package com.pelreto.infiny.ui.infinynews

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.Host
import com.pelreto.infiny.MainActivity.SideMenuTab
import com.pelreto.infiny.R
import com.pelreto.infiny.idleUntil
import com.pelreto.infiny.ui.drawertabs.DrawerTabsTest.Companion.mainScreen
import com.pelreto.infiny.ui.drawertabs.DrawerTabsTest.Companion.openTab
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's news tab and the detail screen that a tap opens, against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class InfinyNewsTest {

    companion object {
        @AfterClass @JvmStatic fun stopServer() = Host.stop()
    }

    @Before fun start() { Host.start() }

    @Test fun aTapOpensTheDetailWhichSharesAndOpensInTheBrowser() {
        val main = mainScreen()
        val rv = main.openTab<InfinyNewsFragment>(SideMenuTab.NEWS).requireView().findViewById<RecyclerView>(R.id.recyclerview_infiny_news)
        // The adapter can be set before the response arrives, so the wait is for one with items;
        // otherwise position 0 would have no view holder to tap.
        idleUntil { rv.adapter?.takeIf { it.itemCount > 0 } }
        idleUntil { rv.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val open = shadowOf(main).nextStartedActivity
        val url = open.getStringExtra("extraDetailUrl")!!
        // The detail activity is built from the very intent the tap started, so it gets the extras
        // the list put in.
        val detail = Robolectric.buildActivity(InfinyNewsDetailActivity::class.java, open).setup().get()
        assertEquals(url, shadowOf(detail.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        detail.findViewById<View>(R.id.imagebutton_share).performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(url, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        detail.findViewById<View>(R.id.imagebutton_open_in_browser).performClick()
        val browser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, browser.action to browser.dataString)

        // A link off the news site, with no app here to open it, leaves the WebView and the screen as they are.
        shadowOf(detail.application).checkActivities(true)
        val webview = detail.findViewById<WebView>(R.id.webview)
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://otro-sitio.example/nota")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the WebViewClient handles the link itself, so the WebView does not navigate
        // to it.
        assertTrue(shadowOf(webview).webViewClient.shouldOverrideUrlLoading(webview, link))
    }

    @Test fun aServerErrorLeavesTheListEmpty() {
        val main = mainScreen()
        // With the server down before the tab opens, the fetch fails, but the adapter is still
        // set, with no items.
        Host.stop()
        val rv = main.openTab<InfinyNewsFragment>(SideMenuTab.NEWS).requireView().findViewById<RecyclerView>(R.id.recyclerview_infiny_news)
        assertEquals(0, idleUntil { rv.adapter }.itemCount)
    }
}
