/*
 * Shows the home screen: a news list that is filled from one of three view-model feeds, and an
 * inline live video player that can be muted, sent fullscreen, moved to picture-in-picture or
 * handed to a Cast device. View-model LiveData drives the UI, and the observers set up in
 * onViewCreated create or release the ExoPlayer as PiP and casting switch on or off. The player
 * exists only between initializePlayer and releasePlayer. Lifecycle callbacks pair those two calls
 * by API level. A self-re-arming coroutine rebuilds the player when it stays loading too long.
 * Releasing an audible player may resume the live radio through resetRadioPlayer.
 */
package com.pelreto.infiny.ui.home

import com.pelreto.infiny.extensions.lifecycleActivity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.HomeSection
import com.pelreto.infiny.codebase.PerfilNewsItem
import com.pelreto.infiny.codebase.SectionEntry
import com.pelreto.infiny.databinding.FragmentHomeBinding
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.live.resetRadioPlayer
import com.pelreto.infiny.ui.video.VideoActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class HomeFragment : Fragment()
{
	/**
	 * Non-null only between initializePlayer and releasePlayer; initializePlayer refuses to build
	 * a second player while this is set.
	 */
	internal var mSimpleExoPlayer               : SimpleExoPlayer? = null

	private val mViewModel                      : HomeViewModel by viewModels()
	private var mBinding                        : FragmentHomeBinding? = null
	/**
	 * These getters search the view tree on every access, so they return null before onCreateView
	 * and after onDestroyView.
	 */
	private val mExoToggleVolumeButton get()     = mBinding?.playerview?.findViewById<ImageButton>( R.id.exo_toggle_volume )
	private val mExoToggleFullscreen get()      = mBinding?.playerview?.findViewById<ImageButton>( R.id.exo_fullscreen )
	private val mExoEnterPipMode get()          = mBinding?.playerview?.findViewById<ImageButton>( R.id.exo_pip )
	private val mMediaRouteButton get()         = mBinding?.playerview?.findViewById<MediaRouteButton>( R.id.exo_cast )
	private val aireEnterFullscreenButton get() = mBinding?.root?.findViewById<ViewGroup>( R.id.container_expanded_video )
		?.findViewById<ImageButton>( R.id.button_enter_fullscreen )
	/**
	 * Only cancelled in this class, in cancelNowPlayingTimer.
	 */
	private var mNowPlayingJob                  : Job? = null
	/**
	 * Holds the single pending loading check; schedulePlayerTimeoutJob cancels the previous job
	 * before storing a new one.
	 */
	private var mPlayerTimeoutJob               : Job? = null
	/**
	 * Null while the fragment has no context, so every Cast call through it is skipped in that
	 * case.
	 */
	private val mCastContext get()              = context?.let{ CastContext.getSharedInstance( it ) }
	/**
	 * Set when the session listener reports a started session and cleared when it ends or fails to
	 * resume; castUrl loads media only while it is set.
	 */
	private var mCastSession                    : CastSession? = null
	private var mSessionManagerListener         : SessionManagerListener<CastSession>? = null

	companion object
	{
		const val TAG                           = "HomeFragment"
	}

	/**
	 * The binding receives the view model and the view's lifecycle owner, so data-binding
	 * expressions in the layout can observe its LiveData and stop with the view.
	 */
	override fun onCreateView( inflater : LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle? ) : View?
	{
		mBinding = FragmentHomeBinding.inflate( inflater, container, false )
			.apply{
				viewModel = mViewModel
				lifecycleOwner = viewLifecycleOwner
			}


		return mBinding?.root
	}

	/**
	 * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, and
	 * observers of a view created later get the current values again.
	 */
	override fun onViewCreated( view : View, savedInstanceState : Bundle? )
	{

		// region Observables bindings

		// region Container

		mViewModel.isLoading.observe( viewLifecycleOwner ) { isLoading : Boolean ->

			this.mBinding?.progressbarFeed?.visibility = if( isLoading ) View.VISIBLE
				else View.GONE
		}

		mViewModel.displayingError.observe( viewLifecycleOwner ) { displayingError : Boolean ->

			this.mBinding?.buttonRetry?.visibility = if( displayingError ) View.VISIBLE
			else View.GONE
		}

		mViewModel.isPlayerLoading.observe( viewLifecycleOwner ) { isPlayerLoading : Boolean ->

			this.mBinding?.progressbarLiveVideo?.visibility = if( isPlayerLoading ) View.VISIBLE
				else View.GONE
		}


		// The PiP window plays the stream in VideoActivity, so the inline player is released while
		// PiP runs and rebuilt when PiP ends.
		mViewModel.isRunningLiveVideoInPiP.observe( viewLifecycleOwner ) { isRunningInPiP : Boolean ->

			if( isRunningInPiP ) this.releasePlayer()
			else this.initializePlayer()

			mBinding?.viewRunningInPip?.visibility = when( isRunningInPiP )
			{
				true -> View.VISIBLE
				else -> View.GONE
			}

			// The fullscreen button shows only when neither casting nor PiP is active; the casting
			// observer below applies the same rule, so the result is the same whichever value
			// changes last.
			this.aireEnterFullscreenButton?.visibility = when( mViewModel.isCasting.value == true )
			{
				true -> View.GONE
				else -> when( isRunningInPiP )
				{
					true -> View.GONE
					else -> View.VISIBLE
				}
			}
		}

		// Casting releases the local player and wires the Cast overlay's route button. Ending it
		// rebuilds the player, and initializePlayer can only succeed once isCasting is no longer
		// true, and then wires the player's own Cast button.
		mViewModel.isCasting.observe( viewLifecycleOwner ) { casting : Boolean ->

			if( casting ){
				
				this.releasePlayer()
				this.mBinding?.viewGoogleCast?.visibility = View.VISIBLE

				this.context?.let {

					this.mBinding?.mediaRouteButton?.let { mediaRouteButton ->

						CastButtonFactory.setUpMediaRouteButton( it, mediaRouteButton )
					}
				}
			}
			else {

				this.initializePlayer()
				this.mBinding?.viewGoogleCast?.visibility = View.GONE
				this.context?.let {

					this.mMediaRouteButton?.let { mediaRouteButton ->

						CastButtonFactory.setUpMediaRouteButton( it, mediaRouteButton )
					}
				}
			}

			this.aireEnterFullscreenButton?.visibility = when( casting )
			{
				true -> View.GONE
				else -> if( mViewModel.isRunningLiveVideoInPiP.value == true ) View.GONE else View.VISIBLE
			}

		}

		// Muting also drops the keep-screen-on flag, so the screen stays awake only while the live
		// video is audible.
		mViewModel.isPlayerMuted.observe( viewLifecycleOwner ) { isPlayerMuted : Boolean ->

			this.mBinding?.buttonToggleVolume?.visibility = when( isPlayerMuted )
			{
				true -> View.VISIBLE
				else -> View.GONE
			}

			this.mExoToggleVolumeButton?.setImageResource( when( isPlayerMuted )
			{
				true -> R.drawable.ic_round_volume_off
				else -> R.drawable.ic_round_volume_up
			})

			this.lifecycleActivity?.window?.apply {

				if( isPlayerMuted ) clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON )
				else addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON )
			}
		}

		// endregion

		// region News
		
		this.mViewModel.isLoading.observe( viewLifecycleOwner ){ isLoading : Boolean ->

			this.mBinding?.progressbarFeed?.visibility = if( isLoading ) View.VISIBLE else View.GONE

		}
		
		// This observer and the two that follow each install a fresh adapter on the same
		// RecyclerView, so the list shows whichever of the three feeds emitted last.
		this.mViewModel.homeEntries.observe( viewLifecycleOwner ){ sections : List<HomeSection> ->

			this.view?.findViewById<RecyclerView>( R.id.recyclerview_home )?.let {

				it.setHasFixedSize( true )
				it.layoutManager = LinearLayoutManager( it.context )
				// Tapping an entry opens the detail screen with the entry's url; the run block is
				// skipped when the fragment has no activity.
				it.adapter = HomeSectionAdapter( sections, newsEntrySelected = { newsEntry : SectionEntry ->

					this.lifecycleActivity?.run{

						val intent = Intent( this, InfinyNewsDetailActivity::class.java )
						intent.putExtra( InfinyNewsDetailActivity.EXTRA_DETAIL_URL, newsEntry.url )
						this.startActivityDefaultTransition( intent )
					}
				} )
			}

		}

		this.mViewModel.perfilNews.observe( viewLifecycleOwner ){ news : List<PerfilNewsItem> ->

			this.view?.findViewById<RecyclerView>( R.id.recyclerview_home )?.let {

				it.setHasFixedSize( true )
				it.layoutManager = LinearLayoutManager( it.context )
				it.adapter = PerfilNewsAdapter( news ) { newsEntry : PerfilNewsItem ->

					this.lifecycleActivity?.run{

						val intent = Intent( this, InfinyNewsDetailActivity::class.java )
						intent.putExtra( InfinyNewsDetailActivity.EXTRA_DETAIL_URL, newsEntry.link )
						this.startActivityDefaultTransition( intent )
					}
				}
			}

		}

		this.mViewModel.aireNews.observe( viewLifecycleOwner ){ news : List<PerfilNewsItem> ->

			this.view?.findViewById<RecyclerView>( R.id.recyclerview_home )?.let {

				it.setHasFixedSize( true )
				it.layoutManager = LinearLayoutManager( it.context )
				it.adapter = AireNewsAdapter( news ) { newsEntry : PerfilNewsItem ->

					this.lifecycleActivity?.run{

						val intent = Intent( this, InfinyNewsDetailActivity::class.java )
						intent.putExtra( InfinyNewsDetailActivity.EXTRA_DETAIL_URL, newsEntry.link )
						this.startActivityDefaultTransition( intent )
					}
				}
			}

		}

		// endregion

		// endregion


		// region Toggles binding
		
        this.mBinding?.buttonToggleVolume?.setOnClickListener { this.togglePlayerVolume() }
		// Tapping the video passes unmuteOnly = true, so a tap can only make the player audible
		// and never mutes it.
		this.mBinding?.playerview?.setOnClickListener {
			this.togglePlayerVolume( true )
        }
        
        this.mExoToggleVolumeButton?.setOnClickListener { this.togglePlayerVolume() }
        this.mExoToggleFullscreen?.setOnClickListener {

			this.enterFullscreen()
        }
        // The method reference works because pauseAndEnterFullscreen takes the clicked View,
        // matching the click listener's signature.
        this.aireEnterFullscreenButton?.setOnClickListener( ::pauseAndEnterFullscreen )
        this.mExoEnterPipMode?.apply {

			// The PiP button shows only on API 24 (N) or later and only when the package manager
			// reports picture-in-picture support; otherwise it is hidden.
			this.visibility = when{

				( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) && this.context.packageManager?.run{

					this.hasSystemFeature( PackageManager.FEATURE_PICTURE_IN_PICTURE )
						
				} == true -> {

					View.VISIBLE
				}

				else -> View.GONE
			}

			this.setOnClickListener {

				this@HomeFragment.enterInPiP()
			}
		}
		this.context?.let {

			this.mMediaRouteButton?.let { mediaRouteButton ->

				CastButtonFactory.setUpMediaRouteButton( it, mediaRouteButton )
			}
		}

		// If a Cast session is already connected or connecting when the view is created, casting
		// is marked at once and the activity's media playback is paused, so the local stream does
		// not start.
		this.mCastContext?.sessionManager?.currentCastSession?.let {

			if( it.isConnected || it.isConnecting ){

				this.mViewModel.isCasting.value = true

				this.lifecycleActivity?.mediaController?.transportControls?.pause()
			}
		}

		// Only builds the listener; onResume registers it, so this must run before onResume, which
		// onViewCreated does.
		this.setupCastListener()

		this.mBinding?.buttonRetry?.setOnClickListener {

			this.mViewModel.getNewsAsync()
		}

		// endregion
	}
	
	class HomeSectionViewHolder( inflater       : LayoutInflater,
								 parent         : ViewGroup
								) : RecyclerView.ViewHolder( inflater.inflate( R.layout.recycler_home_section, parent, false ) )
	
	/**
	 * Each row shows one section: a title plus a horizontal nested list of that section's entries.
	 */
	class HomeSectionAdapter( private val homeSections       : List<HomeSection>,
							  private val newsEntrySelected  : ( newsEntry : SectionEntry ) -> Unit
 ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

		override fun getItemCount() = this.homeSections.size

		override fun onBindViewHolder( holder : RecyclerView.ViewHolder, position : Int ){

			// The list element is not nullable, so this block always runs. A section with null
			// entries leaves its row's list empty.
			this.homeSections[position]?.let { homeSection ->

				holder.itemView.findViewById<TextView>( R.id.textview_section_title ).let {

					it.text = homeSection.title
				}
				
				holder.itemView.findViewById<RecyclerView>( R.id.recyclerview_section_entries ).let {

					it.setHasFixedSize( true )
					it.layoutManager = LinearLayoutManager( it.context, RecyclerView.HORIZONTAL, false )

					// A section with null entries gets a null adapter.
					it.adapter = homeSection.entries?.let { sectionEntries ->

						SectionEntryAdapter( sectionEntries, this.newsEntrySelected )
					}
				}
				
				
			}
		}

		override fun onCreateViewHolder( parent : ViewGroup, viewType : Int ) : RecyclerView.ViewHolder{

			val inflater = LayoutInflater.from( parent.context )
			return HomeSectionViewHolder( inflater, parent )
		}
	}
	
	class SectionEntryViewHolder( inflater : LayoutInflater,
								  parent   : ViewGroup,
							   ) : RecyclerView.ViewHolder( inflater.inflate( R.layout.recycler_section_entry, parent, false ) )

	/**
	 * Binds one card per entry and reports taps through newsEntrySelected.
	 */
	class SectionEntryAdapter( val items                  : List<SectionEntry>,
							   val newsEntrySelected : ( newEntry : SectionEntry ) -> Unit
							 ) : RecyclerView.Adapter<SectionEntryViewHolder>(){


		override fun onCreateViewHolder( parent : ViewGroup, viewType : Int ) : SectionEntryViewHolder
		{
			val inflater = LayoutInflater.from( parent.context )
			return SectionEntryViewHolder( inflater, parent )
		}

		override fun getItemCount( ) = this.items.size

		override fun onBindViewHolder( holder : SectionEntryViewHolder, position : Int ){

			this.items[position]?.let{ entry ->

				holder.itemView.findViewById<TextView>( R.id.textview_section_entry_title ).let {

					it.text = entry.title
				}

				holder.itemView.findViewById<TextView>( R.id.textview_section_entry_subtitle ).let {

					it.text = entry.subtitle
				}

				holder.itemView.findViewById<TextView>( R.id.textview_section_entry_date ).let {

					it.text = entry.date
				}


				// When the entry has no image, no load is started for this row.
				entry.image?.let {

					Picasso.get().load( it ).into( holder.itemView.findViewById<ImageView>( R.id.imageview_section_entry_image ) )
				}

				holder.itemView.setOnClickListener {

					newsEntrySelected( entry )
				}

				// Clipping to the outline lets the card's background shape trim its content.
				holder.itemView.findViewById<View>( R.id.contraintlayout_entry_container )?.run{
					
					clipToOutline = true
				}
			}
		}
	}

	class PerfilNewsViewHolder( inflater : LayoutInflater,
								parent   : ViewGroup,
								) : RecyclerView.ViewHolder( inflater.inflate( R.layout.recycler_perfil_news_feed_item, parent, false ) )

	class AireNewsViewHolder( inflater : LayoutInflater,
								parent   : ViewGroup,
								) : RecyclerView.ViewHolder( inflater.inflate( R.layout.recycler_aire_news_feed_item, parent, false ) )

	/**
	 * Binds title, author, a date converted to the device's zone and an image for each item, and
	 * reports taps through newsEntrySelected.
	 */
	class PerfilNewsAdapter( val items                  : List<PerfilNewsItem>,
							 							 val newsEntrySelected : ( newEntry : PerfilNewsItem ) -> Unit
	) : RecyclerView.Adapter<PerfilNewsViewHolder>(){


		override fun onCreateViewHolder( parent : ViewGroup, viewType : Int ) : PerfilNewsViewHolder
		{
			val inflater = LayoutInflater.from( parent.context )
			return PerfilNewsViewHolder( inflater, parent )
		}

		override fun getItemCount( ) = this.items.size

		override fun onBindViewHolder( holder : PerfilNewsViewHolder, position : Int ){

			this.items[position]?.let{ entry ->

				holder.itemView.findViewById<TextView>( R.id.textview_perfil_news_title )?.let {

					it.text = entry.title
				}

				holder.itemView.findViewById<TextView>( R.id.textview_perfil_news_author )?.let {

					it.text = entry.author
				}

				// Cleared first, so a row whose article has no readable date shows none of another's.
				holder.itemView.findViewById<TextView>( R.id.textview_perfil_news_date )?.text = null
				// Below API 26 (O), or when parsing fails inside runCatching, newDate is null and
				// the date view stays empty.
				entry.pubDate?.let{ date ->

					val newDate = runCatching {

						if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {

							// The pattern expects an English weekday and month name, a two-digit
							// day, a 24-hour time and a zone name.
							val formatter = DateTimeFormatter.ofPattern( "EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH )
							val zonedDate = ZonedDateTime.parse( date, formatter )
							// Shows the time in the device's zone, from the zone that the date names,
							// e.g. 10:00 GMT shows as 12:00 on a device at +02:00.
							zonedDate.withZoneSameInstant( ZoneId.systemDefault() ).format( DateTimeFormatter.ofPattern( "MMM d, HH:mm" ) )
						}
						else null
					}.getOrNull()

					newDate?.let{

						holder.itemView.findViewById<TextView>( R.id.textview_perfil_news_date )?.let{

							it.text = newDate
						}
					}
				}

				holder.itemView.setOnClickListener {

					this.newsEntrySelected( entry )
				}

				// An empty or blank image URL clears the image (Picasso loads null as none), so a
				// recycled row shows no previous article's image.
				entry.image?.url?.takeIf{ !it.isNullOrBlank() }.let {

					holder.itemView.findViewById<ImageView>( R.id.imageview_perfil_news )?.let { imageView ->

						Picasso.get().load( it ).into( imageView )
					}
				}
			}
		}
	}

	/**
	 * Reuses the same view ids as PerfilNewsAdapter. The title is parsed as HTML, so tags and
	 * entities are rendered rather than shown raw, and the author slot shows the item's category.
	 * No date is bound.
	 */
	class AireNewsAdapter( val items                  : List<PerfilNewsItem>,
							 val newsEntrySelected : ( newEntry : PerfilNewsItem ) -> Unit
	) : RecyclerView.Adapter<AireNewsViewHolder>(){

		override fun onCreateViewHolder( parent : ViewGroup, viewType : Int ) : AireNewsViewHolder{

			val inflater = LayoutInflater.from( parent.context )
			return AireNewsViewHolder( inflater, parent )
		}

		override fun getItemCount( ) = this.items.size

		override fun onBindViewHolder( holder : AireNewsViewHolder, position : Int ){

			this.items[position]?.let{ entry ->

				holder.itemView.findViewById<TextView>( R.id.textview_perfil_news_title )?.let {

					it.text = HtmlCompat.fromHtml( entry.title, HtmlCompat.FROM_HTML_MODE_LEGACY )
				}

				holder.itemView.findViewById<TextView>( R.id.textview_perfil_news_author )?.let {

					it.text = entry.category
				}

				holder.itemView.setOnClickListener {

					this.newsEntrySelected( entry )
				}

				entry.image?.url?.takeIf{ !it.isNullOrBlank() }.let {

					holder.itemView.findViewById<ImageView>( R.id.imageview_perfil_news )?.let { imageView ->

						Picasso.get().load( it ).into( imageView )
					}
				}
			}
		}
	}

	/**
	 * Pausing the activity's media playback first keeps the radio from playing over the fullscreen
	 * video.
	 */
	private fun pauseAndEnterFullscreen( button : View )
	{
		this.lifecycleActivity?.mediaController?.transportControls?.pause()
		this.enterFullscreen()
	}

	/**
	 * Shows the minimized container and releases the player; maximizeLiveVideo below does the
	 * reverse and rebuilds it.
	 */
	private fun minimizeLiveVideo( minimized : ViewGroup, expanded : ViewGroup, view : View )
	{
		this.toggleLiveVideoContainer( minimized, expanded, true )
        this.releasePlayer()
	}

	private fun maximizeLiveVideo( minimized : ViewGroup, expanded : ViewGroup, view : View )
	{
		this.toggleLiveVideoContainer( minimized, expanded )
        this.initializePlayer()
	}

	/**
	 * Exactly one of the two containers is visible afterwards: minimizing = true shows minimized
	 * and hides expanded, and the default false does the reverse.
	 */
	private fun toggleLiveVideoContainer( minimized  : View,
                                          expanded   : View,
                                          minimizing : Boolean = false
	)
	{
		minimized.visibility = when{	minimizing -> View.VISIBLE
										else -> View.GONE
									}
		
		expanded.visibility = when{	minimizing -> View.GONE
										else -> View.VISIBLE
									}
	}

	/**
	 * Clearing shouldResumeLiveRadio first means that when onStop later releases the player,
	 * releasePlayer does not restart the radio behind VideoActivity.
	 */
	private fun enterFullscreen()
	{
		this.mViewModel.shouldResumeLiveRadio = false

		this.lifecycleActivity?.run {

			this.startActivityForResult( Intent( this, VideoActivity::class.java ), 3 )
		}
	}

	private fun setupCastListener()
	{
		this.mSessionManagerListener = object : SessionManagerListener<CastSession>{

			// Ending a session sets isCasting to false, and its observer rebuilds the local
			// player.
			override fun onSessionEnded( session : CastSession?, error : Int )
			{
				this@HomeFragment.mCastSession = null
				this@HomeFragment. mViewModel.isCasting.value = false
			}

			override fun onSessionResumed( session : CastSession?, wasSuspended : Boolean )
			{
				this@HomeFragment.mViewModel.isCasting.value = true

			}

			// mCastSession must be stored before castUrl runs, because castUrl loads media only
			// through that field.
			override fun onSessionStarted( session : CastSession?, sessionId : String )
			{
				if( session != null ) this@HomeFragment.mViewModel.isCasting.value = true

				this@HomeFragment.mCastSession = session
				this@HomeFragment.castUrl( this@HomeFragment.mViewModel.liveVideoUrl )
			}

			override fun onSessionStarting( session : CastSession? ){}

			override fun onSessionStartFailed( session : CastSession?, error : Int )
			{
				Log.e( TAG, "$session" )
			}

			override fun onSessionEnding( session : CastSession? ){}

			// A failed resume is handled like an ended session: the session is cleared and casting
			// is switched off.
			override fun onSessionResumeFailed( session : CastSession?, error : Int )
			{
				this@HomeFragment.mCastSession = null
				this@HomeFragment.mViewModel.isCasting.value = false
			}

			override fun onSessionSuspended( session : CastSession?, reason : Int ){}

			override fun onSessionResuming( session : CastSession?, sessionId : String ){}
		}
	}

	/**
	 * Loads the URL as a live stream on the receiver and starts it at once. The content type marks
	 * it as HLS and the duration is set to 0. Nothing happens when there is no session or no
	 * remote media client.
	 */
	fun castUrl( url : String )
	{
		this.mCastSession?.remoteMediaClient?.run{

			this.load( with( MediaLoadRequestData.Builder() ){

				setMediaInfo( with( MediaInfo.Builder( url ) ) {

					setStreamType( MediaInfo.STREAM_TYPE_LIVE )
					setContentType( "application/x-mpegURL" )
					setStreamDuration( 0L )
					build()

				} )
				setAutoplay( true )
				build()

			} )
		}
	}

	/**
	 * Setting the flag to false runs the PiP observer, which rebuilds the inline player.
	 * Re-enabling the radio resume lets a later release hand audio back to the radio, and the
	 * final call only unmutes.
	 */
	fun pipClosed()
	{
		this.mViewModel.isRunningLiveVideoInPiP.value = false

		this.mViewModel.shouldResumeLiveRadio = true

		this.togglePlayerVolume( unmuteOnly = true )
	}

	/**
	 * The player was released in onStop while VideoActivity was on top, so it is rebuilt and then
	 * only unmuted. The timestamp parameter is not read.
	 */
	fun backFromFullscreen( timestamp : Int? = null )
	{
		this.initializePlayer()
		this.togglePlayerVolume( unmuteOnly = true )
	}

	/**
	 * When a player exists at volume 0, the activity's media playback is paused and the player
	 * becomes audible. Otherwise, meaning no player or one that is already audible, it is muted
	 * unless unmuteOnly is true. Example: with no player and unmuteOnly = false, only
	 * isPlayerMuted is set to true.
	 */
	private fun togglePlayerVolume( unmuteOnly : Boolean = false )
	{
		this.mSimpleExoPlayer?.takeIf{ it.volume == 0F }?.let {

			this.lifecycleActivity?.run {

				mediaController?.transportControls?.pause()
			}
			it.volume = 100F
			this.mViewModel.isPlayerMuted.value = false

		} ?: run {

			if( !unmuteOnly ) {

				this.mSimpleExoPlayer?.volume = 0F
				this.mViewModel.isPlayerMuted.value = true
			}
		}

	}

	// Restarts the player if it is still loading when the delay elapses, then re-arms the check
	private fun schedulePlayerTimeoutJob( seconds : Int = 10 )
	{
		// Cancelling first keeps a single pending check, so repeated buffering calls each restart
		// the wait and the check fires a full delay after the last call.
		this.cancelPlayerTimeoutJob()

		this.mPlayerTimeoutJob = this.lifecycleScope.launch {

			// With the default 10 this waits 10000 ms; the error listener passes 3, which waits
			// 3000 ms.
			delay( seconds * 1000L )

			runCatching {
				Log.d( TAG, "Player timeout called" )
				if( this@HomeFragment.mViewModel.isPlayerLoading.value == true ){

					this@HomeFragment.mSimpleExoPlayer?.release()
					this@HomeFragment.mSimpleExoPlayer = null
					// Forcing playWhenReady makes the rebuilt player start playing even if the
					// released state had saved false.
					this@HomeFragment.mViewModel.playWhenReady = true
					this@HomeFragment.initializePlayer()
				}
				else Log.d( TAG, "Player timeout called but seems to be playing" )

				// The check re-arms itself after every run, so until the player is released it
				// fires every ten seconds whether or not the player was restarted.
				this@HomeFragment.schedulePlayerTimeoutJob()
			}.onFailure { Log.d( TAG, "Reload player failed", it ) }
		}
	}

	private fun cancelPlayerTimeoutJob()
	{
		Log.d( TAG, "Player timeout cancelled" )

		this.mPlayerTimeoutJob?.cancel()
	}

	internal fun initializePlayer()
	{
		Log.d( TAG, "initializePlayer" )

		// Builds nothing while the app is in PiP, while casting, without a context, or when a
		// player already exists, so repeated calls from the observers and lifecycle callbacks are
		// harmless.
		if( InfinyApplication.shared?.isRunningInPiP != true && this.mViewModel.isCasting.value != true && this.context != null && this.mSimpleExoPlayer == null ) {

			// A newly built player allows releasePlayer to resume the radio again, undoing a false
			// set by enterFullscreen or enterInPiP.
			this.mViewModel.shouldResumeLiveRadio = true

			val streamUrl = this.mViewModel.liveVideoUrl

			val player = SimpleExoPlayer.Builder( this.context!! ).build()
				.also{
					it.setMediaItem( with( MediaItem.Builder() ) {

						setUri( streamUrl )
						setMimeType( MimeTypes.APPLICATION_M3U8 )
						build()

					} )

					// releasePlayer leaves isPlayerMuted true, so a rebuilt player starts silent
					// until the user or a back-from-fullscreen or PiP-closed call unmutes it.
					if( this.mViewModel.isPlayerMuted.value == true ) it.volume = 0F

					it.playWhenReady = this.mViewModel.playWhenReady
					it.prepare()

					it.addListener( object : Player.EventListener{
						
						// An error keeps the spinner showing and schedules a 3-second check, and
						// that check rebuilds the player if it is still loading.
						override fun onPlayerError( error : ExoPlaybackException ){

							super.onPlayerError( error )
							
							this@HomeFragment.mViewModel.isPlayerLoading.value = true
							this@HomeFragment.schedulePlayerTimeoutJob( 3 )
						}
						override fun onPlaybackStateChanged( state : Int )
						{
							super.onPlaybackStateChanged( state )

							// READY only hides the spinner and does not cancel a pending check,
							// which then finds the player not loading and simply re-arms.
							// Buffering and any other state, such as idle or ended, schedule a
							// 10-second check.
							when( state )
							{
								Player.STATE_BUFFERING ->
								{
									this@HomeFragment.mViewModel.isPlayerLoading.value = true
									this@HomeFragment.schedulePlayerTimeoutJob()
								}

								Player.STATE_READY ->
								{
									this@HomeFragment.mViewModel.isPlayerLoading.value = false
								}
								else ->
								{
									this@HomeFragment.schedulePlayerTimeoutJob()
								}
							}
						}
					})
				}


         	this.mBinding?.playerview?.player = player
         	// Loading is shown until the player first reports READY.
         	this.mViewModel.isPlayerLoading.value = true

			this.mSimpleExoPlayer = player
		}
	}

	/**
	 * The app-wide flag is set first so initializePlayer refuses to build a player.
	 * shouldResumeLiveRadio is cleared before isRunningLiveVideoInPiP changes, because that change
	 * runs the observer whose releasePlayer reads the flag.
	 */
	private fun enterInPiP()
	{
		InfinyApplication.shared?.run{

			this.isRunningInPiP = true
		}

		this.mViewModel.shouldResumeLiveRadio = false

		this.mViewModel.isRunningLiveVideoInPiP.value = true

		this.lifecycleActivity?.run {

			val intent = Intent( this, VideoActivity::class.java )
			intent.putExtra( VideoActivity.EXTRA_PIP_MODE, true )
			// VideoActivity receives the PiP extra and is started with request code 2;
			// enterFullscreen uses 3.
			this.startActivityForResult( intent, 2 )
		}
	}

	/**
	 * The player's playWhenReady is saved to the view model so the next initializePlayer restores
	 * it. The timeout check is cancelled so it cannot rebuild a released player.
	 */
	private fun releasePlayer()
	{
		this.mSimpleExoPlayer?.let {

			this.mViewModel.playWhenReady = it.playWhenReady
			it.release()
		}
		this.mSimpleExoPlayer = null
		this.cancelPlayerTimeoutJob()

		// This part runs only when isCasting holds false; true or null skips it.
		if( this.mViewModel.isCasting.value == false ){

			if( this.mViewModel.isPlayerMuted.value == false ){
				
				// If the video was audible, the radio reports PAUSED, and resuming is allowed, the
				// radio player is reset. The player is then marked muted, so the next player
				// starts silent.
				TimelineSongsManager.shared.providedRadioPlayerState?.invoke()?.let {
					
					if( it == DPSRadioPlayerState.PAUSED && this.mViewModel.shouldResumeLiveRadio ){
						
						this.resetRadioPlayer()
					}
				}
			}

			this.mViewModel.isPlayerMuted.value = true
		}


	}

	fun cancelNowPlayingTimer()
	{
		this.mNowPlayingJob?.cancel()
	}

	/**
	 * From API 24 the player lives from onStart to onStop, because in multi-window mode a started
	 * fragment can stay visible without being resumed. Below 24 it lives from onResume to onPause.
	 */
	override fun onStart()
	{
		super.onStart()

		if( Util.SDK_INT >= 24 ) this.initializePlayer()
	}

	override fun onResume()
	{
		super.onResume()

		if( Util.SDK_INT < 24 ) this.initializePlayer()

		this.mSessionManagerListener?.let {

			// Removed first, so a resume after a pause without a stop doesn't add it twice.
			this.mCastContext?.sessionManager?.removeSessionManagerListener( it, CastSession::class.java )
			this.mCastContext?.sessionManager?.addSessionManagerListener( it, CastSession::class.java )
		}

		// Syncs the PiP state from the app-wide flag when the fragment resumes; the value is null
		// when InfinyApplication.shared is null.
		this.mViewModel.isRunningLiveVideoInPiP.value = InfinyApplication.shared?.isRunningInPiP
	}

	override fun onPause()
	{
		super.onPause()

		if( Util.SDK_INT < 24 ) this.releasePlayer()
	}

	override fun onStop()
	{
		super.onStop()

		if( Util.SDK_INT >= 24 ) this.releasePlayer()

		// Unregistering here pairs with the registration in onResume, so Cast callbacks stop once
		// the fragment is no longer visible.
		this.mSessionManagerListener?.let {

			this.mCastContext?.sessionManager?.removeSessionManagerListener( it, CastSession::class.java )
		}

		this.cancelNowPlayingTimer()
	}

	override fun onDestroyView()
	{
		// Drops the binding so the destroyed view is not held while the fragment stays on the back stack.
		this.mBinding = null
		super.onDestroyView()
	}
}
