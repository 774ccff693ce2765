/*
 * Wraps the radio's HTTP API. Callback methods run a fetch on the IO dispatcher through enqueue,
 * then deliver the parsed result or an error message on the main thread. Suspend methods return a
 * Result directly. URLs come either from apiUrl plus the slug getter, both recomputed on every
 * access, or from AppConfig.shared.remote. Sending and parsing are left to top-level call helpers
 * that share okHttpClient, and most of them also receive this instance. Small Gson, Base64, time
 * and preferences extensions used across the package sit at file level.
 */
package com.pelreto.infiny.codebase

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelreto.infiny.BuildConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody

import org.joda.time.DateTime

import java.io.File

const val REFERER_HEADER_KEY = "Referer"

const val KEY_PREFERENCES = "defaultPreferences"
const val KEY_SSL_HANDSHAKE_FAILED = "sslHandshakeFailed"

/**
 * Because the function is inline and reified, the anonymous TypeToken subclass keeps the full
 * generic type, such as List<Song>, which a plain Class object would lose to erasure.
 */
inline fun <reified T> Gson.fromJson(json: String): T? =
    this.fromJson(json, object : TypeToken<T>() {}.type)

/**
 * Runs exactly one of the two lambdas and returns Unit, so unlike let it cannot produce a value.
 */
fun <T> T?.letOrElse(let: (T) -> Unit, elseCase: () -> Unit) {
    if (this != null) {
        let(this)
    } else {
        elseCase()
    }
}

/**
 * Creates a new Gson on every call, with default settings.
 */
fun <T> T.toJson(): String = Gson().toJson(this)

inline fun <reified T> String.fromJson(): T? =
    Gson().fromJson(this, object : TypeToken<T>() {}.type)

/**
 * Integer division truncates, so 1999 ms gives 1. Values above Int.MAX_VALUE seconds wrap when
 * converted with toInt.
 */
val DateTime.secondsSince1970: Int
    get() = (this.millis / 1000).toInt()

/**
 * Gets the default preferences used by this application.
 */
val Context.defaultPreferences: SharedPreferences
    get() = this.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)

/**
 * Decodes this Base64 string as UTF-8 text, or returns null if it cannot be decoded.
 */
fun String.decodeBase64(): String? = runCatching {
    String(Base64.decode(this, Base64.DEFAULT), charset("UTF-8"))
}.getOrNull()

/**
 * Client of the radio's API. Every URL hangs from BuildConfig.API_BASE_URL, except those that the
 * remote config gives (now playing and timeline segments).
 */
class InfinyRemoteAPI(val localAppConfig: LocalAppConfig) {

