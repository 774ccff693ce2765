/*
 * Plays an HLS live stream full-screen with ExoPlayer and supports picture-in-picture with one
 * play/pause remote action. onCreate copies the intent extras (start timestamp, selected signal as
 * JSON) into the view model and wires the player's buttons. The player is built and released in
 * onStart/onStop on API 24+ and in onResume/onPause below that, and its playWhenReady is saved to
 * the view model so the next build restores it. Player callbacks drive the view model's loading
 * flag, which controls the progress bar and a coroutine watchdog that rebuilds a player still
 * loading when its delay ends. Entering PiP registers a broadcast receiver for the remote action,
 * and leaving PiP, or stopping after PiP, unregisters it.
 */
package com.pelreto.infiny.ui.video

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.commons.TimestampSyncable
import com.pelreto.infiny.databinding.ActivityVideoBinding
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first use; onCreate installs its root as the content view, and the button
     * getters below look up views inside it.
     */
    private val mBinding: ActivityVideoBinding by lazy { ActivityVideoBinding.inflate(layoutInflater) }
    private val mViewModel: VideoViewModel by viewModels()
    /**
     * Null while no player exists; initializePlayer builds one only when this is null, and
     * releasePlayer and the watchdog reset it after release.
     */
    private var mSimpleExoPlayer: SimpleExoPlayer? = null

    /**
     * Set by every PiP mode change and never cleared; once true, onStop and finish end the whole
     * task instead of returning a result.
     */
    private var mHasBeenInPiP = false

    /**
     * Each access searches the player view's controller layout, giving null when the id is absent,
     * so callers use safe calls.
     */
    private val mExoToggleFullscreen: ImageButton?     get() = mBinding.playerview.findViewById(R.id.exo_fullscreen)
    private val mExoEnterPipMode: ImageButton?         get() = mBinding.playerview.findViewById(R.id.exo_pip)



    /*
     * Activity lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)

        // observers
        mViewModel.isPlayerLoading().observe(this) { mBinding.progressbarLiveVideo.visibility = if (it) View.VISIBLE else View.GONE }

        // exo player view buttons
        mExoToggleFullscreen?.setOnClickListener { finish() }
        // The PiP button is visible only on API 24+ devices that report the PiP feature, the same
        // test enterInPiP applies.
        mExoEnterPipMode?.let { button ->
            button.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && button.context.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true)
                View.VISIBLE else View.GONE
            button.setOnClickListener { enterInPiP() }
        }

        supportActionBar?.hide()

        if (pipRequested) { enterInPiP() }

        // hook on extras passed over to this activity
        intent.extras?.let { extras ->
            // on resume
            extras.getInt(EXTRA_PLAY_FROM_TIMESTAMP, 0).let {
                // Zero counts as "no timestamp", so an extra of 0 leaves the view model's current
                // value unchanged.
                if (it != 0) {
                    mViewModel.timestamp = it
                }
            }
        }
        intent?.extras?.getString(EXTRA_SELECTED_SIGNAL)?.let {
            // The selected signal arrives as JSON text; a null parse result leaves the view
            // model's selection unchanged.
            Gson().fromJson<InfinyLiveVideo>(it, (object : TypeToken<InfinyLiveVideo>() {}).type)?.let {
                mViewModel.setSelectedSignal(selectedSignal = it)
            }
        }

    }

    /*
     * ExoPlayer handling
     */

    private fun initializePlayer() {
        Log.d(TAG,"initializePlayer")
        // This guard keeps repeated calls from creating a second player while one already exists.
        if (mSimpleExoPlayer == null) {
            val mediaItem = MediaItem.Builder()
                .setUri(mViewModel.getLiveVideoUrl())
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()
            SimpleExoPlayer.Builder(this).build().also { exoPlayer ->
                exoPlayer.setMediaItem(mediaItem)
                // Restores the value saved by releasePlayer, or the true that the watchdog forces
                // before a rebuild.
                exoPlayer.playWhenReady = mViewModel.getPlayWhenReady()
                exoPlayer.prepare()

                exoPlayer.addListener(object: Player.EventListener {
                    // Listen to loading state of the Player
                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        // Buffering shows the spinner and arms the watchdog, ready hides the
                        // spinner, and idle or ended arm the watchdog without changing the flag;
                        // ready does not cancel the watchdog, which re-checks the flag when it
                        // fires.
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                mViewModel.isPlayerLoading().value = true
                                schedulePlayerTimeoutJob()
                            }
                            Player.STATE_READY -> {
                                mViewModel.isPlayerLoading().value = false
                            }
                            else -> {
                                schedulePlayerTimeoutJob()
                            }
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        if (isPlaying)
                            mViewModel.syncPlayingSince()
                        else
                            mViewModel.syncTimestamp(true)
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        super.onPlayerError(error)
                        // An error keeps the spinner up and shortens the watchdog to 3 seconds
                        // instead of the default 10.
                        mViewModel.isPlayerLoading().value = true
                        schedulePlayerTimeoutJob(3)
                    }
                })
                mBinding.playerview.player = exoPlayer

                // Set before any state callback arrives, so the spinner shows as soon as the
                // player is attached.
                mViewModel.isPlayerLoading().value = true

                mSimpleExoPlayer = exoPlayer
            }
        }
    }

    private fun releasePlayer() {
        mSimpleExoPlayer?.let { exoPlayer ->
            mViewModel.setPlayWhenReady(exoPlayer.playWhenReady)
            exoPlayer.release()
        }
        mSimpleExoPlayer = null
    }

    /**
     * Holds the one pending watchdog; each schedule cancels the previous job, so only the latest
     * delay counts.
     */
    private var mPlayerTimeoutJob: Job? = null
    private fun cancelPlayerTimeoutJob() {
        Log.d(TAG,"Player timeout cancelled")
        mPlayerTimeoutJob?.cancel()
    }
    // Watchdog: restarts the player if it is still loading once the timeout has elapsed
    private fun schedulePlayerTimeoutJob(timeout: Int = 10) {
        cancelPlayerTimeoutJob()
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed but keeps
        // running across stop.
        mPlayerTimeoutJob = lifecycleScope.launch {
            // The timeout is in seconds: the default 10 waits 10000 ms and the error path's 3
            // waits 3000 ms.
            delay(timeout * 1000L)
            try {
                Log.d(TAG,"Player timeout called")
                // A player released with the screen (stop, or pause below API 24) is not rebuilt
                // here; the screen's start or resume builds the next one.
                if (mSimpleExoPlayer != null && mViewModel.isPlayerLoading().value == true) {
                    mSimpleExoPlayer?.release()
                    mSimpleExoPlayer = null
                    mViewModel.setPlayWhenReady(true)
                    initializePlayer()
                } else {
                    Log.d(TAG,"Player timeout called but seems to be playing")
                }
                // The watchdog rearms itself with the 10-second default after every run, whether
                // or not it rebuilt the player, so it keeps polling until the scope ends.
                schedulePlayerTimeoutJob()
            } catch (throwable: Throwable) {
                Log.d(TAG,"Reload player failed", throwable)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // From API 24 the player lives from start to stop, so it keeps playing while the activity
        // is visible but paused, as in multi-window or PiP.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) { initializePlayer() }
        // Registration lasts until onStop, so URL events reach only a started activity.
        EventBus.getDefault().register(this@VideoActivity)
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < Build.VERSION_CODES.N) { initializePlayer() }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) { releasePlayer() }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this@VideoActivity)
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {  releasePlayer() }
        if (mHasBeenInPiP) {
            // A dismissed PiP window stops the activity before the mode-exit callback, which
            // would unregister the receiver.
            mReceiver?.let { unregisterReceiver(it) }
            mReceiver = null
            InfinyApplication.shared?.isRunningInPiP = false
            EventBus.getDefault().post(ExitedFromPipEvent())
            // After PiP, a stop ends the task rather than leaving this activity in the back stack.
            finishAndRemoveTask()
        }

        super.onStop()
    }

    /**
     * After PiP no result is set; otherwise the timestamp synced just before is returned, and the
     * result carries a null intent when the view model has none.
     */
    override fun finish() {
        if (mHasBeenInPiP) { finishAndRemoveTask() }
        else {
            mViewModel.syncTimestamp()
            // For example, a timestamp of 120 returns an intent with resumeFromTimestamp = 120.
            setResult(RESULT_OK, mViewModel.timestamp?.let { Intent().putExtra(EXTRA_RESUME_FROM_TIMESTAMP, it) })
            super.finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are reapplied on every focus gain, so bars revealed while focus was elsewhere
        // are hidden again.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility =  (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                )
    }

    /*
     * PiP handling
     */

    private fun enterInPiP() {
        // The shared flag is set before the capability check, so it becomes true even when no PiP
        // mode is entered.
        InfinyApplication.shared?.isRunningInPiP = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N  &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            Log.d(TAG, "Entering in PiP")
            // API 26+ passes params carrying the play/pause action; API 24–25 use the overload
            // that takes none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { this@VideoActivity.enterPictureInPictureMode(buildPipActions()) }
            else { this@VideoActivity.enterPictureInPictureMode() }
        }
    }

    /**
     * Read from the current intent on each access.
     */
    val pipRequested: Boolean get() = intent.extras?.getBoolean(EXTRA_PIP_MODE, false) ?: false
    private var mReceiver: BroadcastReceiver? = null

    @RequiresApi(Build.VERSION_CODES.O)
    fun syncPiPActions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called after each toggle so the icon matches the new playWhenReady.
            setPictureInPictureParams(buildPipActions())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun buildPipActions(): PictureInPictureParams {
        // add pending intents to handle actions
        val actions = mutableListOf<RemoteAction>()
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across rebuilds;
        // the receiver's filter on ACTION_MEDIA_CONTROL matches this broadcast.
        val pendingIntent = PendingIntent.getBroadcast(
            this@VideoActivity, 1,
            Intent(ACTION_MEDIA_CONTROL), PendingIntent.FLAG_UPDATE_CURRENT
        )
        actions.add(
            RemoteAction(
                Icon.createWithResource(
                    this@VideoActivity,
                    if (mSimpleExoPlayer?.playWhenReady == false) R.drawable.ic_stat_play
                    else R.drawable.ic_stat_pause
                ),
                "Play/Pause",
                "Play/Pause",
                pendingIntent
            )
        )
        return PictureInPictureParams.Builder()
            .setActions(actions)
            .build()
    }

    /**
     * Undoes the controller changes made on PiP entry.
     */
    private fun pipCleanup() {
        mBinding.playerview.setControllerAutoShow(true)
        mBinding.playerview.showController()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        Log.d(TAG, newConfig.toString())
        // Set on both entry and exit, before the base call.
        mHasBeenInPiP = true
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            // create a receiver to handle actions inside this activity
            mReceiver = object : BroadcastReceiver() {

                @RequiresApi(Build.VERSION_CODES.O)
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Any other or null intent is ignored.
                    if (intent == null || intent.action != ACTION_MEDIA_CONTROL) {
                        return
                    }

                    // for now we handle only play/pause, so when receive
                    // a broadcast, just verify if the player is playing
                    // and change the state
                    mSimpleExoPlayer?.let { exoPlayer ->
                        exoPlayer.playWhenReady = !exoPlayer.playWhenReady
                        syncPiPActions()
                    }
                }
            }

            // Registered only while in PiP; exit or onStop after PiP unregisters it.
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))

            mBinding.playerview.let {
                // Controls are hidden and kept from auto-showing in the PiP window; pipCleanup
                // restores both on exit.
                it.hideController()
                it.controllerAutoShow = false
            }
        } else {
            // We are out of PIP
            mReceiver?.let { unregisterReceiver(it) }
            mReceiver = null
            pipCleanup()
        }
    }

    /*
     * Events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadUrlToPipEvent(event: LoadVideoUrlToPipEvent) {
        // Ignored when no player exists; the URL is not stored, so a player later rebuilt by
        // initializePlayer loads mViewModel.getLiveVideoUrl() instead.
        mSimpleExoPlayer?.let { exoPlayer ->
            val mediaItem = MediaItem.Builder()
                .setUri(event.url)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()

            exoPlayer.setMediaItem(mediaItem)

            // Prepare the player.
            exoPlayer.prepare()
        }
    }

    /*
     * Intent
     */

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only logs; getIntent is not replaced, so pipRequested and the extras still come from the
        // launching intent.
        Log.d(TAG, intent.toString())
    }

    companion object {

        const val TAG = "VideoActivity"

        /**
         * Shared by the PendingIntent and the receiver's IntentFilter; the two must stay equal for
         * the action to reach the player.
         */
        const val ACTION_MEDIA_CONTROL = "mediaControl"


        const val EXTRA_PIP_MODE = "pipMode"

        const val EXTRA_SELECTED_SIGNAL = "selectedSignal"
        // pass which timestamp to resume video from
        const val EXTRA_PLAY_FROM_TIMESTAMP = "fromTimestamp"
        // indicate the timestamp of the running video when it was exited
        const val EXTRA_RESUME_FROM_TIMESTAMP = "resumeFromTimestamp"

        const val ACTION_EXITED_FROM_PIP = 2
        const val ACTION_EXITED_FROM_FULLSCREEN = 3

    }
}
