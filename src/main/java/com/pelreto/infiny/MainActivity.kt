/*
 * MainActivity is the app's host screen. It builds a navigation drawer whose horizontal tab strip
 * drives a ViewPager2 of sections chosen from remote config, and it wires the toolbar, social
 * links, profile button and a media browser link to DPSRadioPlayerService. The link follows a
 * fixed order: onStart registers on EventBus and connects; onConnected sends restore commands,
 * installs the controller and subscribes to the root; the children callback starts playback if the
 * player is idle. Service events arrive through EventBus and update the stored player state or the
 * blurred cover, or close the screen. A user sync at creation stores the refreshed user and
 * rebuilds the tabs and the profile image.
 */
package com.pelreto.infiny

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.extensions.applyRemoteBarColor
import com.pelreto.infiny.services.ACTION_RESTORE_STATE
import com.pelreto.infiny.services.ACTION_RESTORE_TIMESTAMP
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.services.DPSRadioPlayerServiceBeingCleared
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.UserProfileActivity
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.drawertabs.favourites.FavouritesFragment
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastFragment
import com.pelreto.infiny.ui.drawertabs.shows.ShowsFragment
import com.pelreto.infiny.ui.drawertabs.userrequired.UserRequiredFragment
import com.pelreto.infiny.ui.home.HomeFragment
import com.pelreto.infiny.ui.infinynews.InfinyNewsFragment
import com.pelreto.infiny.ui.live.LiveFragment
import com.pelreto.infiny.ui.live.TintableImageButton
import com.pelreto.infiny.ui.video.VideoActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.BlurTransformation

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus registration and the MediaBrowserCompat connection are both opened in onStart and
 * closed in onStop, so service events and playback commands reach this screen only while it is
 * started.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate and read in onSupportNavigateUp; being lateinit, reading it before
     * onCreate runs would throw.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration


    /**
     * Holds the last state the player service posted on EventBus. It stays null until the first
     * event, and SubscriptionCallback compares it with IDLE, so while it is null no automatic
     * playback starts.
     */
    private var mPlayerState: DPSRadioPlayerState? = null

    /**
     * Built lazily on first use in onStart, with an inner ConnectionCallback bound to this
     * activity.
     */
    private val mMediaBrowser by lazy {
        MediaBrowserCompat(
            this, ComponentName(
                this,
                DPSRadioPlayerService::class.java
            ),
            ConnectionCallback(),
            null
        )
    }

    /**
     * Each read builds a new MediaControllerCompat from the current session token and returns null
     * while the browser is not connected, so every caller must cope with null.
     */
    private val mMediaController: MediaControllerCompat?
        get() {
            return mMediaBrowser?.takeIf { it.isConnected }?.sessionToken?.let {
                MediaControllerCompat(this, it)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val drawer = findViewById<DrawerLayoutHorizontalSupport>(R.id.drawer_layout)
        drawer?.set(
            findViewById(R.id.nav_view),
            findViewById(R.id.recyclerview_tabs_options)
        )

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_menu_camera)
        setSupportActionBar(toolbar)

        applyRemoteBarColor()

        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)

        val navigationView: NavigationView = findViewById(R.id.nav_view)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val navController = findNavController(R.id.nav_host_fragment)
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_online_radio, R.id.nav_home, R.id.nav_gallery,
                R.id.nav_slideshow, R.id.nav_tools, R.id.nav_share, R.id.nav_send
            ), drawerLayout
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        navigationView.setupWithNavController(navController)

        // The home/up indicator is hidden; the drawer is toggled by the custom menu button further
        // down instead.
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        findViewById<ViewPager2>(R.id.drawer_view_pager)?.apply {
            adapter = setupDrawerTabsAdapter()
        }
        findViewById<ViewPager2>(R.id.drawer_view_pager)?.apply {
            // Swiping is turned off, so pages change only through the tab strip, whose click
            // callback in setupTabsAdapter sets currentItem.
            isUserInputEnabled = false
        }
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT)

        findViewById<RecyclerView>(R.id.recyclerview_tabs_options)?.apply {
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.HORIZONTAL, false)
            adapter = setupTabsAdapter()
        }

        findViewById<TintableImageButton>(R.id.imagebutton_hide_menu)?.apply {
            setOnClickListener {
                drawerLayout.closeDrawers()
            }
        }

        //set the default image cover for radio
        AppConfig.shared.remote?.radio_default?.images?.large?.let { setImageBackgroundCover(it) }
        findViewById<TextView>(R.id.textview_app_version)?.text = APP_VERSION

        // While the drawer is open, the version label and social group are VISIBLE. When login is
        // enabled, the profile button is the inverse: GONE while open and VISIBLE while closed.
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                toggleSocialMedia(View.VISIBLE)
            }

            override fun onDrawerClosed(drawerView: View) {
                toggleSocialMedia(View.INVISIBLE)
            }

            fun toggleSocialMedia(visibility: Int) {
                findViewById<TextView>(R.id.textview_app_version)?.visibility = visibility
                findViewById<ConstraintLayout>(R.id.viewgroup_social_media)?.visibility = visibility
                AppConfig.shared.remote?.let { remote ->
                    if (remote.loginEnabled) {
                        findViewById<ImageButton>(R.id.button_profile).visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }
            }
        })

        // One listener serves all three social buttons. It picks the URL by comparing the clicked
        // view with each button and appends that network's handle from remote config. Any other
        // view yields null, and nothing is launched.
        val clickListener = View.OnClickListener { view ->
            val url = if (view == findViewById<ImageButton>(R.id.button_social_media_facebook)) {
                "https://www.facebook.com/${AppConfig.shared.remote?.networks?.facebook}"
            } else if (view == findViewById<ImageButton>(R.id.button_social_media_twitter)) {
                "https://twitter.com/${AppConfig.shared.remote?.networks?.twitter}"
            } else if (view == findViewById<ImageButton>(R.id.button_social_media_instagram)) {
                "https://www.instagram.com/${AppConfig.shared.remote?.networks?.instagram}"
            } else {
                null
            }
            url?.let {
                val uri = Uri.parse(url)
                uri?.let {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
        findViewById<ImageButton>(R.id.button_social_media_facebook)?.setOnClickListener(clickListener)
        findViewById<ImageButton>(R.id.button_social_media_twitter)?.setOnClickListener(clickListener)
        findViewById<ImageButton>(R.id.button_social_media_instagram)?.setOnClickListener(clickListener)

        // The profile button works only when remote config is loaded and loginEnabled is true. A
        // tap opens AuthActivity when no user is stored, otherwise the profile screen, using
        // REQUEST_UPDATE_USER so that onActivityResult can refresh the UI.
        val button = findViewById<ImageButton>(R.id.button_profile)
        val remote = AppConfig.shared.remote
        if (button != null && remote != null && remote.loginEnabled) {
            button.setOnClickListener {
                val intent = Intent(this, if (InfinyUserManager.get(this) == null) AuthActivity::class.java else UserProfileActivity::class.java)
                startActivityDefaultTransition(intent, REQUEST_UPDATE_USER)
            }
        } else {
            findViewById<ImageButton>(R.id.button_profile).visibility = View.GONE
        }

        // Shows the stored user's image at once, before the network sync below can replace it.
        loadProfileImage(InfinyUserManager.get(this))
        
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed. Each step
        // returns silently when there is no stored user or no session.
        lifecycleScope.launch {
            // 0. Get user
            val user = InfinyUserManager.get(this@MainActivity) ?: return@launch

            // 1. Get local session
            val session = user.session?.session ?: return@launch

            // 2. Sync user
            val result = InfinyRemoteAPI.shared.syncUser(session)

            // On success, the payload's data is stored only when its code is "200"; any other code
            // passes null to set. The tabs and profile are then rebuilt. A failed result leaves
            // the stored user untouched.
            if (result is Result.Success) {
                InfinyUserManager.set(this@MainActivity, result.data?.takeIf { it.getCode() == "200" }?.data)
                infinyUserUpdated()
            }
        }
        findViewById<ImageButton>(R.id.button_whatsapp).visibility = View.GONE

        val menuButton = findViewById<ImageButton>(R.id.button_menu)
        menuButton.visibility = View.VISIBLE
        // The same button opens the drawer when it is closed and closes it when it is open.
        menuButton.setOnClickListener {
            if (drawerLayout.isOpen) {
                drawerLayout.close()
            } else {
                drawerLayout.open()
            }

        }
        loadNavigationLogo()
    }

    /**
     * Loads the small cover image into the drawer logo; nothing happens when remote config or the
     * image URL is missing.
     */
    fun loadNavigationLogo() {
        AppConfig.shared.remote?.images_cover?.small?.let {
            Picasso.get().load(it).into(
                findViewById<ImageView>(R.id.imageview_navigation_logo)
            )
        }
    }


    /**
     * Each call builds a fresh adapter from the current flavorValues. The click callback moves the
     * pager to the same index, so both adapters must be built from the same flavorValues order.
     */
    private fun setupTabsAdapter() = TabAdapter(SideMenuTab.flavorValues()) {
        findViewById<ViewPager2>(R.id.drawer_view_pager)?.currentItem = it
    }


    /**
     * This adapter is rebuilt in infinyUserUpdated, so that the FAVOURITES page switches between
     * UserRequiredFragment and the favourites list after login or logout.
     */
    private fun setupDrawerTabsAdapter(): DrawerTabsAdapter {
        return DrawerTabsAdapter(SideMenuTab.flavorValues(), this)
    }


    /**
     * Returns at once when login is disabled or remote config is null, because `!= true` also
     * covers null. With a medium image URL it loads a bordered circle; otherwise it shows the
     * default profile icon.
     */
    private fun loadProfileImage(user: InfinyUser?) {

        if (AppConfig.shared.remote?.loginEnabled != true) return

        user?.images?.medium?.let {
            Picasso.get().load(it)
                .transform(BorderedCircleTransformation(this))
                .into(findViewById<ImageButton>(R.id.button_profile))
        } ?: findViewById<ImageButton>(R.id.button_profile).setImageResource(R.drawable.ic_infiny_profile_user)
    }

    /**
     * The player service announcing that it is being cleared closes this screen; ThreadMode.MAIN
     * runs the handler on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioPlayerReleased(event: DPSRadioPlayerServiceBeingCleared) {
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        mPlayerState = newState
    }

    /**
     * Falls back to the default radio's large image. If both URLs are missing, the elvis `return`
     * leaves the current background unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(playable: Playable) {
        setImageBackgroundCover(playable.images?.large?: AppConfig.shared.remote?.radio_default?.images?.large ?: return)
    }

    /**
     * Re-reads the user from storage rather than taking it as a parameter, so it reflects whatever
     * the sync or the auth screens saved.
     */
    private fun infinyUserUpdated() {
        loadProfileImage(InfinyUserManager.get(this))
        findViewById<RecyclerView>(R.id.recyclerview_tabs_options)?.adapter = setupTabsAdapter()
        findViewById<ViewPager2>(R.id.drawer_view_pager)?.adapter = setupDrawerTabsAdapter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the profile or auth flow refreshes the user UI; a cancelled one
        // leaves it as it was.
        if (requestCode == REQUEST_UPDATE_USER && resultCode == RESULT_OK) {
            infinyUserUpdated()
        }
        // Hands every result on to the shown screen: the live screen takes it whole, and Home takes
        // the returns from VideoActivity's fullscreen and picture-in-picture by their request codes.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach {
            if (it is LiveFragment) it.onActivityResult(requestCode, resultCode, data)
            if (it is HomeFragment) when (requestCode) {
                // The timestamp extra defaults to 0 when absent, and the whole argument is null
                // when no result Intent came back.
                VideoActivity.ACTION_EXITED_FROM_FULLSCREEN -> it.backFromFullscreen(data?.getIntExtra(VideoActivity.EXTRA_RESUME_FROM_TIMESTAMP, 0))
                VideoActivity.ACTION_EXITED_FROM_PIP -> it.pipClosed()
            }
        }
    }

    /**
     * Connects only when the browser is not already connected and remote config is loaded.
     * runCatching discards any exception thrown by connect.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)

        mMediaBrowser.takeUnless { it.isConnected }?.let { mediaBrowser ->
            AppConfig.shared.remote?.let {
                runCatching {
                    mediaBrowser.connect()
                }
            }
        }
    }

    /**
     * Disconnecting here means the next onStart sees an unconnected browser and connects again.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        mMediaBrowser.disconnect()
        super.onStop()
    }

    /**
     * Back first closes an open start drawer; the default back handling runs only when the drawer
     * is already closed.
     */
    override fun onBackPressed() {
        findViewById<DrawerLayoutHorizontalSupport>(R.id.drawer_layout)?.let {
            if (it.isDrawerOpen(GravityCompat.START)) {
                findViewById<DrawerLayoutHorizontalSupport>(R.id.drawer_layout)?.closeDrawers()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * onConnected does nothing without a session token. The one controller built here receives
     * both restore commands, is then installed as this activity's media controller, and finally
     * the root is subscribed, whose children load reaches SubscriptionCallback.
     */
    inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            if (mMediaBrowser?.sessionToken == null) {
                return
            }

            mMediaController?.takeIf { mMediaBrowser != null }
                ?.also { mediaController ->

                    mediaController.sendCommand(
                        ACTION_RESTORE_STATE, null, null
                    )

                    mediaController.sendCommand(
                        ACTION_RESTORE_TIMESTAMP, null, null
                    )

                    MediaControllerCompat.setMediaController(
                        this@MainActivity, mediaController
                    )

                    mMediaBrowser?.let {
                        it.subscribe(it.root, SubscriptionCallback())
                    }
                }
        }
    }

    inner class SubscriptionCallback : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {

            // Start playback only when the player is idle
            if (mPlayerState == DPSRadioPlayerState.IDLE) {

                // On a clean start, the default radio becomes the current playable and is marked
                // synced. The flag is then cleared, so later loads of the root do not reset the
                // timeline again.
                if (TimelineSongsManager.shared.cleanStart) {
                    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
                    TimelineSongsManager.shared.isSynced = true
                    TimelineSongsManager.shared.cleanStart = false
                }

                // Plays through a newly built controller; this is skipped when the browser has
                // disconnected in the meantime.
                mMediaController?.transportControls?.play()
            }
        }
    }

    /**
     * TabAdapter keeps one selected index, drawn white, with every other tab gray. A click redraws
     * the old and new items and reports the new index. For example, with 0 selected, tapping the
     * third tab redraws items 0 and 2 and moves the pager to page 2.
     */
    class TabAdapter(
        private val mTabs: Array<SideMenuTab>,
        private val mItemSelected: (Int) -> Unit
    ): RecyclerView.Adapter<TabViewHolder>() {

        /**
         * Starts at 0 to match the pager's first page. Both adapters are rebuilt together in
         * infinyUserUpdated, so both return to 0.
         */
        private var mSelectedPosition: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            return TabViewHolder(parent)
        }

        override fun getItemCount(): Int = mTabs.size

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.itemView.findViewById<Button>(R.id.button_title)?.apply {
                isAllCaps = false
                text = mTabs[position].description
                setTextColor(if (mSelectedPosition == position) Color.WHITE else Color.GRAY)
                setOnClickListener {
                    val old = mSelectedPosition
                    // layoutPosition is read at click time rather than captured at bind, so the
                    // index stays correct if items move after binding.
                    mSelectedPosition = holder.layoutPosition
                    notifyItemChanged(old)
                    notifyItemChanged(mSelectedPosition)
                    mItemSelected(mSelectedPosition)
                }
            }
        }
    }

    /**
     * Inflates the tab item without attaching it; the parent is passed only so that its layout
     * params apply.
     */
    class TabViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_tab_item, parent, false)
    )

    /**
     * The declaration order here is not the tab order; flavorValues decides both which tabs appear
     * and in what order.
     */
    enum class SideMenuTab {
        MUSIC,
        SHOWS,
        PODCAST,
        NEWS,
        MOMENTS,
        FAVOURITES;

        companion object {
            /**
             * Each menu flag equal to "1" adds its tab, in the order MUSIC, SHOWS, PODCAST,
             * FAVOURITES, NEWS, MOMENTS, and any other value omits it. For example, canciones "1"
             * and podcast "1" with the rest "0" gives [MUSIC, PODCAST], while all "0" gives an
             * empty array and no tabs. Missing config or menu yields the four defaults.
             */
            fun flavorValues(): Array<SideMenuTab> {
                return AppConfig.shared.remote?.radio_default?.menu?.let {
                    arrayListOf<SideMenuTab>().apply {
                        if (it.canciones == "1") add(MUSIC)
                        if (it.programas == "1") add(SHOWS)
                        if (it.podcast == "1") add(PODCAST)
                        if (it.favoritos == "1") add(FAVOURITES)
                        if (it.notas == "1") add(NEWS)
                        if (it.momentos == "1") add(MOMENTS)
                    }.toTypedArray()
                } ?: arrayOf(MUSIC, SHOWS, PODCAST, FAVOURITES)
            }
        }
    }

    class DrawerTabsAdapter(
        private val mTabs: Array<SideMenuTab>,
        private val fragmentActivity: FragmentActivity
    ): FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount() = mTabs.size

        /**
         * Reuses a fragment found by tag in the activity's fragment manager when one exists,
         * otherwise creates a new one. FAVOURITES shows UserRequiredFragment whenever no user is
         * stored.
         */
        override fun createFragment(position: Int): Fragment {
            return when (mTabs[position]) {
                SideMenuTab.MUSIC -> fragmentActivity.supportFragmentManager.findFragmentByTag("SongsFragment") ?: SongsFragment.newInstance()
                SideMenuTab.SHOWS -> fragmentActivity.supportFragmentManager.findFragmentByTag("ShowsFragment") ?: ShowsFragment.newInstance()
                SideMenuTab.PODCAST -> fragmentActivity.supportFragmentManager.findFragmentByTag("PodcastFragment") ?: PodcastFragment.newInstance()
                SideMenuTab.FAVOURITES -> if (InfinyUserManager.get(fragmentActivity) == null) UserRequiredFragment() else fragmentActivity.supportFragmentManager.findFragmentByTag("FavouritesFragment") ?: FavouritesFragment.newInstance()
                SideMenuTab.NEWS -> fragmentActivity.supportFragmentManager.findFragmentByTag("InfinyNewsFragment") ?: InfinyNewsFragment()
                // MOMENTS falls back to the songs list
                else -> SongsFragment.newInstance()
            }
        }
    }

    /**
     * noPlaceholder keeps the previous cover on screen until the blurred new image is ready.
     */
    private fun setImageBackgroundCover(url: String) {
        Picasso.get().load(url).noPlaceholder().transform(BlurTransformation(this, 20, 1)).into(findViewById<ImageView>(R.id.image_navigation_background_cover))
    }

    /**
     * Delegates to the nav controller with the drawer-aware configuration, and falls back to super
     * only when it cannot navigate up.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    companion object {
        /**
         * Request code for the profile and auth screens, matched in onActivityResult to trigger
         * infinyUserUpdated.
         */
        const val REQUEST_UPDATE_USER = 1
    }
}

/**
 * Maps each tab to its label string from InfinyString. The `when` has no else branch, so any new
 * SideMenuTab entry needs a matching branch here.
 */
val MainActivity.SideMenuTab.description
    get() = when (this) {
        MainActivity.SideMenuTab.MUSIC -> InfinyString.eng_sidemenu_section_music
        MainActivity.SideMenuTab.SHOWS -> InfinyString.eng_sidemenu_section_shows
        MainActivity.SideMenuTab.PODCAST -> InfinyString.eng_sidemenu_section_podcast
        MainActivity.SideMenuTab.NEWS -> InfinyString.eng_sidemenu_section_news
        MainActivity.SideMenuTab.MOMENTS -> InfinyString.eng_sidemenu_section_email
        MainActivity.SideMenuTab.FAVOURITES -> InfinyString.eng_sidemenu_section_favourites
    }
