/*
 * Checks InfinyRemoteAPI.shared against a StubApiServer that is started once for the whole class
 * and stopped after it. Before each test, the remote config is loaded through
 * LoadAppConfigViewModel and stored in AppConfig.shared.remote, just as the start screen does it.
 * Callback-style members are turned into a Result by answer, which waits for a callback through
 * idleUntil. Suspend members are called inside runBlocking. ok() takes the data out of a Success,
 * and a test then asserts on song timing, show days, favourites, accounts, news and the body
 * helpers.
 */
package com.pelreto.infiny.codebase

import com.pelreto.infiny.idleUntil
import android.os.Looper
import com.pelreto.infiny.BuildConfig
import com.pelreto.infiny.LoadAppConfigViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubApiServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.abs

/** InfinyRemoteAPI.shared, as InfinyApplication makes it, against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class InfinyRemoteAPITest {

    companion object {
        private lateinit var server: StubApiServer

        /**
         * A single server on a fixed port serves every test in the class, so the data written by
         * one test, such as new users, stays for the later ones.
         */
        @BeforeClass @JvmStatic fun startServer() { server = StubApiServer.start(8089) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val api get() = InfinyRemoteAPI.shared
    /**
     * Unix seconds as an Int, read again at each use, so the value moves forward during a test.
     */
    private val now get() = (System.currentTimeMillis() / 1000).toInt()
    /** The answer of a callback member: its error message or its result. */
    private fun <T> answer(call: ((String) -> Unit, (T) -> Unit) -> Unit): Result<T> {
        // Whichever callback fires sets result; idleUntil is handed a reader of this variable, and
        // its return becomes the answer.
        var result: Result<T>? = null
        call({ result = Result.Error(it) }, { result = Result.Success(it) })
        return idleUntil { result }
    }

    /**
     * The cast throws a ClassCastException on an Error, so a failing call fails the test right
     * where it is used.
     */
    private fun <T> Result<T>.ok() = (this as Result.Success).data

    /** The remote config as the start screen loads and stores it. */
    @Before fun loadRemoteConfig() {
        // Tests read AppConfig.shared.remote, which is why it is filled in before each one.
        val model = LoadAppConfigViewModel()
        model.loadAppConfig(RuntimeEnvironment.getApplication())
        AppConfig.shared.remote = idleUntil { model.remoteAppConfig.value }
    }

    @Test fun configOfTheSlugAndErrorForAnUnknownOne() = runBlocking {
        val config = AppConfig.shared.remote!!
        assertEquals("candela", config.slug)
        assertEquals(BuildConfig.API_BASE_URL + "v1/candela/now", config.now_playing?.now)
        assertEquals("Brisa", api.getConfig(null, "brisa").ok().name)
        // An unknown slug comes back as an Error rather than a thrown exception.
        assertTrue(api.getConfig(null, "no-such-station") is Result.Error)
    }

    @Test fun songsBeforeAndAfterAMomentAndTheLastSongs() {
        // The moment is two hours back, so songs exist on both sides of it.
        val ts = now - 7200
        // true asks for songs before ts and false for songs after it; both pages are expected
        // newest first.
        val before = answer { e, s -> api.songsFrom(true, ts, e, s) }.ok()
        val after = answer { e, s -> api.songsFrom(false, ts, e, s) }.ok()
        for (songs in listOf(before, after)) {
            assertTrue(songs.size > 1)
            assertEquals(songs.sortedByDescending { it.epoch_start }, songs)
        }
        val head = before.first()
        // Every song in the before page starts earlier than ts, and the newest one is still
        // playing at ts or ends exactly then.
        assertTrue(before.all { it.epoch_start!! < ts } && head.epoch_start!! + head.duration_seg!! >= ts)
        assertTrue(after.all { it.epoch_start!! in ts + 1..now })
        // The oldest song after ts starts when the head of the before page ends, so the two pages
        // meet with no gap and no overlap.
        assertEquals(head.epoch_start!! + head.duration_seg!!, after.last().epoch_start)

        val playing = answer { e, s -> api.getCurrentlyPlayedSong(e, s) }.ok()
        val last = answer { e, s -> api.getLastSongs(e, s) }.ok()
        // The song now playing is the first of the last songs, and every other entry started
        // earlier.
        assertEquals(playing.key, last.first().key)
        assertTrue(last.drop(1).all { it.epoch_start!! < playing.epoch_start!! })
    }

    @Test fun showsOfADayAndPodcastsOfEndedShows() {
        val today = LocalDate.now()
        val shows = answer { e, s -> api.getShows(today.toString(), 1, 100, e, s) }.ok()
        assertEquals(today.minusDays(1).toString(), shows.day_pre)
        assertEquals(today.plusDays(1).toString(), shows.day_post)
        assertTrue(shows.data.isNotEmpty())
        val legacy = answer { e, s -> api.getLegacyShows("candela", now, e, s) }.ok()
        // The legacy call for the same station and moment lists the same shows, in the same order
        // of start times.
        assertEquals(shows.data.map { it.epoch_start }, legacy.map { it.epoch_start })

        val podcasts = answer { e, s -> api.getPodcast(1, e, s) }.ok()
        assertTrue(podcasts.isNotEmpty())
        // Only ended shows are offered as podcasts, each with a file under the server's podcast
        // path.
        assertTrue(podcasts.all { it.epoch_end!! <= now && it.file!!.startsWith(BuildConfig.API_BASE_URL + "icecast/podcast/") })
    }

    @Test fun initialSegmentIsNowAndValidSegmentIsClampedIntoTheWindow() {
        val initial = answer { e, s -> api.getInitialSegment(e, s) }.ok()
        // A 5 s tolerance absorbs the time between the server's clock read and the test's.
        assertTrue(abs(initial.toInt() - now) <= 5)
        val tooOld = answer { e, s -> api.getValidSegment((now - 10 * 86400).toString(), e, s) }.ok()
        // A moment ten days back is clamped to one day back, so an asked time of now − 864000
        // gives about now − 86400.
        assertTrue(abs(tooOld.toInt() - (now - 86400)) <= 5)
    }

    @Test fun favouritesNeedASessionAndToggle() = runBlocking {
        // Without a session the call still succeeds but its data is null; the nullable cast lets
        // it be compared with null.
        val noSession = api.getFavourites("no-session", 1).ok() as List<Favourite>?
        assertNull(noSession)
        // The random email keeps sign-up from meeting an account made by an earlier run or test on
        // the shared server.
        val session = api.signUpUser("Fan", "fan-${UUID.randomUUID()}@example.com", "pw").ok().data!!.session!!.session!!
        val song = answer { e, s -> api.getCurrentlyPlayedSong(e, s) }.ok()
        // The first toggle adds the song; the second toggle, below, removes it, after which the
        // sync and the list both show it gone.
        assertEquals("200", api.toggleIsFavourite(session, song).ok().getCode())
        assertEquals(1, api.syncIsSongFavourite(session, song).ok()?.is_favorite)
        assertEquals(listOf(song.key), api.getFavourites(session, 1).ok().map { it.item?.key })
        api.toggleIsFavourite(session, song)
        assertEquals(0, api.syncIsSongFavourite(session, song).ok()?.is_favorite)
        assertEquals(0, api.getFavourites(session, 1).ok().size)
    }

    @Test fun signUpSignInSyncAndUpdate() = runBlocking {
        val email = "ana-${UUID.randomUUID()}@example.com"
        assertEquals("Ana", api.signUpUser("Ana", email, "secret").ok().data?.name)
        // A duplicate email and a wrong password both arrive as a Success whose code is 409 or
        // 401, so ok() is still used on them.
        assertEquals("409", api.signUpUser("Otra", email, "x").ok().getCode())
        assertEquals("401", api.signInUser(email, "wrong").ok().getCode())
        val session = api.signInUser(email, "secret").ok().data!!.session!!.session!!

        // An 8×8 JPEG written to a temp file serves as the uploaded avatar.
        val jpeg = File.createTempFile("avatar", ".jpg").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) }
        assertEquals("200", api.updateUser(session, "Ana María", jpeg).ok().getCode())
        val user = api.syncUser(session).ok().data!!
        assertEquals("Ana María", user.name)
        // The large image URL is fetched with the API's own client, and its bytes must equal the
        // uploaded file, so the server stores the image unchanged.
        val served = api.okHttpClient.newCall(Request.Builder().url(user.images!!.large!!).build()).execute().body!!.bytes()
        assertArrayEquals(jpeg.readBytes(), served)
    }

    @Test fun newsOfTheStationNewestFirst() = runBlocking {
        val news = api.getInfinyNews("candela").ok()
        assertTrue(news.isNotEmpty())
        assertEquals(news.sortedByDescending { it.date }, news)
        assertTrue(news.all { it.url!!.startsWith(BuildConfig.API_BASE_URL + "news/") })
        // With String, the fetch hands back the body itself.
        val raw = withContext(Dispatchers.IO) {
            api.fetchInfinyNews<String>(BuildConfig.API_BASE_URL + "v1/news/candela", api.okHttpClient, "POST", FormBody.Builder().add("slug", "candela").build())
        }.ok()
        // The raw body is parsed with Gson and the list token, and it must give the same URLs in
        // the same order as the typed call.
        assertEquals(news.map { it.url }, Gson().fromJson<List<InfinyNewsItem>>(raw, InfinyNewsItemListToken().type).map { it.url })
    }

    @Test fun bodyHelpersTakeStringAsTheBodyAndANullBodyAsAnError() = runBlocking {
        // One entry is a song and one an ad; songsFromResponse keeps only the song, while
        // handleLastSongsResponse with String passes the body back untouched.
        val body = """{"data":[{"type":"song","name":"Luz de Mañana"},{"type":"ad","name":"Cuña"}]}"""
        var errors = 0
        val error = { errors++; Unit }
        var songs: List<Song?>? = null
        songsFromResponse<String>(body, error) { songs = it }
        assertEquals(listOf("Luz de Mañana"), songs?.map { it?.name })
        var lastSongs: String? = null
        handleLastSongsResponse<String>(body, { lastSongs = it }, error)
        assertEquals(body, lastSongs)
        var shows: List<PodcastShow>? = null
        podcastResponse<String>("""{"data":[]}""", error) { shows = it }
        assertEquals(emptyList<PodcastShow>(), shows)
        // A null body gives a failed Result and calls the error callback; these two calls are the
        // only ones expected to reach it, hence the count of 2.
        assertTrue(podcastResponse<PodcastShowResponse>(null, error) {}.isFailure)
        assertTrue(songsFromResponse<SongHistoryResponse>(null, error) {}.isFailure)
        assertEquals(2, errors)
    }

    @Test fun redirectorPageReportsTheAppsHeaders() = runBlocking {
        val page = api.getRedirectorDebug().ok()
        // The page is HTML, so every & in the user agent appears as &amp;.
        assertTrue(page.contains(api.localAppConfig.userAgent.replace("&", "&amp;")))
        assertTrue(page.contains("Candela android app"))
    }
}
