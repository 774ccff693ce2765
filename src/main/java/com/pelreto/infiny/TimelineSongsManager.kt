/*
 * Keeps a timeline of recently played radio songs, newest first, and decides whether a song, a
 * podcast show or the default radio station counts as now playing at a given timestamp. The shared
 * instance loads the last songs, today's shows and the live song when it is created. From then on
 * updateCurrentPlayable runs every 15 seconds on a coroutine timer: it either follows the live
 * feed while isSynced, or looks up the song at the provided playback timestamp and fetches more
 * songs when that timestamp reaches either end of the loaded list. Track navigation walks mSongs
 * by index and fetches older or newer songs when it runs off an end. Picks are sent to the media
 * session as load commands, and changes are broadcast over EventBus.
 */
package com.pelreto.infiny

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.secondsSince1970
import com.pelreto.infiny.services.ACTION_LOAD_CAPSULE
import com.pelreto.infiny.services.ACTION_LOAD_TIMESTAMP
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.EXTRA_LOAD_CAPSULE
import com.pelreto.infiny.services.EXTRA_LOAD_TIMESTAMP
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class TimelineSongsManager {
    private val timelineSongsJob = SupervisorJob()
    private val timelineSongsScope = CoroutineScope(Dispatchers.Main + timelineSongsJob)
    /**
     * Ordered newest first by epoch_start, so index + 1 is the older neighbour. It stays null
     * until the first last-songs fetch lands and again after clear(); while it is null, both merge
     * helpers add nothing.
     */
    internal var mSongs: MutableList<Song>? = null
    /**
     * Cache key for mTodaysShows: a date string, reused only while both fields are set and the
     * date matches.
     */
    private var mShowsTargetDate: String? = null
    private var mTodaysShows: List<PodcastShow>? = null
    var cleanStart = true
    /**
     * Every assignment posts an event, even when the value is unchanged.
     */
    var nextTrackAvailable = false
        set(value) {
            field = value
            EventBus.getDefault().post(NextTrackAvailableEvent(value))
        }
    var isSynced = true
    var currentPlayable: Playable? = null
        set(value) {
            val different = field?.id != value?.id
            field = value
            nextTrackAvailable = !isSynced

            val playable = field ?: AppConfig.shared.remote?.radio_default
            if (playable != null) {
                EventBus.getDefault().post(playable)
                if (!different) {
                    Log.d(TAG, "Same playable")
                }
            }
        }
    /**
     * Gives the playback position in seconds since 1970. When it is unset or returns null,
     * updateCurrentPlayable uses the current time and track navigation uses 0.
     */
    var providedTimestamp: (() -> Int?)? = null
    var providedRadioPlayerState: (() -> DPSRadioPlayerState)? = null
    var liveVideoTimestamp: Int? = null

    private var mNowPlayingJob: Job? = null
    /**
     * The seconds are multiplied into milliseconds for DateTime and formatted in the default time
     * zone, so 86_400 becomes 86_400_000 ms, which is 1970-01-02 in UTC. Shows are fetched again
     * only when that day differs from the cached one or nothing is cached.
     */
    private fun getTodaysShows(timestamp: Int = DateTime.now().secondsSince1970) {
        val dateTime = DateTime(timestamp * 1_000L)
        val date = dateTime.toString("yyyy-MM-dd")
        val shouldRefresh = !(mShowsTargetDate != null && mTodaysShows != null && mShowsTargetDate == date)
        if (shouldRefresh) {
            Log.d(TAG, "Refreshing today's shows")
            InfinyRemoteAPI.shared.getShows(date, 1, 100, null) {
                // A new show list makes the next unsynced update keep the current pick for one
                // round instead of replacing it with a lookup result.
                mSelectedSongCouldBeOutsideOfBounds = true
                mTodaysShows = it.data
                mShowsTargetDate = date
            }
        }
    }

    /**
     * Set by selectAndNotify and by a show refresh; cleared at the end of every unsynced update.
     * While it is set, the update keeps currentPlayable and asks for the latest songs.
     */
    private var mSelectedSongCouldBeOutsideOfBounds = false
    /**
     * Returns null unless shows are loaded and enabled in the remote config.
     */
    private fun showForTimestamp(timestamp: Int): PodcastShow? {
        val shows = mTodaysShows
        return if (!(shows != null && AppConfig.shared.remote?.showsEnabled == true)) null else shows.showForTimestamp(timestamp)
    }

    companion object {
        const val TAG = "TimelineSongsManager"
        const val SONG_DEFAULT_MAX_SECONDS = 180
        /**
         * Creating this instance runs init, which starts the three initial fetches.
         */
        val shared = TimelineSongsManager()
    }

    init {
        refreshData()
    }

    /**
     * Cancelling first keeps a single pending timer. The delay runs in GlobalScope and the update
     * runs on Main. Because updateCurrentPlayable ends by calling this method, the cycle repeats
     * until the timer is cancelled or the capsule check returns early.
     */
    internal fun scheduleNowPlayingTimer() {
        cancelNowPlayingTimer()
        val seconds = 15
        mNowPlayingJob = GlobalScope.launch {
            delay(seconds * 1_000L)
            withContext(Dispatchers.Main) {
                updateCurrentPlayable()
            }
        }
    }

    fun cancelNowPlayingTimer() {
        mNowPlayingJob?.cancel()
    }

    /**
     * With a completion, the filtered list goes only to that callback and mSongs is left
     * untouched, so callers can compare it with the loaded list first; without one, it replaces
     * mSongs.
     */
    fun syncLastSongs(completion: ((List<Song>) -> Unit)? = null) {
        InfinyRemoteAPI.shared.getLastSongs(null) { songs: List<Song> ->
            val filteredSongs = songs.filter { it?.type == "song" }.toMutableList()
            if (completion != null) {
                completion(filteredSongs)
            } else {
                mSongs = filteredSongs
            }
        }
    }

    /**
     * In lite mode nothing is requested: the completion gets the default station when both exist,
     * and otherwise nothing happens. Without a completion, the fetched song becomes
     * currentPlayable.
     */
    private fun syncCurrentlyPlayedSong(completion: ((Song) -> Unit)? = null) {
        if (AppConfig.shared.remote?.lite == true) {
            val radioDefault = AppConfig.shared.remote?.radio_default
            if (radioDefault != null && completion != null) {
                completion(radioDefault)
            }
            return
        }
        InfinyRemoteAPI.shared.getCurrentlyPlayedSong(null) { song ->
            if (completion != null) {
                completion(song)
            } else {
                currentPlayable = song
            }
        }
    }

    // Resolves the playable for the current timestamp and schedules the next check
    fun updateCurrentPlayable() {
        // The early return also skips scheduleNowPlayingTimer, so the periodic loop stops while a
        // capsule file plays.
        val show = currentPlayable as? PodcastShow
        if (!show?.file.isNullOrBlank()) { // Prevent background task to run for audio capsules
            return
        }

        val isUsingSameRadioStation = AppConfig.shared.remote?.lite == true
        val timestamp = providedTimestamp?.invoke() ?: DateTime.now().secondsSince1970
        if (isSynced) {
            syncCurrentlyPlayedSong { newCurrentSong ->
                // Avoid processing logic if sync state has been changed
                if (!isSynced) return@syncCurrentlyPlayedSong

                val defaultPlayable = AppConfig.shared.remote?.radio_default
                val latestSyncedSong = mSongs?.firstOrNull()
                // Songs are matched by start time, against the newest loaded song.
                val songExistInTimeline = latestSyncedSong?.epoch_start == newCurrentSong.epoch_start

                var playable: Playable? = null
                // A duration that is null or 0 is replaced by 180 seconds. For example, a start of
                // 1_000 with a duration of 0 ends at 1_180, so a timestamp of 1_100 still counts
                // as playing. A null start gives a null end, which is treated as 0, so the song is
                // never still playing.
                val currentSongEndedAt = newCurrentSong.epoch_start?.plus(newCurrentSong.duration_seg?.takeIf { it != 0 } ?: SONG_DEFAULT_MAX_SECONDS)
                val currentSongStillPlaying = timestamp < (currentSongEndedAt ?: 0)

                // The live song is prepended only when the timeline already holds a song and the
                // start times differ. It then becomes current and NewSongAvailable is posted.
                if (latestSyncedSong != null) {
                    if (!songExistInTimeline && newCurrentSong.type == "song") {
                        mSongs?.add(0, newCurrentSong)
                        playable = newCurrentSong

                        currentPlayable = playable
                        EventBus.getDefault().post(NewSongAvailable(playable))
                    }
                }

                // A non-default live song that is still playing selects the newest loaded song,
                // which may be null, and the setter then posts the default station. Otherwise
                // today's show for the timestamp is used, falling back to the default station.
                if (playable == null) {
                    if (newCurrentSong.name != defaultPlayable?.name && currentSongStillPlaying) {
                        playable = latestSyncedSong
                    } else {
                        val filteredPodcastShow = showForTimestamp(timestamp)
                        playable = filteredPodcastShow ?: defaultPlayable
                    }
                    currentPlayable = playable
                }
            }
        } else {
            Log.d(TAG, "updateCurrentPlayable: Timestamp ${DateTime(timestamp * 1_000L)}")
            // Finds the song whose span contains the timestamp, inclusive at both ends, and only
            // when shows are enabled. For example, a start of 1_000 with a duration of 200 matches
            // 1_000 through 1_200.
            val songAtTimestamp = mSongs?.takeIf { AppConfig.shared.remote?.showsEnabled == true }
                ?.firstOrNull { (it?.epoch_start ?: 0) <= timestamp && timestamp <= ((it?.epoch_start ?: 0) + (it?.duration_seg?.takeIf { duration -> duration != 0 } ?: SONG_DEFAULT_MAX_SECONDS)) }
            var found: Playable? = songAtTimestamp ?: showForTimestamp(timestamp)
            if (mSelectedSongCouldBeOutsideOfBounds) {
                val existing = mSongs?.firstOrNull { it?.epoch_start == currentPlayable?.epoch_start }
                mSelectedSongCouldBeOutsideOfBounds = existing == null
            } else {
                if (found == null) {
                    // The smallest gap to a start at or before the timestamp picks the latest such
                    // song. With starts 1_300, 1_000 and 700 and a timestamp of 1_250, the gaps
                    // for 1_000 and 700 are 250 and 550, so 1_000 wins.
                    found = mSongs?.filter { (it?.epoch_start ?: 0) <= timestamp }
                        ?.minByOrNull { timestamp.minus(it?.epoch_start ?: 0) }

                    if (found == null) {
                        // When mSongs is null or empty, both bounds are 0, so any positive
                        // timestamp lies outside and the default station is used.
                        val firstSong = mSongs?.firstOrNull()
                        val initialStartingTime = firstSong?.epoch_start ?: 0
                        val lastSongEnding = firstSong?.let { first ->
                            first.epoch_start?.plus(first.duration_seg?.takeIf { it != 0 } ?: SONG_DEFAULT_MAX_SECONDS)
                        } ?: 0

                        val didGoOutsideOfBounds = timestamp > lastSongEnding || initialStartingTime > timestamp
                        found = if (!didGoOutsideOfBounds) firstSong else null
                        if (found == null) {
                            found = AppConfig.shared.remote?.radio_default
                        }
                    }
                }
                currentPlayable = found

                Log.d(TAG, "updateCurrentPlayable: Song or podcast show found - ${currentPlayable?.title}")
            }
            // When the pick is the newest loaded song, or may lie outside the list, the latest
            // songs are fetched. If the timestamp is at or after the oldest of them, they are
            // merged; otherwise songs from the timestamp are fetched instead. In both cases a
            // merge and RadioTimestampOutOfBounds happen only when the newest start differs.
            if (currentPlayable?.epoch_start == mSongs?.firstOrNull()?.epoch_start || mSelectedSongCouldBeOutsideOfBounds) {
                syncLastSongs { songs ->
                    val lastPlayedSongStartTime = songs.lastOrNull()?.epoch_start ?: 0
                    if (timestamp >= lastPlayedSongStartTime) {
                        val hasNewSongs = songs.firstOrNull()?.epoch_start != mSongs?.firstOrNull()?.epoch_start
                        if (hasNewSongs) {
                            insertNewSongs(songs)
                            invalidateBounds(timestamp)
                        }
                    } else {
                        InfinyRemoteAPI.shared.songsFrom(timestamp = timestamp, errorHandler = null) { songs ->
                            val hasNewSongs = songs.firstOrNull()?.epoch_start != mSongs?.firstOrNull()?.epoch_start
                            if (hasNewSongs) {
                                insertNewSongs(songs)
                                invalidateBounds(timestamp)
                            }
                        }
                    }
                }
            }
            mSelectedSongCouldBeOutsideOfBounds = false
            // A timestamp older than the oldest loaded song replaces the whole list. It uses the
            // latest songs when they reach back far enough, and songs fetched from the timestamp
            // otherwise.
            val oldestSongStartTime = mSongs?.lastOrNull()?.epoch_start
            if (oldestSongStartTime != null && timestamp < oldestSongStartTime) {
                syncLastSongs { songs ->
                    val firstPlayableAtTime = songs.lastOrNull()?.epoch_start ?: 0
                    if (timestamp >= firstPlayableAtTime) {
                        mSongs = songs.toMutableList()
                        invalidateBounds(timestamp)
                    } else {
                        InfinyRemoteAPI.shared.songsFrom(timestamp = timestamp, errorHandler = null) { songs ->
                            mSongs = songs.toMutableList()
                        }
                        invalidateBounds(timestamp)
                    }
                }
            }
        }
        // The date cache keeps this from refetching within the same day.
        if (AppConfig.shared.remote?.showsEnabled == true) {
            getTodaysShows(timestamp)
        }
        scheduleNowPlayingTimer()
    }

    fun invalidateBounds(newTimestamp: Int = DateTime.now().secondsSince1970) {
        EventBus.getDefault().post(RadioTimestampOutOfBounds(newTimestamp))
    }

    /**
     * In the podcast UI, a show without a file gets one built from the capsule template, with
     * {{start}} and {{end}} replaced by its epoch bounds. That file is sent as a load-capsule
     * command. Any other playable is loaded by its start time; one without a start only changes
     * currentPlayable.
     */
    fun selectAndNotify(activity: Activity, playable: Playable, podcastUI: Boolean = false) {
        if (podcastUI) {
            val podcastShow = playable as? PodcastShow
            if (podcastShow != null) {
                if (podcastShow.file.isNullOrBlank()) {
                    podcastShow.file = AppConfig.shared.remote?.timeline?.capsule?.replace("{{start}}", podcastShow.epoch_start.toString())?.replace("{{end}}", podcastShow.epoch_end.toString())
                }
                podcastShow.file?.let { file ->
                    val result = runCatching {
                        MediaControllerCompat.getMediaController(activity)?.let { controllerCompat ->
                            val bundle = Bundle()
                            bundle.putString(EXTRA_LOAD_CAPSULE, file)
                            controllerCompat.sendCommand(ACTION_LOAD_CAPSULE, bundle, null)
                        }
                    }
                    // Exceptions from the media controller are swallowed and logged here.
                    result.getOrElse {
                        Log.d(TAG, "Null media controller")
                    }
                }
            }
        } else {
            playable.epoch_start?.let { timestamp ->
                runCatching {
                    loadTimestamp(activity, timestamp)
                }
            }
        }
        // Assigned after the load command. On the non-lite path isSynced is already false by then,
        // so the setter marks a next track as available.
        currentPlayable = playable
        mSelectedSongCouldBeOutsideOfBounds = true
    }

    fun loadTimestamp(context: Activity, timestamp: Int) {
        runCatching {
            // Without a media controller nothing is sent and isSynced keeps its value.
            val sendLoadTimestamp = fun() {
                MediaControllerCompat.getMediaController(context)?.let { controllerCompat ->
                    val bundle = Bundle()
                    bundle.putString(EXTRA_LOAD_TIMESTAMP, timestamp.toString())
                    // Unsynced from the pick on, as the service marks it on taking the command, so a
                    // live answer already on its way doesn't replace the pick.
                    isSynced = false
                    controllerCompat.sendCommand(ACTION_LOAD_TIMESTAMP, bundle, null)
                }
            }
            // Lite mode first reloads the config by the local slug, or an empty slug when there is
            // none. On success it stores the config and custom slug, clears songs and shows, sends
            // the command and posts RestoringDefaultConfigEvent. The dialog is hidden whether or
            // not the reload succeeded.
            if (AppConfig.shared.remote?.lite == true) {
                val activity = context as? AppCompatActivity
                activity?.showProgressDialog()
                GlobalScope.launch(Dispatchers.Main) {
                    val slug = AppConfig.shared.local?.slug ?: ""
                    val result = InfinyRemoteAPI.shared.getConfig(context, slug)
                    if (result is Result.Success) {
                        // A null config skips the reload and sends no command.
                        val config = result.data as InfinyAppConfig?
                        if (config != null) {
                            AppConfig.shared.remote = config
                            InfinyRemoteAPI.shared.customSlug = config.slug
                            clear()
                            withContext(Dispatchers.Main) {
                                sendLoadTimestamp()
                                EventBus.getDefault().post(RestoringDefaultConfigEvent())
                            }
                        }
                    }
                    activity?.hideProgressDialog()
                }
            } else {
                sendLoadTimestamp()
            }
        }.getOrElse {
            Log.d(TAG, "Null media controller")
        }
    }

    /**
     * Forwards to the remote API. Previous-track lookups pass true and next-track lookups pass
     * false.
     */
    fun songsFrom(beforeTimestamp: Boolean? = null, timestamp: Int, errorHandler: ((String) -> Unit)?, resultHandler: (List<Song>) -> Unit) {
        InfinyRemoteAPI.shared.songsFrom(beforeTimestamp, timestamp, errorHandler, resultHandler)
    }

    /**
     * Cancels the timer and does not restart it. A found playable is loaded through
     * selectAndNotify, possibly after a fetch.
     */
    fun goPreviousTrack(activity: Activity) {
        cancelNowPlayingTimer()
        getPreviousTrack { playable ->
            if (playable != null) {
                selectAndNotify(activity, playable)
            }
        }
    }

    fun goNextTrack(activity: Activity) {
        cancelNowPlayingTimer()
        getNextTrack { playable ->
            if (playable != null) {
                selectAndNotify(activity, playable)
            }
        }
    }

    /**
     * With starts [1_300, 1_000, 700] and the current song at 1_000, the index is 1, so 700 is
     * returned. The index lookup is skipped for the default station (matched by slug) and for
     * podcast shows. selectItem only sets currentPlayable and sends no command. The callback is
     * not called when nothing is found.
     */
    fun getPreviousTrack(defaultRadioGap: Boolean = false, selectItem: Boolean = false, track: (Playable) -> Unit) {
        var currentPlayableExists = false
        val isRadioStation = currentPlayable?.slug == AppConfig.shared.remote?.radio_default?.slug
        val isPodcastShow = currentPlayable is PodcastShow
        if (!isRadioStation && !isPodcastShow) {
            val currentIndex = mSongs?.indexOfFirst { it?.epoch_start == currentPlayable?.epoch_start } ?: -1
            if (currentIndex != -1) {
                val existingSongAt = mSongs?.getOrNull(currentIndex + 1)
                if (existingSongAt != null) {
                    if (selectItem) {
                        currentPlayable = existingSongAt
                    }
                    track(existingSongAt)
                    currentPlayableExists = true
                }
            }
        }

        // With no older loaded song, past songs are fetched and appended, then the lookup is
        // retried in gap mode; that mode takes the newest song that started before the current
        // one instead of fetching again, so the recursion stops there.
        if (!currentPlayableExists) {
            if (defaultRadioGap) {
                // Since the list is newest first, the first song with an earlier start is the
                // newest one before the current song.
                val existingSong = mSongs?.firstOrNull { (it?.epoch_start ?: 0) < (currentPlayable?.epoch_start ?: 0) }
                if (existingSong != null) {
                    if (selectItem) {
                        currentPlayable = existingSong
                    }
                    track(existingSong)
                }
            } else {
                var timestamp = providedTimestamp?.invoke() ?: 0
                songsFrom(true, timestamp, null) { songs ->
                    if (isRadioStation || isPodcastShow) {
                        val existingSong = songs.firstOrNull()
                        if (existingSong != null) {
                            if (selectItem) {
                                currentPlayable = existingSong
                            }
                            track(existingSong)
                        }
                    } else {
                        appendPastSongs(songs)
                        getPreviousTrack(true, selectItem, track)
                    }
                }
            }
        }
    }

    fun getNextTrack(selectItem: Boolean = false, track: (Playable) -> Unit) {
        var currentPlayableExists = false
        val isRadioStation = currentPlayable?.slug == AppConfig.shared.remote?.radio_default?.slug
        val isPodcastShow = currentPlayable is PodcastShow
        // With the current song at index 0, getOrNull(-1) returns null, so a fetch follows.
        val currentIndex = mSongs?.indexOfFirst { it?.epoch_start == currentPlayable?.epoch_start } ?: -1
        if (currentIndex != -1) {
            val existingSong = mSongs?.getOrNull(currentIndex - 1)
            if (existingSong != null) {
                if (selectItem) {
                    currentPlayable = existingSong
                }
                track(existingSong)
                currentPlayableExists = true
            }
        }

        if (!currentPlayableExists) {
            var timestamp = providedTimestamp?.invoke() ?: 0
            songsFrom(false, timestamp, null) { songs ->
                var processed = false
                if (songs.isNotEmpty()) {
                    processed = if (isRadioStation || isPodcastShow) {
                        // From the default radio or a podcast show, pick the fetched song without inserting it
                        val existingSong = songs.lastOrNull()
                        if (existingSong != null) {
                            if (selectItem) {
                                currentPlayable = existingSong
                            }
                            track(existingSong)
                            true
                        } else {
                            false
                        }
                    } else {
                        // New songs are merged and the lookup retried; a merge that adds nothing
                        // leaves no next track, so the same fetch isn't repeated.
                        val loadedSongs = mSongs?.size
                        insertNewSongs(songs)
                        if (mSongs?.size != loadedSongs) {
                            getNextTrack(selectItem, track)
                            true
                        } else {
                            false
                        }
                    }
                }
                // An empty fetch, or one that adds no newer song, marks no next track as available.
                if (!processed) {
                    nextTrackAvailable = false
                }
            }
        }
    }

    /**
     * Only songs newer than the current newest are kept, prepended in their fetched order. With
     * newest 1_300 and a fetch of [1_600, 1_450, 1_300], the method adds 1_600 and 1_450. An empty
     * list uses 0 as the reference and takes every song with a positive start.
     */
    fun insertNewSongs(songs: List<Song>) {
        val mostRecentSongReferenceTime = mSongs?.firstOrNull()?.epoch_start ?: 0
        mSongs?.addAll(0, songs.filter { (it?.epoch_start ?: 0) > mostRecentSongReferenceTime })
    }

    /**
     * Only songs older than the current oldest are appended. On an empty list the reference is 0,
     * so songs with positive starts are not added.
     */
    fun appendPastSongs(songs: List<Song>) {
        val olderSongReferenceTime = mSongs?.lastOrNull()?.epoch_start ?: 0
        mSongs?.addAll(songs.filter { (it?.epoch_start ?: 0) < olderSongReferenceTime })
    }

    /**
     * Starts three independent requests without completions, so their results land in mSongs, the
     * show cache and currentPlayable in whatever order they return.
     */
    fun refreshData() {
        syncLastSongs()
        getTodaysShows()
        syncCurrentlyPlayedSong()
    }

    /**
     * Dropping the shows is enough to force a refetch, because the date cache needs both fields
     * set.
     */
    fun clear() {
        mSongs = null
        mTodaysShows = null
    }
}
