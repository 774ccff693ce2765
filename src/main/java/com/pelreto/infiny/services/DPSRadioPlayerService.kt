@file:JvmName("DPSRadioPlayerServiceKt")
@file:JvmMultifileClass

package com.pelreto.infiny.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.pelreto.infiny.LaunchCoordinatorActivity
import com.pelreto.infiny.NextTrackAvailableEvent
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.buildInfinyLocalConfig
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.secondsSince1970
import com.pelreto.infiny.ui.auth.signup.defaultPreferences
import com.pelreto.infiny.ui.video.VideoActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.squareup.picasso.Picasso
import javax.net.ssl.SSLHandshakeException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

private const val TAG = "DPSRadioPlayerService"
private const val MY_MEDIA_ROOT_ID = "__NOW_PLAYING__"
private const val MY_EMPTY_MEDIA_ROOT_ID = "__EMPTY__"
/**
 * The same id is used for startForeground and notify, so updates replace the foreground
 * notification.
 */
private const val NOTIFICATION_ID = 413
/**
 * Seconds before the player timeout job fires while waiting for playback to start.
 */
private const val INITIAL_SEGMENT_TIMEOUT_SECONDS = 10
private const val ERROR_INITIAL_SEGMENT_TIMEOUT_SECONDS = 5

class DPSRadioPlayerService: MediaBrowserServiceCompat() {
    private var foregroundServiceStarted: Boolean = false
    internal var mMediaSession: MediaSessionCompat? = null

    internal var mRadioTimestamp: Int? = null
    internal var mState: DPSRadioPlayerState = DPSRadioPlayerState.IDLE
    internal var mExoPlayer: SimpleExoPlayer? = null
    private var mResumeToPosition: Long? = null
    internal var mCapsuleFile: String? = null
    internal var mPlayFromTimestamp: String? = null
    private var mPlayingSince: DateTime? = null

    private var mPickedTimestampRequiresValidation = false
    private var mPickedTimestampCouldBeBeyondBounds = false

    private var mTimesTryingToReload = 0
    private var mReloadFailedCounter = 0
    private var mDisplayingNextTrackAction = false

    private var keepNowSession: Boolean = true

    private var mCurrentlyPlayedSong: Playable? = null

    internal var mAvailableBitmap: Bitmap? = null

    private var mPlayerTimeoutJob: Job? = null

    private var packageValidator: PackageValidator? = null

    private lateinit var mStrongReferenceAppConfig: AppConfig

    //region Service scope
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    //endregion

    internal var mStoppingService = false

    // Picasso image downloader
    private val mPicassoBitmapDownloaderTarget by lazy {
        DPSRadioPlayerServiceBitmapTarget(this)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        if (parentId == MY_MEDIA_ROOT_ID) {
            // The only playable item is the live radio. onPlayFromMediaId ignores the id.
            val mediaItem = MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder().setTitle("Radio en vivo").setMediaId("Radio").build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
            result.sendResult( mutableListOf( mediaItem ) )
        } else
            result.sendResult( mutableListOf() )
    }

    override fun onLoadItem(itemId: String?, result: Result<MediaBrowserCompat.MediaItem>) {
        Log.d(TAG, "onLoadItem")
        restoreAppConfig()
        super.onLoadItem(itemId, result)
    }

    private val mTimelineSongsManager = TimelineSongsManager.shared

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        Log.d(TAG, "onGetRoot: stopping service $mStoppingService")

        val isKnownCaller = packageValidator?.isKnownCaller(clientPackageName, clientUid) == true

