/*
 * Drives the live radio and podcast player screen, binding LiveViewModel's currentlyPlayedSong,
 * playerState, playedAt and isLoading LiveData to views and routing taps to the media session's
 * transport controls, to custom session commands or to TimelineSongsManager. Player changes flow
 * back in through EventBus subscriptions, which exist only between onStart and onStop and write
 * into the view model so that the observers redraw. For podcast shows that carry a file, a
 * one-second coroutine loop reads the session's position and metadata duration to drive a seek bar
 * and elapsed and remaining labels. Changing station fetches a remote config, installs it into
 * AppConfig and InfinyRemoteAPI, clears and refreshes the timeline, then calls resetRadioPlayer.
 */
package com.pelreto.infiny.ui.live

import com.pelreto.infiny.extensions.lifecycleActivity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.pelreto.infiny.AuthActivity
import com.pelreto.infiny.DrawerLayoutHorizontalSupport
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.LyricsActivity
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.NextTrackAvailableEvent
import com.pelreto.infiny.R
import com.pelreto.infiny.ReportLocation
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.LiveFragmentBinding
import com.pelreto.infiny.extensions.applyRemoteBarColor
import com.pelreto.infiny.isBackgroundRestricted
import com.pelreto.infiny.isIgnoringBatteryOptimization
import com.pelreto.infiny.sendEmailReport
import com.pelreto.infiny.services.ACTION_LOAD_TIMESTAMP
import com.pelreto.infiny.services.ACTION_RESTORE_STATE
import com.pelreto.infiny.services.ACTION_RESTORE_TIMESTAMP
import com.pelreto.infiny.services.ACTION_SKIP_BACKWARD
import com.pelreto.infiny.services.ACTION_SKIP_FORWARD
import com.pelreto.infiny.services.EXTRA_LOAD_TIMESTAMP
import com.pelreto.infiny.services.EXTRA_LOAD_TIMESTAMP_FROM_TIMELINE
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.RadioTimestampUpdated
import com.pelreto.infiny.services.getDescription
import com.pelreto.infiny.showIgnoreBatteryOptimizationDialog
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity
import com.pelreto.infiny.ui.infinynews.share
import com.pelreto.infiny.ui.signin.RadioPickerDialog
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog
import com.pelreto.infiny.startActivityDefaultTransition
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class LiveFragment : Fragment() {

    companion object {
        const val TAG = "LiveFragment"
    }

    /**
     * Scoped to this fragment, so the LiveData survives configuration changes but is not shared
     * with other screens.
     */
    private val mViewModel: LiveViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; code that can run outside that window
     * reads it through binding() or mBinding with ?. so it does nothing once the view is gone.
     */
    private var mBinding : LiveFragmentBinding? = null

    /**
     * Holds the pending step of the progress loop; replacing it without cancelling would leave two
     * loops updating the same seek bar.
     */
    private var mUpdatePlayableProgressJob : Job? = null
    /**
     * Used only to predict the displayed position after a skip command: 15 becomes 15 * 1000 =
     * 15000 ms, added or subtracted in the skip listeners.
     */
    private var mSkipSeconds = 15

    private val _args: LiveFragmentArgs by navArgs()
    /**
     * Reading navArgs throws when the fragment was shown without navigation arguments; the try
     * turns that into null, so every caller must null-check args.
     */
    private val args: LiveFragmentArgs? get() { return try { _args } catch (t: Throwable) { null } }

    private val mMediaController: MediaControllerCompat? get() {
        // Null when the fragment has no activity or the activity has no controller set yet, so
        // taps made before the session connects do nothing.
        return MediaControllerCompat.getMediaController(lifecycleActivity ?: return null)
    }

    private val mPlayableHasFile: Boolean get() {
        // True only for a PodcastShow with a non-blank file; songs, live streams and a null
        // playable give false. Every listener uses this flag to choose between seek and skip
        // behaviour and timeline track navigation.
        return !(mViewModel.currentlyPlayedSong.value as? PodcastShow)?.file.isNullOrBlank()
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding receives the view model, the view's lifecycle owner and the fragment, so
        // layout expressions can observe the LiveData and call the fragment's public methods.
        mBinding = LiveFragmentBinding.inflate(inflater, container, false)
                .apply {
                    viewModel = this@LiveFragment.mViewModel
                    lifecycleOwner = viewLifecycleOwner
                    fragment = this@LiveFragment
                }
        // Safe to force-unwrap because mBinding was assigned in the statement above.
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached only when a context exists; because they use viewLifecycleOwner
        // they are removed when the view is destroyed and added again on the next onViewCreated.
        context?.let { context ->
            mViewModel.apply {
                currentlyPlayedSong.observe(viewLifecycleOwner) { currentPlayable ->
                    var coverUri = currentPlayable?.images?.large ?: AppConfig.shared.remote?.radio_default?.images?.large
                    coverUri?.let {
                        Picasso.get().load(it)
                                .placeholder(R.drawable.ic_infiny_placeholder)
                                .fit()
                                .into(view.findViewById<ImageView>(R.id.image_cover))
                        // The same URL is loaded a second time, blurred, into the background image
                        // behind the cover.
                        Picasso.get().load(it)
                                .transform(BlurTransformation(context, 20, 1))
                                .into(view.findViewById<ImageView>(R.id.image_background_cover))
                    }


                    view.findViewById<TextView>(R.id.textview_song_name)?.text = currentPlayable?.title
                    // Podcasts prefer their description and fall back to the announcer; every
                    // other playable uses its subtitle. A podcast with a blank description and an
                    // announcer shows the announcer, and the view is hidden when the chosen text
                    // is blank.
                    val subtitle = if (currentPlayable is PodcastShow) {
                        if (currentPlayable?.description.isNullOrBlank()) {
                            currentPlayable?.announcer
                        } else {
                            currentPlayable?.description
                        }
                    } else {
                        currentPlayable?.subtitle
                    }
                    view.findViewById<TextView>(R.id.textview_song_artist)?.apply {
                        isVisible = subtitle.isNullOrBlank().not()
                        text = subtitle
                    }

                    // Compares slugs, so a null playable compared with a default radio that has no
                    // slug also counts as the default (null == null).
                    val isRadioDefault = currentPlayable?.slug == AppConfig.shared.remote?.radio_default?.slug

                    // Lyrics and karaoke buttons appear only for a Song whose matching text is
                    // non-blank; any other playable yields null, which becomes false.
                    view.findViewById<ImageButton>(R.id.imagebutton_player_lyrics)?.isVisible = (currentPlayable as? Song)?.lyrics?.isNullOrBlank()?.not() ?: false
                    view.findViewById<ImageButton>(R.id.imagebutton_player_karaoke)?.isVisible = (currentPlayable as? Song)?.lyricsKaraoke?.isNullOrBlank()?.not() ?: false

                    // The same test as mPlayableHasFile, but run against the value just emitted
                    // instead of re-reading the LiveData.
                    val isSeekablePlayable = (currentPlayable as? PodcastShow)?.file.isNullOrBlank().not()
                    view.findViewById<ImageButton>(R.id.button_previous_track)?.setImageResource(if (isSeekablePlayable) R.drawable.ic_infiny_playback_skip_15_seconds_backward else R.drawable.ic_infiny_playback_previous)
                    view.findViewById<ImageButton>(R.id.button_next_track)?.setImageResource(if (isSeekablePlayable) R.drawable.ic_infiny_playback_skip_15_seconds_forward else R.drawable.ic_infiny_playback_next)

                    // The timeline is hidden for seekable podcasts and in lite mode
                    val showTimeline = !isSeekablePlayable && AppConfig.shared.remote?.lite != true
                    view.findViewById<InfinyTimelineView>(R.id.timeline)?.isVisible = showTimeline
                    view.findViewById<TextView>(R.id.textview_timeline_current_time)?.isVisible = showTimeline

                    view.findViewById<ConstraintLayout>(R.id.constraint_layout_seekable_podcast)?.isVisible = isSeekablePlayable



                    // Seekable podcasts always get an enabled next button, and
                    // syncPlayableProgress is called with its default startUpdating, so the
                    // one-second loop also starts here. The played-at label is filled with the
                    // show's date.
                    if (isSeekablePlayable) {
                        toggleNextTrackAvailable(true)
                        syncPlayableProgress()

                        (view.findViewById(R.id.textview_played_at) as TextView).text = (currentPlayable as? PodcastShow)?.date
                        (view.findViewById(R.id.textview_played_at) as TextView).visibility = View.VISIBLE
                    }



                    // The favourite button appears only for songs that are not the default radio's
                    // placeholder playable.
                    binding()?.buttonFavourite?.visibility = if (currentPlayable is Song && !isRadioDefault) View.VISIBLE else View.GONE
                    isSongFavourite.observe(viewLifecycleOwner) {
                        // Accent tint marks a favourite; false or null tints it white.
                        binding()?.buttonFavourite?.imageTintList = ColorStateList.valueOf(if (it == true) resources.getColor(R.color.colorAccent) else Color.WHITE)
                    }
                    syncIsFavourite()


                    generatePlayedAt()

                    // Sharing follows the timeline's visibility, because the share URL is built
                    // from a timeline timestamp.
                    binding()?.imagebuttonShare?.isVisible = showTimeline


                    // Only non-seekable playables reapply the config's lite setting; for seekable
                    // podcasts the skip buttons keep whatever visibility they already had.
                    if (!isSeekablePlayable) {
                        toggleControlsForLite()
                    }
                }

                playedAt.observe(viewLifecycleOwner) {
                    if (it == null) {
                        (view.findViewById(R.id.textview_played_at) as TextView).visibility = View.GONE
                    } else {
                        (view.findViewById(R.id.textview_played_at) as TextView).text = it
                        (view.findViewById(R.id.textview_played_at) as TextView).visibility = View.VISIBLE
                    }
                }

                // Every state change first hides back-to-live, regenerates played-at and stops the
                // progress loop. Only PLAYING with a file playable restarts the loop directly, and
                // ENDED restarts it through syncPlayableProgress's default startUpdating.
                playerState.observe(viewLifecycleOwner) { state ->

                    view.findViewById<Button>(R.id.button_back_to_live)?.visibility = View.GONE
                    generatePlayedAt()

                    cancelUpdatePlayableProgress()

                    when (state) {
                        DPSRadioPlayerState.IDLE -> {
                            view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.text = state.getDescription()
                            view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.setImageResource(R.drawable.infiny_playback_play)
                            view.findViewById<InfinyTimelineView>(R.id.timeline)?.stopAnimation()
                        }
                        DPSRadioPlayerState.LOADING -> {
                            view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.text = state.getDescription()
                            view.findViewById<InfinyTimelineView>(R.id.timeline)?.stopAnimation()
                        }
                        DPSRadioPlayerState.NETWORK_INTERRUPTED, DPSRadioPlayerState.FAILED -> {
                            view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.text = "Offline"
                            view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.setImageResource(R.drawable.infiny_playback_reload)
                            view.findViewById<InfinyTimelineView>(R.id.timeline)?.stopAnimation()
                        }
                        DPSRadioPlayerState.PAUSED -> {
                            view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.text = state.getDescription()
                            view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.setImageResource(R.drawable.infiny_playback_play)
                            view.findViewById<InfinyTimelineView>(R.id.timeline)?.stopAnimation()
                        }
                        DPSRadioPlayerState.PLAYING -> {
                            // With a file, the label offers a return to the radio; on the live
                            // timeline it shows the state description; off the synced live point
                            // it offers a return to live. The leading spaces are part of the label
                            // text.
                            view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.text = if (mPlayableHasFile) { "  Volver a radio" } else if (TimelineSongsManager.shared.isSynced) state.getDescription() else "  Volver vivo"
                            view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.setImageResource(R.drawable.infiny_playback_pause)

                            // Shown under the same two conditions under which the state label
                            // offers a return.
                            view.findViewById<Button>(R.id.button_back_to_live)?.visibility = if (mPlayableHasFile || TimelineSongsManager.shared.isSynced.not()) { View.VISIBLE } else View.GONE

                            view.findViewById<InfinyTimelineView>(R.id.timeline)?.startAnimation()
                            if (mPlayableHasFile) startUpdatePlayableProgressJob()
                        }
                        DPSRadioPlayerState.ENDED -> {
                            view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.text = "Detenido"
                            view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.setImageResource(R.drawable.infiny_playback_reload)
                            syncPlayableProgress()
                        }
                        else -> { }
                    }
                }

                isLoading.observe(viewLifecycleOwner) { isLoading ->
                    if (isLoading) this@LiveFragment.showProgressDialog() else this@LiveFragment.hideProgressDialog()
                }
            }
        }

        view.findViewById<InfinyTimelineView>(R.id.timeline)?.currentDateTimeUpdated = { currentDateTime ->
            view.findViewById<TextView>(R.id.textview_timeline_current_time)?.text = currentDateTime
        }
        view.findViewById<InfinyTimelineView>(R.id.timeline)?.timestampPicked = { timestamp ->
            pickTimestamp(timestamp)
        }

        // From IDLE, failure, PAUSED or ENDED the button sends play. From PLAYING it stops the
        // timeline animation through saveTimestamp and then pauses. LOADING and any other state
        // only print. Nothing is sent without an activity and a controller.
        view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.setOnClickListener {
            lifecycleActivity?.let { _ ->
                val state = mViewModel.playerState.value
                mMediaController?.let { mediaController ->
                    when (state) {
                        DPSRadioPlayerState.IDLE -> {
                            mediaController.transportControls.play()
                        }
                        DPSRadioPlayerState.NETWORK_INTERRUPTED, DPSRadioPlayerState.FAILED -> {
                            mediaController.transportControls.play()
                        }
                        DPSRadioPlayerState.PAUSED -> {
                            mediaController.transportControls.play()
                        }
                        DPSRadioPlayerState.PLAYING -> {
                            saveTimestamp()
                            mediaController.transportControls.pause()
                        }
                        DPSRadioPlayerState.ENDED -> {
                            mediaController.transportControls.play()
                        }
                        else -> { System.out.print("Not handled") }
                    }
                }
            }

        }
        view.findViewById<InfinyPlaybackButton>(R.id.infiny_playback_button)?.apply {
            // Raises the playback button above the neighbouring views; ViewCompat also covers
            // older API levels.
            ViewCompat.setElevation(this, 20f)
        }

        view.findViewById<ImageButton>(R.id.button_timeline_zoom_out)?.setOnClickListener {
            // Zoom out moves to the next scale and zoom in to the previous one, so the scale list
            // is ordered from closest to widest.
            view.findViewById<InfinyTimelineView>(R.id.timeline)?.goNextScale()
        }
        view.findViewById<ImageButton>(R.id.button_timeline_zoom_in)?.setOnClickListener {
            view.findViewById<InfinyTimelineView>(R.id.timeline)?.goPreviousScale()
        }

        // Opens the drawer on whichever of the two host activity types holds this fragment; under
        // any other host the tap is ignored.
        view.findViewById<TintableImageButton>(R.id.button_open_menu)?.setOnClickListener {
            (lifecycleActivity as? MainActivity ?: lifecycleActivity as? HomeActivity)?.findViewById<DrawerLayoutHorizontalSupport>(R.id.drawer_layout)?.openDrawer(GravityCompat.START, true)
        }
        // For file playables, the service is told to skip back and the bar shows the predicted
        // position at once, for example 40000 ms becomes 25000 ms. The loop stays stopped until
        // startUpdatePlayableProgressJob runs again, for example on a PLAYING state or after a
        // seek-bar drag.
        view.findViewById<ImageButton>(R.id.button_previous_track)?.setOnClickListener {
            lifecycleActivity?.let { activity ->
                if (mPlayableHasFile) {
                    mMediaController?.sendCommand(ACTION_SKIP_BACKWARD, null, null)
                    cancelUpdatePlayableProgress()
                    syncPlayableProgress(overrideCurrent = null, addingToCurrent = -mSkipSeconds * 1000, startUpdating = false)
                } else {
                    // For live radio, navigation is delegated to the shared timeline manager,
                    // which needs the activity.
                    TimelineSongsManager.shared.goPreviousTrack(activity)
                }
            }
        }
        // Mirror of the previous button: 15000 ms is added to the shown position, which is then
        // capped at the duration inside syncPlayableProgress.
        view.findViewById<ImageButton>(R.id.button_next_track)?.setOnClickListener {
            lifecycleActivity?.let { activity ->
                if (mPlayableHasFile) {
                    mMediaController?.sendCommand(ACTION_SKIP_FORWARD, null, null)
                    cancelUpdatePlayableProgress()
                    syncPlayableProgress(overrideCurrent = null, addingToCurrent = mSkipSeconds * 1000, startUpdating = false)
                } else {
                    TimelineSongsManager.shared.goNextTrack(activity)
                }
            }
        }
        view.findViewById<ImageButton>(R.id.imagebutton_player_calendar)?.setOnClickListener {
            val newFragment = DatePickerFragment(DatePickedAction(this))
            newFragment.show(childFragmentManager, "datePicker")
        }
        // The button acts only while off the synced live point or while playing a file, the same
        // cases in which its label offers a return.
        view.findViewById<InfinyPlayerStateButton>(R.id.button_player_state)?.setOnClickListener {
            if (TimelineSongsManager.shared.isSynced.not() || mPlayableHasFile) {
                resetRadioPlayer()
            }
        }
        view.findViewById<Button>(R.id.button_back_to_live)?.setOnClickListener { resetRadioPlayer() }
        // These handlers are passed as method references to OnClickListener, which is why they
        // take a View parameter they do not use.
        binding()?.buttonChangeRadioStation?.setOnClickListener(::showRadioPicker)
        binding()?.buttonNextRadioStation?.setOnClickListener(::selectNextRadio)
        binding()?.buttonPreviousRadioStation?.setOnClickListener(::selectPreviousRadio)
        view.findViewById<ImageButton>(R.id.imagebutton_player_lyrics)?.setOnClickListener {
            startLyrics("action_lyrics")
        }
        view.findViewById<ImageButton>(R.id.imagebutton_player_karaoke)?.setOnClickListener {
            startLyrics("action_karaoke")
        }


        view.findViewById<SeekBar>(R.id.seekbar_playable_progress)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.d(TAG, "onProgressChanged: fromUser $fromUser")
                // Only user drags move the displayed position here; the actual seek happens once,
                // in onStopTrackingTouch, which starts the loop again.
                if (fromUser) {
                    syncPlayableProgress(overrideCurrent = progress, startUpdating = false)
                }
            }
            // Stops the loop so the periodic sync does not move the thumb while the user drags it.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch")
                cancelUpdatePlayableProgress()
            }
            // The seek bar's max is set to the metadata duration in milliseconds, so progress is
            // passed directly as a seek position in milliseconds. The loop is restarted
            // afterwards.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStopTrackingTouch")
                seekBar?.progress?.let { progress ->
                    mMediaController?.transportControls?.seekTo(progress.toLong())
                }
                startUpdatePlayableProgressJob()
            }
        })


        // Seeds the screen with the timeline's current playable or the default radio. Any
        // exception is swallowed, leaving whatever value the view model already held.
        try {
            mViewModel.currentlyPlayedSong.value = TimelineSongsManager.shared.currentPlayable ?: AppConfig.shared.remote?.radio_default
        } catch (i: Throwable) { }

        // Asks the service to send its state and timestamp again; onStart sends the same commands
        // once the bus subscriptions exist.
        syncStateWithService()

        binding()?.imagebuttonShare?.setOnClickListener {
            // Nothing is shared unless a timestamp provider is set and returns a non-null value.
            // The slug falls back from the custom slug to the local one, then to an empty string.
            TimelineSongsManager.shared.providedTimestamp?.invoke()?.let { timestamp ->
                lifecycleActivity?.let { activity ->
                    var customSlug = InfinyRemoteAPI.shared.customSlug ?: AppConfig.shared.local?.slug ?: ""
                    val url = "https://radio-player.example/player/$customSlug/$timestamp"
                    activity.share(url)
                }
            }
        }


        // The ad request is made, but its container is hidden here, and this fragment does not
        // show it again.
        mBinding?.adView?.loadAd(AdManagerAdRequest.Builder().build())
        mBinding?.constraintlayoutAdContainer?.isVisible = false

        mBinding?.buttonReport?.setOnClickListener {
            (lifecycleActivity as? AppCompatActivity)?.sendEmailReport(ReportLocation.LIVE_RADIO)
        }



        mBinding?.buttonBatteryRestriction?.apply {
            // Visible only when the app is background-restricted; onResume evaluates this again
            // after the user returns from settings.
            visibility = context?.let { if (it.isBackgroundRestricted()) View.VISIBLE else View.GONE } ?: View.GONE
            setOnClickListener { _ ->
                val intent = Intent(context, BatteryRestrictedActivity::class.java)
                intent.putExtra("liveRadio", true)
                startActivity(intent)
            }
        }

        // The liveShow argument is JSON for an InfinyAppConfig. It is used only when the current
        // remote config is explicitly not lite (null skips it) and the parsed config is active.
        // Controls are first hidden, then loadConfig reapplies the new config's own lite flag
        // through bindRadioStation.
        if (args?.liveShow != null) {
            if (AppConfig.shared.remote?.lite == false) {
                args?.liveShow?.let { jsonShow ->
                    Gson().fromJson<InfinyAppConfig>(jsonShow, object : TypeToken<InfinyAppConfig>() {}.type)?.let { config ->
                        if (config.active == true) {
                            toggleControlsForLite(true)
                            loadConfig(config)
                        }
                    }
                }
            }
        } else if (AppConfig.shared.remote?.lite == true) {
            toggleControlsForLite(false)
            AppConfig.shared.local?.slug?.let {
                getConfig(slug = it)
            }
        }

        mBinding?.buttonRequestIgnoreBatteryOptimization?.apply {
            setOnClickListener {
                (lifecycleActivity as? AppCompatActivity)?.showIgnoreBatteryOptimizationDialog(true)
            }

            // Build.MANUFACTURER, lowercased with Locale.ROOT, must equal a list entry exactly; a
            // match swaps in the info icon on the optimization button.
            val aggressiveBatteryManufacturers = listOf<String>(
                "samsung",
                "redmi",
                "xiaomi",
                "huawei",
                "sm"
            )

            if (aggressiveBatteryManufacturers.contains(Build.MANUFACTURER.lowercase(Locale.ROOT))) {
                setImageResource(R.drawable.ic_outline_info)
            }
        }
    }

    private fun binding(): LiveFragmentBinding? {
        return mBinding
    }

    /**
     * The dialog's callback goes to onRadioStationPicked, which turns the picked index into a
     * slug.
     */
    private fun showRadioPicker(view: View) {
        val picker = RadioPickerDialog { dialog, selection ->
            onRadioStationPicked(dialog, selection)
        }
        picker.show(childFragmentManager, "radioPicker")
    }

    fun onRadioStationPicked(dialog: DialogInterface, selection: Int) {
        // getOrNull ignores an index outside radioStations, so a stale selection fetches nothing.
        radioStations.getOrNull(selection)?.let { selectedRadioStation ->
            getConfig(slug = selectedRadioStation)
        }
    }
    /**
     * Wraps around at the end: from the last station, index + 1 is out of range and the first
     * station is used. If the active slug is not in the list, indexOf gives -1 and next picks
     * index 0.
     */
    private fun selectNextRadio(view: View) {
        activeRadioIndex()?.let { index ->
            val nextSlug = radioStations.getOrNull(index + 1) ?: radioStations.first()
            getConfig(slug = nextSlug)
        }
    }
    /**
     * Wraps at the start. With an unknown active slug, -1 - 1 = -2 is out of range, so the last
     * station is picked.
     */
    private fun selectPreviousRadio(view: View) {
        activeRadioIndex()?.let { index ->
            val previousSlug = radioStations.getOrNull(index - 1) ?: radioStations.last()
            getConfig(slug = previousSlug)
        }
    }

    /**
     * Null only when the remote config has no slug, in which case next and previous do nothing.
     */
    private fun activeRadioIndex(): Int? {
        return (AppConfig.shared.remote?.slug)?.let { radioStations.indexOf(it) }
    }

    /**
     * The progress dialog is shown before the request and hidden after it, whether or not it
     * succeeds. A failed or empty result leaves the current station in place. The coroutine runs
     * in viewModelScope, so it outlives a destroyed view, and the binding code it reaches uses
     * null-safe access.
     */
    private fun getConfig(slug: String) {
        showProgressDialog()
        mViewModel.viewModelScope.launch {
            val result = InfinyRemoteAPI.shared.getConfig(context, slug)
            if (result is Result.Success) {
                result.data?.let { data ->
                    loadConfig(data)
                }
            }
            hideProgressDialog()
        }
    }
    /**
     * Order matters: the new remote config is installed first, then the old timeline songs are
     * cleared and the new station's loaded, and only then is the player reset against the new station.
     */
    private fun loadConfig(config: InfinyAppConfig) {
        bindRadioStation(config = config)
        TimelineSongsManager.shared.clear()
        TimelineSongsManager.shared.refreshData()
        resetRadioPlayer()
    }

    /**
     * The shared singletons are updated before any view is touched, so the toggleControlsForLite
     * call at the end reads the new config's lite flag.
     */
    private fun bindRadioStation(config: InfinyAppConfig) {
        AppConfig.shared.remote = config
        InfinyRemoteAPI.shared.customSlug = config.slug
        lifecycleActivity?.let { activity ->
            activity.applyRemoteBarColor()
            (activity as? MainActivity)?.loadNavigationLogo()
        }


        binding()?.apply {
            textViewStationTitle.text = config.name?.capitalize()
            infinyPlaybackButton.setTint()
            buttonPlayerState.setTint()

            // Prefixes the secondary colour with B3 alpha: "#112233" becomes "#B3112233", about 70
            // % opaque. An unparsable value, including an 8-digit input that becomes 10 digits,
            // yields null, and the zoom buttons keep their backgrounds.
            var backgroundColor = config.colors?.secondary?.let { str ->
                str.replace("#", "").let { "#B3$it" }
            }?.let { color ->
                try {
                    Color.parseColor(color)
                } catch (i: Throwable) { null }
            }


            backgroundColor?.let {
                buttonTimelineZoomIn.setBackgroundColor(it)
                buttonTimelineZoomOut.setBackgroundColor(it)
            }

            toggleControlsForLite()
        }
    }

    private fun toggleControlsForLite(isLite: Boolean? = null) {
        binding()?.apply {
            // An explicit argument wins over the config; only a true result hides. A null argument
            // with a null remote lite flag leaves everything visible.
            val visibility = if ((isLite ?: AppConfig.shared.remote?.lite) == true) View.GONE else View.VISIBLE
            buttonPreviousTrack.visibility = visibility
            buttonNextTrack.visibility = visibility
            textviewTimelineCurrentTime.visibility = visibility
            buttonReport.visibility = visibility
            imagebuttonShare.visibility = visibility
            imagebuttonPlayerCalendar.visibility = visibility
            buttonTimelineZoomIn.visibility = visibility
            buttonTimelineZoomOut.visibility = visibility
            timeline.visibility = visibility
        }
    }

    private fun syncStateWithService() {
        // Commands are sent only when the session is ready; otherwise the call does nothing and
        // relies on a later call from onStart.
        mMediaController?.takeIf { it.isSessionReady }?.let { mediaController ->
            mediaController.sendCommand(ACTION_RESTORE_STATE, null, null)
            mediaController.sendCommand(ACTION_RESTORE_TIMESTAMP, null, null)
        }
    }

    fun cancelUpdatePlayableProgress() {
        mUpdatePlayableProgressJob?.cancel()
    }

    /**
     * Each run waits one second and then calls syncPlayableProgress, which by default schedules
     * the next run, forming a once-per-second loop. Because it runs in the view lifecycle scope,
     * it ends when the view is destroyed.
     */
    private fun startUpdatePlayableProgressJob() {
        Log.d(TAG, "startUpdatePlayableProgressJob")
        cancelUpdatePlayableProgress()
        mUpdatePlayableProgressJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(1000L)
            syncPlayableProgress()
        }
    }

    /**
     * Positions are milliseconds from the session's last reported playbackState. An override, used
     * by drags, takes precedence over an addition, used by skips. Without a controller or playback
     * state nothing is updated and the loop is not rescheduled.
     */
    private fun syncPlayableProgress(overrideCurrent: Int? = null, addingToCurrent: Int? = null, startUpdating: Boolean = true) {
        mMediaController?.let { mediaController ->
            mediaController.playbackState?.let { state ->
                var current = state.position
                if (overrideCurrent != null) {
                    current = overrideCurrent.toLong()
                } else if (addingToCurrent != null) {
                    // The new position stops at zero, where the player's backward skip stops: a
                    // forward skip of 15 s from 10 s shows 25 s, a backward one shows 0.
                    current = (current + addingToCurrent.toLong()).coerceAtLeast(0)
                }
                mMediaController?.metadata?.let { metadata ->
                    val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    // The max is written only when it differs from the duration, so the regular
                    // updates do not reset it.
                    if ((view?.findViewById(R.id.seekbar_playable_progress) as? SeekBar)?.max != duration.toInt()) {
                        (view?.findViewById(R.id.seekbar_playable_progress) as? SeekBar)?.max = duration.toInt()
                    }
                    // Caps the position at the duration. With a duration of 600000, a skip from
                    // 590000 gives 605000, which is shown as 600000 with a remaining time of -0.
                    // Without metadata, the max and the remaining label are left unchanged.
                    if (current > duration) current = duration
                    val remainedTime = duration - current
                    val remainedTimeStr = "-${formatToDigitalClock(remainedTime)}"
                    (view?.findViewById(R.id.textview_remained_time) as? TextView)?.text = remainedTimeStr
                }
                (view?.findViewById(R.id.seekbar_playable_progress) as? SeekBar)?.progress = current.toInt()
                (view?.findViewById(R.id.textview_elapsed_time) as? TextView)?.text = formatToDigitalClock(current)

                if (startUpdating) {
                    startUpdatePlayableProgressJob()
                }
            }
        }
    }

    /**
     * The intent action selects lyrics or karaoke mode; a Song travels as JSON under "extra_song",
     * and any other playable starts the activity without it.
     */
    private fun startLyrics(mode: String) {

        lifecycleActivity?.let { activity ->
            val intent = Intent(activity, LyricsActivity::class.java)
            intent.action = mode
            (mViewModel.currentlyPlayedSong.value as? Song)?.let { currentSong ->
                val extras = Bundle()
                extras.putString("extra_song", Gson().toJson(currentSong))
                intent.putExtras(extras)
            }

            activity.startActivityDefaultTransition(intent)
        }
    }

    /**
     * The flag tells the service that the timestamp was picked on the timeline. Without an
     * activity or a controller the pick is dropped.
     */
    fun pickTimestamp(timestamp: String) {
        lifecycleActivity ?: return
        mMediaController?.let { mediaController ->
            val bundle = Bundle()
            bundle.putString(EXTRA_LOAD_TIMESTAMP, timestamp)
            bundle.putBoolean(EXTRA_LOAD_TIMESTAMP_FROM_TIMELINE, true)
            mediaController.sendCommand(ACTION_LOAD_TIMESTAMP, bundle, null)
        }

    }

    /**
     * Users who are not signed in are sent to AuthActivity with request code 1, which
     * onActivityResult checks to resync the favourite state.
     */
    fun favouriteButtonTapped() {
        lifecycleScope.launch {

            lifecycleActivity?.let { activity ->

                if (InfinyUserManager.get(activity) == null) {
                    activity.startActivityDefaultTransition(Intent(activity, AuthActivity::class.java), 1)
                } else {
                    mViewModel.toggleFavourite(FavouriteToggleAction)
                }
            }
        }
    }

    /**
     * Assigns only when the id changes, so repeated events for the same playable do not re-run the
     * observer that reloads images and rebuilds the controls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(newPlayable: Playable) {
        mViewModel.currentlyPlayedSong.apply {
            if (newPlayable.id != value?.id) {
                value = newPlayable
            }
        }
    }

    /**
     * The service's state is copied into the view model so that the playerState observer does all
     * of the UI work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        mViewModel.playerState.value = newState
    }

    /**
     * The timeline is moved to the new timestamp, and its animation is restarted only while
     * playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioTimestampUpdateEvent(radioTimestampUpdated: RadioTimestampUpdated) {
        view?.findViewById<InfinyTimelineView>(R.id.timeline)?.setTimestamp(radioTimestampUpdated.timestamp)
        if (mViewModel.playerState.value == DPSRadioPlayerState.PLAYING) {
            view?.findViewById<InfinyTimelineView>(R.id.timeline)?.startAnimation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextTrackAvailableEvent(nextTrackAvailableEvent: NextTrackAvailableEvent) {
        if (nextTrackAvailableEvent.available) {
            toggleNextTrackAvailable(true)
        } else {
            toggleNextTrackAvailable(false)
        }
    }

    /**
     * A disabled next button is also dimmed to half opacity.
     */
    private fun toggleNextTrackAvailable(available: Boolean) {
        view?.findViewById<ImageButton>(R.id.button_next_track)?.isEnabled = available
        view?.findViewById<ImageButton>(R.id.button_next_track)?.alpha = if (available) 1f else 0.5f
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistration in onStop; EventBus throws on a
        // second registration of the same subscriber. The service is asked to resend its state
        // once the subscriptions exist.
        EventBus.getDefault().register(this)
        syncStateWithService()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)

        // Runs before super.onStop while the view still exists; it only stops the timeline
        // animation.
        saveTimestamp()

        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared before super so binding() returns null for anything running after the view is
        // gone.
        mBinding = null
        super.onDestroyView()
    }

    /**
     * Despite its name, this only stops the timeline animation; no value is stored here.
     */
    private fun saveTimestamp() {
        view?.findViewById<InfinyTimelineView>(R.id.timeline)?.stopAnimation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the auth launch from favouriteButtonTapped. The favourite state
        // is resynced once a user has signed in.
        if (requestCode == 1) {
            // The signed-in check reads the stored user again, because the auth result code itself
            // is not inspected.
            if (context?.let { InfinyUserManager.get(it) } != null) {
                mViewModel.syncIsFavourite()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both battery buttons are recalculated on every resume; the optimization button stays
        // visible until the app is ignoring battery optimization.
        context?.let { context ->
            mBinding?.buttonBatteryRestriction?.visibility = if (context.isBackgroundRestricted()) View.VISIBLE else View.GONE
            mBinding?.buttonRequestIgnoreBatteryOptimization?.visibility = if (context.isIgnoringBatteryOptimization()) View.GONE else View.VISIBLE
        }
    }

}