    companion object {
        /**
         * Must be assigned before first use; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var shared: InfinyRemoteAPI
    }

    // Message carried by every Result.Error created in this class and in the call helpers shown,
    // whatever the underlying cause.
    val defaultErrorMessage = "Ocurrió un error, por favor intente nuevamente"
    // One client serves every request here and is passed to each helper.
    val okHttpClient = OkHttpClient()
    // When set, replaces localAppConfig.slug both in the slug getter and in getConfig's fallback
    // chain.
    var customSlug: String? = null
    var remoteConfig: InfinyAppConfig? = null

    // Callback members deliver on the main thread; the HTTP itself runs on IO.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // API_BASE_URL is concatenated with no separator, so it must end with a slash. With apiVersion
    // 3 the result is the base followed by v3/.
    private val apiUrl: String
        get() = BuildConfig.API_BASE_URL + "v" + localAppConfig.apiVersion + "/"

    private val slug: String
        get() = customSlug ?: localAppConfig.slug

    class PlaylistAPIResponse<T>(val data: T?)

    class VodCategory(val name: String?)

    /**
     * Runs fetch off the main thread, then hands its body to parse, or its message to
     * errorHandler, on the main thread.
     */
    private fun enqueue(fetch: () -> Result<String>, errorHandler: ((String) -> Unit)?, parse: suspend (String) -> Unit) {
        /**
         * Returns at once. The launched Job is discarded, so a request cannot be cancelled, and
         * under SupervisorJob a failing launch does not cancel the others.
         */
        scope.launch {
            // With a null errorHandler, a failed fetch is silently dropped.
            when (val result = withContext(Dispatchers.IO) { fetch() }) {
                is Result.Success -> parse(result.data)
                is Result.Error -> errorHandler?.invoke(result.message)
            }
        }
    }

    // A URL missing from the remote config is reported as an error.
    private fun getBody(url: String?): Result<String> =
        url?.let { redirectorDebugRequest(it) } ?: Result.Error(defaultErrorMessage)

    // Missing song fields are sent as empty strings, so the form always carries all three keys.
    // Shared by toggleIsFavourite and syncIsSongFavourite.
    private fun songForm(song: Song) = FormBody.Builder()
        .add("slug", song.slug ?: "")
        .add("key", song.key ?: "")
        .add("epoch_start", song.epoch_start?.toString() ?: "")
        .build()

    // Slug precedence is the argument, then customSlug, then localAppConfig.slug. A null device id
    // is sent as an empty did.
    suspend fun getConfig(context: Context?, slug: String? = null): Result<InfinyAppConfig> = withContext(Dispatchers.IO) {
        val body = FormBody.Builder().add("did", DPSIdManager.shared.id(context) ?: "").build()
        val url = apiUrl + "config/" + (slug ?: customSlug ?: localAppConfig.slug)
        // A success whose inner data is null, or a null result from getConfigCall, becomes an
        // error with defaultErrorMessage.
        when (val result = getConfigCall(url, okHttpClient, this@InfinyRemoteAPI, "POST", body, null)) {
            is Result.Success -> result.data.data?.let { Result.Success(it) } ?: Result.Error(defaultErrorMessage)
            is Result.Error -> result
            null -> Result.Error(defaultErrorMessage)
        }
    }

    suspend fun getRedirectorDebug(): Result<String> = withContext(Dispatchers.IO) {
        // Uses the bare base URL, without the version segment.
        redirectorDebugRequest(BuildConfig.API_BASE_URL + "redirector/debug")
    }

    fun getShows(date: String, page: Int, perPage: Int = 100, errorHandler: ((String) -> Unit)? = null, successHandler: (PodcastShowResponse) -> Unit) {
        // With page 2 and the default perPage, the path ends in shows?date=D&page=2&limit=100.
        // errorHandler receives fetch failures directly and is also wrapped for the parser.
        enqueue({ getBody(apiUrl + slug + "/shows?date=" + date + "&page=" + page + "&limit=" + perPage) }, errorHandler) {
            handleShowsResponse(it, PodcastShowResponse::class.java, successHandler, GetShowsErrorHandler(errorHandler, this))
        }
    }

    fun getLegacyShows(slug: String, unixTime: Int, errorHandler: ((String) -> Unit)?, successHandler: (List<PodcastShow>) -> Unit) {
        // Uses the explicit slug argument rather than the slug property.
        enqueue({ getBody(apiUrl + "legacy/" + slug + "/shows?time=" + unixTime) }, errorHandler) {
            LegacyShowsParser(it, LegacyShowsErrorHandler(errorHandler, this), successHandler).parse()
        }
    }

    fun getPodcast(page: Int, errorHandler: ((String) -> Unit)? = null, successHandler: (List<PodcastShow>) -> Unit) {
        // Unlike its siblings, goes through PodcastShowsRequest instead of getBody.
        enqueue({ PodcastShowsRequest(apiUrl + slug + "/podcast?page=" + page, okHttpClient, this, "GET", null, null).execute() }, errorHandler) {
            podcastResponse<PodcastShowResponse>(it, PodcastErrorCallback(errorHandler, this), successHandler)
        }
    }

    fun getLastSongs(errorHandler: ((String) -> Unit)?, successHandler: (List<Song>) -> Unit) {
        // A missing remote config or last URL makes getBody fail, so errorHandler receives
        // defaultErrorMessage.
        enqueue({ getBody(AppConfig.shared.remote?.now_playing?.last) }, errorHandler) {
            handleLastSongsResponse<List<Song>>(it, successHandler, LastSongsErrorHandler(errorHandler, this))
        }
    }

    fun getCurrentlyPlayedSong(errorHandler: ((String) -> Unit)?, successHandler: (Song) -> Unit) {
        enqueue({ getBody(AppConfig.shared.remote?.now_playing?.now) }, errorHandler) {
            handleCurrentlyPlayedSongResponse(it, successHandler, InfinyRemoteAPIGetCurrentlyPlayedSongErrorHandler(errorHandler, this))
        }
    }

    /**
     * beforeTimestamp true asks for older songs, false for newer ones, null for those around it.
     */
    fun songsFrom(beforeTimestamp: Boolean? = null, timestamp: Int, errorHandler: ((String) -> Unit)? = null, resultHandler: (List<Song>) -> Unit) {
        // true with timestamp 1000 yields songs?timestamp=1000&before=true. Null leaves the before
        // parameter out.
        val before = beforeTimestamp?.let { "&before=$it" } ?: ""
        enqueue({ getBody(apiUrl + slug + "/songs?timestamp=" + timestamp + before) }, errorHandler) {
            // Null entries in the list are dropped before the handler sees it.
            songsFromResponse<SongHistoryResponse>(it, SongsFromErrorCallback(errorHandler, this)) { songs -> resultHandler(songs.filterNotNull()) }
        }
    }

    fun getInitialSegment(errorHandler: ((String) -> Unit)?, successHandler: (String) -> Unit) {
        enqueue({ getBody(AppConfig.shared.remote?.timeline_new?.inital_segment) }, errorHandler) {
            handleInitialSegmentResponse<String>(it, InitialSegmentErrorHandler(errorHandler, this), successHandler)
        }
    }

    fun getValidSegment(timestamp: String, errorHandler: ((String) -> Unit)?, successHandler: (String) -> Unit) {
        // The timestamp is appended after a question mark, so the configured valid_segment URL
        // must not already contain a query. A null valid_segment reaches getBody as null and
        // fails.
        enqueue({ getBody(AppConfig.shared.remote?.timeline_new?.valid_segment?.let { it + "?timestamp=" + timestamp }) }, errorHandler) {
            handleValidSegmentResponse<String>(it, GetValidSegmentErrorHandler(errorHandler, this), successHandler)
        }
    }

    // The session is passed as the token argument. This helper, unlike most, does not receive the
    // API instance.
    suspend fun getFavourites(session: String, page: Int): Result<List<Favourite>> = withContext(Dispatchers.IO) {
        when (val result = requestFavourites<FavouriteResponse>(apiUrl + "favourites?page=" + page, okHttpClient, "GET", null, session)) {
            is Result.Success -> Result.Success(result.data.data)
            is Result.Error -> result
        }
    }

    // No withContext is needed here because toggleIsFavouriteCall already switches to
    // Dispatchers.IO.
    suspend fun toggleIsFavourite(session: String, song: Song): Result<InfinyResponse> =
        toggleIsFavouriteCall<InfinyResponse>(apiUrl + "favourites/toggle", okHttpClient, this, "POST", songForm(song), session)

    // A successful response may still carry a null favourite.
    suspend fun syncIsSongFavourite(session: String, song: Song): Result<Favourite?> =
        when (val result = syncIsSongFavouriteCall<IsFavouriteResponse>(apiUrl + "favourites/status", okHttpClient, this, "POST", songForm(song), session)) {
            is Result.Success -> Result.Success(result.data.favorite)
            is Result.Error -> result
        }

    // The session goes out both as a form field and as the token argument.
    suspend fun syncUser(session: String): Result<SignInUserResponse> =
        syncUserCall<SignInUserResponse>(apiUrl + "user/sync", okHttpClient, this, "POST", FormBody.Builder().add("session", session).build(), session)

    // The image part is labelled image/jpeg whatever the file's real format. OkHttp reads the file
    // when the request is written, not here.
    suspend fun updateUser(session: String, username: String, image: File?): Result<InfinyResponse> {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", username).apply {
            image?.let { addFormDataPart("image", it.name, it.asRequestBody("image/jpeg".toMediaType())) }
        }.build()
        return updateUserCall<InfinyResponse>(apiUrl + "user/update", okHttpClient, this, "POST", body, session)
    }

    // The slug appears both in the path and in the form body, and no token is sent.
    suspend fun getInfinyNews(slug: String): Result<List<InfinyNewsItem>> = withContext(Dispatchers.IO) {
        fetchInfinyNews<List<InfinyNewsItem>>(apiUrl + "news/" + slug, okHttpClient, "POST", FormBody.Builder().add("slug", slug).build())
    }

    // No token is sent because the user has no session yet.
    suspend fun signInUser(email: String, password: String): Result<SignInUserResponse> = withContext(Dispatchers.IO) {
        val body = FormBody.Builder().add("email", email).add("password", password).build()
        signInUserRequest<SignInUserResponse>(apiUrl + "user/signin", okHttpClient, this@InfinyRemoteAPI, "POST", body, null)
    }

    suspend fun signUpUser(username: String, email: String, password: String): Result<SignInUserResponse> {
        val body = FormBody.Builder().add("name", username).add("email", email).add("password", password).build()
        return signUpUserCall<SignInUserResponse>(apiUrl + "user/signup", okHttpClient, this, "POST", body, null)
    }
}