        val isRecentRequest = rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) ?: false

        return when {
            // A full root goes to allowed callers, recent-playback requests and car mode. Everyone
            // else gets the empty root, whose children list is empty.
            isKnownCaller || isRecentRequest || isConnectedToAndroidAuto () ->
                BrowserRoot(MY_MEDIA_ROOT_ID, null)
            else ->
                BrowserRoot(MY_EMPTY_MEDIA_ROOT_ID , null)
        }
    }

    private fun updateState(value: DPSRadioPlayerState) {
        mState = value
        mTimelineSongsManager.cancelNowPlayingTimer()
        // Only live or timeline playback refreshes the current playable. Every state change
        // cancels the now-playing timer first.
        if (value == DPSRadioPlayerState.PLAYING && mCapsuleFile == null)
            mTimelineSongsManager.updateCurrentPlayable()
        EventBus.getDefault().post(value)
    }

    private fun updateCurrentlyPlayedSong(value: Playable?) {
        // Two playables with the same name and start epoch count as the same song. Artwork is not
        // refetched and the notification is not rebuilt.
        if (mCurrentlyPlayedSong?.name + mCurrentlyPlayedSong?.epoch_start == value?.name + value?.epoch_start)
            return

        mCurrentlyPlayedSong = value
        // Artwork falls back to the radio default image. The fetched 500x500 bitmap reaches
        // mAvailableBitmap through the Picasso target.
        var imageUrlString = AppConfig.shared.remote?.radio_default?.images?.large
        if (value?.images?.large != null)
            imageUrlString = value.images?.large
        if (imageUrlString != null)
            Picasso.get().load(imageUrlString).resize(500, 500).into(mPicassoBitmapDownloaderTarget)

        // The notification is refreshed for the new song only while playing.
        if (mState == DPSRadioPlayerState.PLAYING)
            updateNotification()
    }

    internal fun isConnectedToAndroidAuto(): Boolean {
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }

    private fun playbackStateBuilder(): PlaybackStateCompat.Builder {
        Log.d(TAG, "Building playback state")
        Log.d(TAG, "Position: ${mExoPlayer?.currentPosition}")
        Log.d(TAG, "Duration: ${mExoPlayer?.duration}")
        Log.d(TAG, "Capsule: $mCapsuleFile")
        Log.d(TAG, "Player state: $mState")

        // Capsules allow seeking and skip-forward. Live or timeline playback offers next only when
        // the timeline reports a next track. Previous is always offered.
        val actions = if (mCapsuleFile != null)
            PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        else if (mTimelineSongsManager.nextTrackAvailable)
            PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        else
            PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)

        val playbackState = when {
            // While stopping, the session reports an error regardless of mState.
            mStoppingService -> PlaybackStateCompat.STATE_ERROR
            mState == DPSRadioPlayerState.LOADING -> PlaybackStateCompat.STATE_BUFFERING
            mState == DPSRadioPlayerState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_PAUSED
        }

        val stateBuilder = actions.setState(
            playbackState,
            if (mCapsuleFile != null) mExoPlayer?.currentPosition ?: 0L else PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
            1.0f
        )

        // Back-to-live is offered only while playback is off the live point.
        if (!TimelineSongsManager.shared.isSynced)
            actions.addCustomAction(PlaybackStateCompat.CustomAction.Builder(CUSTOM_ACTION_BACK_TO_LIVE, "Volver a en vivo", R.drawable.infiny_playback_reload).build())

        return stateBuilder
    }

    //------------------------- Media Session Callbacks
    inner class MediaSessionCallback: MediaSessionCompat.Callback() {
        //------------------------ Android Auto: Play from search
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            Log.d(TAG, "onPlayFromSearch: $query")
            // Without remote config this only starts the download and playback does not begin. A
            // later play request is needed.
            if (mStrongReferenceAppConfig.remote == null) {
                restoreAppConfig()
            } else {
                Log.d(TAG, "onPlayFromSearch: App config available, starting radio")

                mCapsuleFile = null
                loadTimestamp(null)
            }
        }

        // Timestamp related callbacks
        //------------------------ Android Auto: skip to next
        override fun onSkipToNext() {
            if (mCapsuleFile == null)
                mTimelineSongsManager.getNextTrack(
                    selectItem = true,
                    track = SkipToNextHandler(this)
                )
            else
                skipForward()
        }

        //------------------------ Android Auto: skip to previous
        override fun onSkipToPrevious() {
            if (mCapsuleFile == null)
                mTimelineSongsManager.getPreviousTrack(
                    selectItem = true,
                    track = SkipToPreviousHandler(this)
                )
            else
                skipBackward()
        }

        private fun skipBackward() {
            mExoPlayer?.let {
                // Clamped at 0. For example, position 10 000 ms minus 15 000 ms seeks to 0.
                val position = it.contentPosition - mSkipMillis
                it.seekTo(if (position > 0) position else 0)
            }
        }

        private fun skipForward() {
            mExoPlayer?.let {
                val position = it.contentPosition

                val mediaMetadata = mMediaSession?.controller?.metadata
                if (mediaMetadata != null) {
                    val duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    // Capped at the metadata duration. For example, 50 000 + 15 000 with duration
                    // 60 000 seeks to 60 000.
                    val positionIfNotEnded = position + mSkipMillis
                    mExoPlayer?.seekTo(if (positionIfNotEnded < duration) positionIfNotEnded else duration)
                } else {
                    mExoPlayer?.seekTo(position + mSkipMillis)
                }
            }
        }

        //------------------------ Android Auto: Seek
        override fun onSeekTo(pos: Long) {
            mExoPlayer?.seekTo(pos)
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // The one playable item is the live radio
            onPlayFromSearch(mediaId, extras)
        }

        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
            restoreAppConfig()
        }

        //------------------------ Play
        override fun onPlay() {
            super.onPlay()

            restoreAppConfig()

            val availableInitialSegmentCallback: (String?) -> Unit = InitialSegmentPlayer(this@DPSRadioPlayerService, this)

            // Read before updateState overwrites mState with LOADING.
            val afterEnded = mState == DPSRadioPlayerState.ENDED
            updateState(DPSRadioPlayerState.LOADING)

            updateNotification()

            // The current podcast is used only when no capsule is already chosen and its file is
            // not blank.
            val podcastToLoad = (mTimelineSongsManager.currentPlayable as? PodcastShow)?.takeIf { mCapsuleFile == null && !it.file.isNullOrBlank() }
            if (podcastToLoad != null)
                mCapsuleFile = podcastToLoad.file

            // Branch order matters. After ENDED the existing player only rewinds. A capsule plays
            // its file. A picked timeline timestamp may need a server check. Otherwise the live
            // initial segment is fetched.
            if (afterEnded) {
                mExoPlayer?.seekToDefaultPosition()
            } else if (mCapsuleFile != null)
                // A capsule file is passed straight to the initial-segment player.
                availableInitialSegmentCallback(mCapsuleFile)
            else if (mRadioTimestamp != null && !keepNowSession) {
                if (mPickedTimestampRequiresValidation || mPickedTimestampCouldBeBeyondBounds) {
                    // The old player is released before the asynchronous check, so it cannot keep
                    // playing a stale position while the request is pending.
                    mExoPlayer?.setPlayWhenReady(false)
                    mExoPlayer?.release()
                    mExoPlayer = null

                    Log.d(TAG, "Requesting valid segment for: $mPlayFromTimestamp")
                    mPlayFromTimestamp?.let { timestampToValidate ->
                        val validTimestampCallback: (String?) -> Unit = PlayFromTimestampSetter(this@DPSRadioPlayerService, availableInitialSegmentCallback)

                        // When both flags are set, the beyond-bounds check wins over plain
                        // validation.
                        if (mPickedTimestampCouldBeBeyondBounds)
                            InfinyRemoteAPI.shared.getInitialSegment(null, SyncedTimestampCheck(timestampToValidate, this@DPSRadioPlayerService, validTimestampCallback))
                        else
                            InfinyRemoteAPI.shared.getValidSegment(timestampToValidate, null, ValidSegmentLogger(validTimestampCallback))
                    }

                } else {
                    // A timestamp that needs no check is played from mRadioTimestamp without a new
                    // segment.
                    availableInitialSegmentCallback(null)
                }
            } else
                InfinyRemoteAPI.shared.getInitialSegment(SegmentPrinter(), ParsedTimestampHandler(this@DPSRadioPlayerService, availableInitialSegmentCallback))

            // The timeout is armed on every path. It is cancelled only when the player reaches
            // READY and playing, or by pause/stop.
            schedulePlayerTimeoutJob()
        }

        //------------------------ Android Auto: Pause
        override fun onPause() {
            mExoPlayer?.setPlayWhenReady(false)
        }

        //------------------------ Android Auto: Stop
        override fun onStop() {
            stopService()
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            super.onCustomAction(action, extras)

            if (action == CUSTOM_ACTION_BACK_TO_LIVE) {
                TimelineSongsManager.shared.invalidateBounds()
                TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
                mCapsuleFile = null
                loadTimestamp(null)
            }
        }

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            when (command) {
                ACTION_LOAD_TIMESTAMP -> {
                    mCapsuleFile = null
                    var providedTimestamp: Int? = null
                    extras?.getString(EXTRA_LOAD_TIMESTAMP)?.let {
                        providedTimestamp = Integer.parseInt(it)
                    }
                    // A missing timestamp extra falls back to the current epoch second.
                    if (providedTimestamp == null)
                        providedTimestamp = DateTime.now().secondsSince1970
                    // The from-timeline flag defaults to true and is passed as requiresValidation.
                    loadTimestamp(providedTimestamp, extras?.getBoolean(EXTRA_LOAD_TIMESTAMP_FROM_TIMELINE) ?: true)
                }
                ACTION_LOAD_CAPSULE -> {
                    // If the extra is missing, mCapsuleFile becomes null and the live radio loads.
                    mCapsuleFile = extras?.getString(EXTRA_LOAD_CAPSULE)
                    loadTimestamp(null)
                }
                ACTION_BACK_TO_LIVE -> {
                    mCapsuleFile = null
                    loadTimestamp(null)
                }
                ACTION_RESTORE_TIMESTAMP -> {
                    if (!keepNowSession)
                        // Only a timeline session has a moving timestamp. If not playing, it is
                        // synced as paused so elapsed time stops accruing.
                        syncRadioTimestamp(mState != DPSRadioPlayerState.PLAYING)

                    mRadioTimestamp?.let {
                        EventBus.getDefault().post(RadioTimestampUpdated(it))
                    }
                }
                ACTION_RESTORE_STATE -> {
                    // The current state and playable are re-posted so newly attached screens can
                    // catch up.
                    EventBus.getDefault().post(mState)

                    TimelineSongsManager.shared.currentPlayable?.let {
                        EventBus.getDefault().post(it)
                    }
                }
                ACTION_SKIP_FORWARD -> skipForward()
                ACTION_SKIP_BACKWARD -> skipBackward()
                else -> super.onCommand(command, extras, cb)
            }
        }

        fun loadTimestamp(timestamp: Int?, requiresValidation: Boolean = false, couldBeBeyondBounds: Boolean = false) {
            // A null timestamp means the live "now" session. The timestamp fields and
            // syncRadioTimestamp only matter when this is false.
            keepNowSession = timestamp == null
            mTimelineSongsManager.cancelNowPlayingTimer()
            mRadioTimestamp = timestamp
            if (timestamp == null)
                mPlayFromTimestamp = null
            else
                mPlayFromTimestamp = timestamp.toString()
            mPickedTimestampRequiresValidation = requiresValidation
            mPickedTimestampCouldBeBeyondBounds = couldBeBeyondBounds
            // The player is released before play() so onPlay builds a fresh one from the new
            // timestamp or capsule. play() goes through the session controller and ends up in
            // onPlay.
            mExoPlayer?.release()
            mExoPlayer = null
            mMediaSession?.controller?.transportControls?.play()
            mTimelineSongsManager.isSynced = timestamp == null

            timestamp?.let {
                EventBus.getDefault().post(RadioTimestampUpdated(it))
            }
        }

        //--------------------------------------------------------------------------------------------------------------
        // -------------------------- Now Playing specific methods
        //--------------------------------------------------------------------------------------------------------------
        internal fun reloadPlayer() {
            Log.d(TAG, "Reloading player")

            // After 30 reloads without reaching READY with playWhenReady, it stops retrying and
            // pauses. A successful start resets this counter.
            if (mReloadFailedCounter == 30) {
                mReloadFailedCounter = 0

                cancelPlayerTimeoutJob()
                mMediaSession?.controller?.transportControls?.pause()
                pauseUI()
                Log.d(TAG, "Service probably down, pausing app")
                return
            }

            mReloadFailedCounter ++

            if (mCapsuleFile != null)
                // loadTimestamp leaves mCapsuleFile untouched, so this reloads the same capsule.
                loadTimestamp(null, false)
            else if (keepNowSession)
                loadTimestamp(null)
            else {
                // The timestamp is synced first so the reload resumes where playback had got to,
                // not where it started.
                syncRadioTimestamp(true)
                mTimesTryingToReload ++
                mRadioTimestamp?.let {
                    // Every third timeline reload asks onPlay to validate the timestamp, which
                    // then requests a valid segment instead of reusing it directly.
                    if (mTimesTryingToReload == 3) {
                        mTimesTryingToReload = 0
                        loadTimestamp(it, true, false)
                    } else
                        loadTimestamp(it)
                }
            }
        }

        //--------------------------------------------------------------------------------------------------------------
        // -------------------------- PlayerTimeoutJob
        //--------------------------------------------------------------------------------------------------------------
        fun schedulePlayerTimeoutJob(seconds: Int = INITIAL_SEGMENT_TIMEOUT_SECONDS) {
            cancelPlayerTimeoutJob()
            // Runs in serviceScope, so serviceJob.cancel also cancels it.
            mPlayerTimeoutJob = serviceScope.launch { reloadPlayerAfterDelay(seconds, this@DPSRadioPlayerService, this@MediaSessionCallback) }
        }

        inner class ExoPlayerListener : Player.EventListener {

            override fun onPlayerError(error: ExoPlaybackException) {
                // For capsules, the position is saved so the next READY seeks back to it. Position
                // 0 is not saved.
                mCapsuleFile?.let {
                    mExoPlayer?.contentPosition?.let {
                        if (it != 0L) {
                            Log.d(TAG, "Saving position $it to resume when player becomes available")
                            mResumeToPosition = it
                        }
                    }
                }

                ((runCatching { error.sourceException }.getOrNull() as? IOException)?.cause as? SSLHandshakeException)?.let {
                    // The stream endpoints stay on https: a failed handshake never falls back to plain http
                    AppConfig.shared.remote?.timeline_new?.let {
                        // The endpoint URLs are rewritten in place on the shared config, so later
                        // loads in this process use https.
                        it.now = it.now?.replace("http:", "https:")
                        it.go = it.go?.replace("http:", "https:")
                    }

                    // Remember that the SSL handshake failed
                    applicationContext?.defaultPreferences?.edit()?.let { editor ->
                        editor.putBoolean("sslHandshakeFailed", true)
                        editor.apply()
                    }
                }

                if (!keepNowSession)
                    syncRadioTimestamp(true)
                updateState(DPSRadioPlayerState.FAILED)
                // After an error the retry fires sooner, after 5 s instead of the 10 s default.
                schedulePlayerTimeoutJob(seconds = ERROR_INITIAL_SEGMENT_TIMEOUT_SECONDS)
                updateNotification()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when(playbackState) {
                    Player.STATE_BUFFERING -> {
                        if (!keepNowSession)
                            syncRadioTimestamp(true)
                        updateState(DPSRadioPlayerState.LOADING)
                        schedulePlayerTimeoutJob()
                    }
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            // Foreground is entered only once actual playback starts. The flag
                            // inside makes repeated READY calls cheap.
                            createNotificationAndChannel()
                            updateState(DPSRadioPlayerState.PLAYING)
                            mPlayingSince = DateTime.now()
                            mTimesTryingToReload = 0
                            mReloadFailedCounter = 0
                            if (!keepNowSession)
                                syncRadioTimestamp()
                            cancelPlayerTimeoutJob()

                            // Resume to the last player position, if any
                            mResumeToPosition?.let {
                                // The resume position is cleared only if the seek does not throw.
                                // Otherwise it is retried on the next READY.
                                runCatching {
                                    mExoPlayer?.seekTo(it)
                                    mResumeToPosition = null
                                }
                            }
                        } else {
                            // READY without playWhenReady means playback was paused from
                            // elsewhere. During stopService this must not run pauseUI again.
                            if (!mStoppingService)
                                pauseUI()
                        }
                    }
                    Player.STATE_ENDED -> {
                        updateState(DPSRadioPlayerState.ENDED)
                    }
                    else -> {
                        if (!keepNowSession)
                            syncRadioTimestamp(true)
                    }
                }

                // No notification is posted while stopping, so the one removed by cancelAll is not
                // re-posted.
                if (!mStoppingService)
                    updateNotification()
            }
        }
    }

    private fun syncRadioTimestamp(paused: Boolean = false) {
        val playingSince = mPlayingSince ?: return
        // Advances the timeline position by the wall-clock seconds played since mPlayingSince. For
        // example, timestamp 1000 with playback started 40 s ago becomes 1040. It does nothing if
        // playback never reached PLAYING or was already paused. Passing paused=true clears
        // mPlayingSince, so later calls add nothing until PLAYING sets it again.
        val secondsListened = DateTime.now().secondsSince1970 - playingSince.secondsSince1970
        mRadioTimestamp = mRadioTimestamp?.let { it + secondsListened }
        mPlayingSince = if (paused) null else DateTime.now()
    }

    override fun onCreate() {
        Log.d(TAG, "onCreate")
        super.onCreate()

        AppConfig.shared.local = buildInfinyLocalConfig( this.applicationContext )
        packageValidator = PackageValidator(this, R.xml.allowed_media_browser_callers)

        // Kept so callbacks can check remote config through the same shared instance.
        mStrongReferenceAppConfig = AppConfig.shared
        EventBus.getDefault().register(this)

        mMediaSession = MediaSessionCompat(applicationContext, "DPSRadioPlayerService").apply {
            setCallback(MediaSessionCallback())
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setPlaybackState(playbackStateBuilder().build())
            // Publishing the session token lets browser clients connect to this session.
            this@DPSRadioPlayerService.sessionToken = sessionToken
        }
        // Leftover notifications from an earlier run are cleared.
        mNotificationManager.cancelAll()

        // Setting providers for external connection
        mTimelineSongsManager.providedTimestamp = {
            syncRadioTimestamp()
            (mRadioTimestamp ?: DateTime.now().secondsSince1970)
        }
        mTimelineSongsManager.providedRadioPlayerState = { mState }
    }

    fun restoreAppConfig() {
        Log.d(TAG, "restoreAppConfig")

        // A download happens only when remote config is missing. On success it is applied by
        // DPSRadioPlayerServiceApplyAppConfig.
        if (mStrongReferenceAppConfig.remote == null) {
            serviceScope.launch {
                val afterDownloadConfig = DPSRadioPlayerServiceApplyAppConfig(this@DPSRadioPlayerService)

                val result = InfinyRemoteAPI.shared.getConfig(applicationContext)
                when(result) {
                    is com.pelreto.infiny.codebase.Result.Success -> afterDownloadConfig(result.data)
                    is com.pelreto.infiny.codebase.Result.Error -> Log.e(TAG, "Error while retrieving remote app config from service", result.exception)
                }
            }
        } else {
            Log.d(TAG, "restoreAppConfig called but app config was available")
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationAndChannel()
        return super.onStartCommand(intent, flags, startId)
    }

    fun pauseUI() {
        // Pausing moves a timeline session off live. A live session stays synced.
        if (!keepNowSession) {
            mTimelineSongsManager.isSynced = false
            syncRadioTimestamp(true)
        }

        updateState(DPSRadioPlayerState.PAUSED)
        cancelPlayerTimeoutJob()
        // false keeps the notification showing while leaving foreground. The player is released,
        // so resuming goes through onPlay and loads a fresh segment.
        stopForeground(false)
        updateNotification()
        mExoPlayer?.release()
        mExoPlayer = null
    }

    private fun cancelPlayerTimeoutJob() {
        Log.d(TAG, "Player timeout cancelled")
        mPlayerTimeoutJob?.cancel()
    }

    //------------------------ Stop player
    fun stopService() {
        // On Android 12 and later, a stop request is ignored if foreground was never started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !foregroundServiceStarted)
            return

        Log.d(TAG, "stopService called")

        updateState(DPSRadioPlayerState.PAUSED)
        syncRadioTimestamp(true)
        cancelPlayerTimeoutJob()
        // This is set before the player is released, so any state callback that follows sees the
        // stop and skips pauseUI and notification updates.
        mStoppingService = true
        mExoPlayer?.playWhenReady = false
        mExoPlayer?.release()
        mExoPlayer = null

        EventBus.getDefault().post(DPSRadioPlayerServiceBeingCleared())

        mMediaSession?.let {
            it.isActive = false
            it.setPlaybackState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_ERROR, 0L, 0F).build())
            it.release()
        }
        stopForeground(true)

        foregroundServiceStarted = false
        // Clearing the config makes the next restoreAppConfig download it again.
        AppConfig.shared.remote = null
        AppConfig.shared.local = null

        mNotificationManager.cancelAll()
        // This cancels the pending timeout job and any config download running in serviceScope.
        serviceJob.cancel()
        stopSelf()
    }

    private val mNotificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    fun updateNotification() {
        createNotification()?.let {
            runCatching {
                mNotificationManager.notify(NOTIFICATION_ID, it)
            }.onFailure {
                Log.e(TAG, "Bad notification", it)
            }
        }
    }

    /**
     * Skip step for capsules, 15 s.
     */
    private val mSkipMillis = 15000L

    fun createNotification(): Notification? {
        Log.d(TAG, "createNotification()")

        // The channel is created once, on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            val name: CharSequence = getString(R.string.app_name)
            val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN)
            channel.description = getString(R.string.app_name)
            mNotificationManager.createNotificationChannel(channel)
        }

        // Without a session there is no notification, and callers skip posting.
        val controller = mMediaSession?.controller ?: return null
        val mediaMetadata = controller.metadata
        val description = mediaMetadata?.description

        // Next track action (next track or skip forward)
        val displayingNextTrackAction = mCapsuleFile != null || mTimelineSongsManager.nextTrackAvailable
        // Records only the live next-track button. onNextTrackAvailableUpdated compares against it
        // to decide whether to rebuild.
        mDisplayingNextTrackAction = mCapsuleFile == null && displayingNextTrackAction

        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
        // Compact-view indices follow the order actions are added below: 0 previous, 1 play/pause,
        // 2 next when present. Stop is never in compact view.
        val actionsToDisplay = if (displayingNextTrackAction)
            arrayOf(0, 1, 2)
        else
            arrayOf(0, 1)
        builder
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(controller.sessionToken)
                .setShowActionsInCompactView(*actionsToDisplay.toIntArray())
                .setShowCancelButton(true)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_STOP))
            )

            .setContentTitle( (mCurrentlyPlayedSong?.name?.takeIf { it.isNotBlank() } ?: description?.title?.toString() ?: "").let {
                // Capsules without an external id show the podcast date next to the title
                if (mCapsuleFile != null && mCurrentlyPlayedSong?.externalApiId == null)
                    "$it - ${(mCurrentlyPlayedSong as? PodcastShow)?.date}"
                else
                    it
            } )
            .setContentText( mCurrentlyPlayedSong?.subtitle ?: mState.getDescription() )
            .setSubText( mState.getDescription() )

            .setContentIntent( createContentIntent() )
            .setDeleteIntent( MediaButtonReceiver.buildMediaButtonPendingIntent( this, PlaybackStateCompat.ACTION_STOP ) )
            .setVisibility( NotificationCompat.VISIBILITY_PUBLIC )
            .setSmallIcon( R.drawable.ic_stat_default )
            .setLargeIcon(mAvailableBitmap ?: BitmapFactory.decodeResource(applicationContext.resources, R.drawable.infiny_notification_large_icon))
            .setColor( ContextCompat.getColor( applicationContext, R.color.colorPrimary ) )
            .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { priority = NotificationCompat.PRIORITY_HIGH } }

            .addAction(
                // Action 0: previous track / skip backward
                if (mCapsuleFile != null)
                    NotificationCompat.Action(R.drawable.ic_stat_skip_backward, "Previous track", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                else
                    NotificationCompat.Action(R.drawable.ic_stat_previous_track, "Previous track", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
            )
            .addAction(
                // Action 1: play/pause toggle
                when (mState) {
                    DPSRadioPlayerState.PLAYING -> NotificationCompat.Action(R.drawable.ic_stat_pause, "Toggle playback", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_PAUSE))
                    DPSRadioPlayerState.LOADING -> NotificationCompat.Action(R.drawable.ic_stat_pause, "Toggle playback", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_PAUSE))
                    DPSRadioPlayerState.PAUSED, DPSRadioPlayerState.IDLE -> NotificationCompat.Action(R.drawable.ic_stat_play, "Toggle playback", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_PLAY))

                    DPSRadioPlayerState.NETWORK_INTERRUPTED -> NotificationCompat.Action(R.drawable.ic_stat_reload, "Toggle playback", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_PLAY))
                    DPSRadioPlayerState.FAILED -> NotificationCompat.Action(R.drawable.ic_stat_reload, "Toggle playback", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_PLAY))
                    DPSRadioPlayerState.ENDED -> NotificationCompat.Action(R.drawable.ic_stat_reload, "Toggle playback", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_PLAY))
                }
            )

            .apply {
                if (displayingNextTrackAction)
                    addAction(
                        if (mCapsuleFile != null)
                            NotificationCompat.Action(R.drawable.ic_stat_skip_forward, "Next track", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                        else
                            NotificationCompat.Action(R.drawable.ic_stat_next_track, "Next track", MediaButtonReceiver.buildMediaButtonPendingIntent(this@DPSRadioPlayerService, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                    )
            }

            .addAction(

                // Action 3: stop
                NotificationCompat.Action(R.drawable.ic_stat_stop, "Stop", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
            )
            .setShowWhen(false)

        // Update media metadata
        val metadataBuilder = MediaMetadataCompat.Builder()
        // Falls back to the default radio name, then an empty string.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, mCurrentlyPlayedSong?.title ?: AppConfig.shared.remote?.radio_default?.name ?: "")
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mCurrentlyPlayedSong?.subtitle ?: "")
        // The radio reports duration -1. A capsule uses the player duration, or 0 with no player.
        // skipForward reads this value back.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (mCapsuleFile != null) mExoPlayer?.duration ?: 0L else -1L)
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, mAvailableBitmap)
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, mAvailableBitmap)
        val newMetadata = metadataBuilder.build()
        mMediaSession?.setMetadata(newMetadata)

        // Update playback state
        mMediaSession?.setPlaybackState(playbackStateBuilder().build())

        return builder.build()
    }

    internal fun createNotificationAndChannel() {
        try {
            // The flag is set before starting and reset on any throw, so a later READY tries
            // again.
            if (!foregroundServiceStarted) {
                foregroundServiceStarted = true
                createNotification()?.let { notification ->
                    ContextCompat.startForegroundService(this@DPSRadioPlayerService, Intent(this@DPSRadioPlayerService, DPSRadioPlayerService::class.java))
                    startForeground(NOTIFICATION_ID, notification)
                }
            }
        } catch (ex: Throwable) {
            foregroundServiceStarted = false
            Log.e(TAG, "Couldn't start foreground service")
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the task while in picture-in-picture, or with no intent, keeps the service
        // running.
        if (rootIntent == null || rootIntent.getBooleanExtra(VideoActivity.EXTRA_PIP_MODE, false))
            return

        Log.d(TAG, "onTaskRemoved")
        stopService()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        EventBus.getDefault().unregister(this)
        mExoPlayer?.release()
        mMediaSession?.release()
        serviceJob.cancel()
        super.onDestroy()
    }

    private fun createContentIntent(): PendingIntent {
        val openUI = Intent(this, LaunchCoordinatorActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Reuse the existing pending intent if there is one
        return try {
            // FLAG_NO_CREATE returns null when no matching intent exists. A new one is then
            // created below.
            PendingIntent.getActivity(this, REQUEST_CODE, openUI, PendingIntent.FLAG_NO_CREATE)
        } catch (_: Throwable) {
            null
        } ?:
        PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            openUI,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(playable: Playable) {
        updateCurrentlyPlayedSong(playable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextTrackAvailableUpdated(event: NextTrackAvailableEvent) {
        if (mCapsuleFile != null)
            return

        // Rebuilds only when next-track availability differs from what is shown.
        if (event.available != mDisplayingNextTrackAction)
            createNotification()?.let { notification ->
                runCatching { mNotificationManager.notify(NOTIFICATION_ID, notification) }
            }
    }

    // //--------------------------------------------------------------------------//
    //                             Receivers                                      //
    // //--------------------------------------------------------------------------//
    inner class BecomingNoisyReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Disconnecting headphone
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                // Headphones unplugged while playing pause playback. Other states are left alone.
                if (mState == DPSRadioPlayerState.PLAYING) {
                    mMediaSession?.controller?.transportControls?.pause()
                    pauseUI()
                }
            }
        }
    }

    companion object {
        const val CUSTOM_ACTION_BACK_TO_LIVE = "backToLive"
    }
}

// //--------------------------------------------------------------------------//
//                             Events                                         //
// //--------------------------------------------------------------------------//
class RadioTimestampUpdated(val timestamp: Int)
