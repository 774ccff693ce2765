package com.pelreto.infiny.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.BuildConfig
import com.pelreto.infiny.LiveVideoRepository
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.HomeSection
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PerfilNewsItem
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.getAireFeedCall
import com.pelreto.infiny.codebase.perfilFeedRequest
import com.pelreto.infiny.codebase.requestHomeEntries
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okio.Buffer

/**
 * State of the home screen: the live video player's flags and the news lists below it, which
 * load when the screen is created and again on retry.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = MutableLiveData(false)
    val displayingError = MutableLiveData(false)
    val isPlayerLoading = MutableLiveData(false)
    val isRunningLiveVideoInPiP = MutableLiveData(false)
    val isCasting = MutableLiveData(false)
    // The video starts muted, so the radio keeps playing until the user unmutes it.
    val isPlayerMuted = MutableLiveData(true)

    val homeEntries = MutableLiveData<List<HomeSection>>()
    val perfilNews = MutableLiveData<List<PerfilNewsItem>>()
    val aireNews = MutableLiveData<List<PerfilNewsItem>>()

    var shouldResumeLiveRadio = true
    var playWhenReady = true

    // The config's first live video, read on each use so a new config is picked up.
    val liveVideoUrl: String
        get() = LiveVideoRepository.liveVideoUrl(context = getApplication())

    init {
        getNewsAsync()
    }

    /**
     * Loads the home sections, then the Perfil feed named by the config's newsFeed (skipped when
     * the config has none), then the Aire feed. Each success replaces its list; any failure shows
     * the retry button.
     */
    fun getNewsAsync() {
        // Set before launching, on the main thread, so the loading state and the hidden retry
        // button show at once.
        isLoading.value = true
        displayingError.value = false
        viewModelScope.launch {
            val api = InfinyRemoteAPI.shared
            // Any of the three loads can set it. A failed load leaves its earlier list in place.
            var failed = false
            withContext(Dispatchers.IO) {
                api.requestHomeEntries<List<HomeSection>>(homeSectionsUrl(api), api.okHttpClient, "GET", null, null)
            }.let { if (it is Result.Success) homeEntries.value = it.data else failed = true }
            // Without a newsFeed the Perfil list keeps its last value, and this does not count as
            // a failure.
            AppConfig.shared.remote?.newsFeed?.let { url ->
                withContext(Dispatchers.IO) {
                    feedItems(perfilFeedRequest<String>(url, api.okHttpClient, api, "GET", null, null))
                }.let { if (it != null) perfilNews.value = it else failed = true }
            }
            withContext(Dispatchers.IO) {
                // The Aire feed is requested with a POST and an empty form body.
                feedItems(api.getAireFeedCall<String>(BuildConfig.API_BASE_URL + "feeds/aire", api.okHttpClient, api, "POST", FormBody.Builder().build(), null))
            }.let { if (it != null) aireNews.value = it else failed = true }
            // Set only after all three loads, so the error shows once, alongside every list that
            // did load.
            displayingError.value = failed
            isLoading.value = false
        }
    }

    /**
     * For apiVersion 2 and slug "candela" this gives API_BASE_URL + "v2/candela/home". A
     * customSlug, when set, takes the config slug's place.
     */
    private fun homeSectionsUrl(api: InfinyRemoteAPI) = BuildConfig.API_BASE_URL + "v" + api.localAppConfig.apiVersion +
        "/" + (api.customSlug ?: api.localAppConfig.slug) + "/home"

    // The items of an RSS body, or null when the request failed or the body is not such a feed.
    private fun feedItems(result: Result<String>?): List<PerfilNewsItem>? = (result as? Result.Success)?.let { success ->
        runCatching {
            // A new TikXml on each call. The adapter is registered for the raw List class, and
            // filterIsInstance restores the element type. Malformed XML throws, which runCatching
            // turns into null.
            TikXml.Builder().exceptionOnUnreadXml(false).addTypeAdapter(List::class.java, FeedItemsAdapter()).build()
                .read(Buffer().writeUtf8(success.data), List::class.java).filterIsInstance<PerfilNewsItem>()
        }.getOrNull()
    }

    /**
     * Reads the item elements of an rss root, directly or inside its channel, through
     * PerfilNewsItem's adapter; every other element is skipped.
     */
    private class FeedItemsAdapter : TypeAdapter<List<PerfilNewsItem>> {

        override fun fromXml(reader: XmlReader, config: TikXmlConfig): List<PerfilNewsItem> =
            mutableListOf<PerfilNewsItem>().also { readItems(reader, config, it) }

        private fun readItems(reader: XmlReader, config: TikXmlConfig, items: MutableList<PerfilNewsItem>) {
            // The current element's attributes must be consumed before its children can be read.
            while (reader.hasAttribute()) reader.skipAttribute()
            while (true) {
                if (reader.hasElement()) {
                    reader.beginElement()
                    // A channel is read recursively into the same list. An unknown element is
                    // skipped whole, closing tag included, so it continues past endElement.
                    when (reader.nextElementName()) {
                        "channel" -> readItems(reader, config, items)
                        "item" -> items.add(config.getTypeAdapter(PerfilNewsItem::class.java).fromXml(reader, config))
                        else -> { reader.skipRemainingElement(); continue }
                    }
                    reader.endElement()
                } else if (reader.hasTextContent()) {
                    reader.skipTextContent()
                } else {
                    // Neither a child element nor text remains: this is the end of the current
                    // element, which the caller closes.
                    break
                }
            }
        }

        override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: List<PerfilNewsItem>?, overridingXmlElementTagName: String?) {
            throw UnsupportedOperationException("Feeds are only read")
        }
    }
}
