/*
 * Shows a scrolling timeline of songs and pages in more of them as the user reaches either end.
 * The fragment loads songs before a provided timestamp or the current time, puts them in the view
 * model's songs LiveData, and the observer builds a fresh SongsAdapter from the items typed
 * "song". The adapter reserves loader rows at the top and bottom. Binding a loader row starts a
 * fetch that adds items at that end, and two helpers convert between row numbers and list indexes.
 * The adapter also reacts to EventBus events: it follows the current playable, adds newer songs at
 * the head, and replaces the whole list when the radio timestamp is out of bounds. The fragment
 * registers the adapter on the bus while it is started.
 */
package com.pelreto.infiny.ui.drawertabs.music

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.NewSongAvailable
import com.pelreto.infiny.R
import com.pelreto.infiny.RadioTimestampOutOfBounds
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.secondsSince1970
import com.pelreto.infiny.databinding.FragmentSongsBinding
import com.pelreto.infiny.ui.live.TintableImageButton
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

class SongsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every later access uses safe calls, so a
     * fetch callback that arrives after the view is gone does nothing.
     */
    private var mBinding: FragmentSongsBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with attachToRoot false, because the container attaches the
        // returned root view itself.
        val binding = DataBindingUtil.inflate<FragmentSongsBinding>(inflater, R.layout.fragment_songs, container, false)

        // ViewModelProviders.of(this) scopes the view model to the fragment rather than to its
        // view, so it outlives a view recreation.
        binding?.viewModel = ViewModelProviders.of(this).get(SongsViewModel::class.java)
        // A lifecycle owner is needed for the layout's LiveData bindings to update while the
        // fragment is active.
        binding?.lifecycleOwner = this

        mBinding = binding

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The first page is songs before the provided timestamp, or before now in seconds since
        // 1970 when none is provided. Writing the result into the LiveData triggers the observer
        // below.
        TimelineSongsManager.shared.songsFrom(
                beforeTimestamp = true,
                timestamp = TimelineSongsManager.shared.providedTimestamp?.invoke()?: DateTime.now().secondsSince1970,
                errorHandler = null,
        ) { response ->
            mBinding?.viewModel?.songs?.value = response
        }

        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView. Each emission
        // rebuilds the layout manager and the adapter.
        mBinding?.viewModel?.songs?.observe(viewLifecycleOwner, { songs ->
            this@SongsFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_songs)?.let { rv ->
                rv.setHasFixedSize(true)
                rv.layoutManager = LinearLayoutManager(rv.context)
                // Null items and items of any other type are dropped, so every index the adapter
                // uses refers to this filtered list.
                val filtered = songs.filter { it?.type == "song" }
                // A new adapter is built whenever the list changes, which resets scroll position
                // and pagination flags; the adapter it replaces leaves the event bus.
                rv.adapter?.let { EventBus.getDefault().unregister(it) }
                // Both loaders are on, and lifecycleScope cancels the adapter's delayed jobs with
                // the fragment. No delete handler or page source is given, so bottom paging reads
                // from TimelineSongsManager.
                rv.adapter = SongsAdapter(filtered,topPaginationEnabled = true, scope = lifecycleScope)
                rv.adapter?.let { adapter ->
                    if (!EventBus.getDefault().isRegistered(adapter)) {
                        // The isRegistered check matters because EventBus throws when the same
                        // subscriber is registered twice.
                        EventBus.getDefault().register(adapter)
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Together with onStop, this limits event delivery to the time the fragment is started. It
        // registers whichever adapter the RecyclerView holds at that moment.
        view?.findViewById<RecyclerView>(R.id.recyclerview_songs)?.let { rv ->
            rv.adapter?.let {
                EventBus.getDefault().register(it)
            }
        }
    }

    override fun onStop() {
        // Unregistering happens before super.onStop, while the view and its adapter can still be
        // looked up.
        view?.findViewById<RecyclerView>(R.id.recyclerview_songs)?.let { rv ->
            rv.adapter?.let {
                EventBus.getDefault().unregister(it)
            }
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding the destroyed view tree.
        mBinding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SongsFragment = SongsFragment()
        const val TAG: String = "SongsFragment"
    }

    /**
     * The row layout is inflated unattached. onBindViewHolder finds its child views by id on every
     * bind.
     */
    class SongViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.recycler_song_item, parent, false)
    )

    class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.recycler_loading_item, parent, false)
    )

    /**
     * With topPaginationEnabled, row 0 is a loader. With paginationEnabled, a bottom loader
     * follows the data rows. podcastUI is forwarded on selection. scope runs delayed work and
     * falls back to GlobalScope. deleteHandler makes each row's delete button visible.
     * nextPageData, when scope is also set, replaces the timeline fetch for the bottom page. The
     * inherited mSelectedPosition is a row number, and -1 means no selection.
     */
    class SongsAdapter(songs: List<Playable>,
                       private val topPaginationEnabled: Boolean = false,
                       private val paginationEnabled: Boolean = true,
                       private val podcastUI: Boolean = false,
                       private val scope: CoroutineScope? = null,
                       private val deleteHandler: ((Playable?) -> Unit)? = null,
                       private val nextPageData: (suspend () -> List<Playable>)? = null
            ) : SelectableAdapter<RecyclerView.ViewHolder>() {

        /**
         * This is a private copy, so prepends and appends never touch the caller's list.
         */
        private var mSongs: MutableList<Playable> = songs.toMutableList()
        /**
         * These flags stop repeated binds of the same loader row from starting overlapping
         * fetches. Each is cleared when its fetch result is handled.
         */
        var mIsLoadingMoreTopSongs: Boolean = false
        var mIsLoadingMoreBottomSongs: Boolean = false
        /**
         * The loader height is measured at bind time and used to scroll the loader out of view
         * when nothing new arrived.
         */
        private var mLoaderViewHeight: Int = 0
        private var mRecyclerView: RecyclerView? = null
        private var mReturnToSelectedSongJob: Job? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            mRecyclerView = recyclerView
            // Every fling that enters the settling state restarts the timer. The list returns to
            // the selected row five seconds after the last fling.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                     scheduleReturnToSelectedSongJob()
                    }
                }
            })
        }

        /**
         * Cancelling first keeps at most one pending job. The delay is seconds × 1000 ms, so the
         * default 5 gives 5000 ms, after which scrolling runs on the main thread.
         */
        fun scheduleReturnToSelectedSongJob(seconds: Int = 5) {
            mReturnToSelectedSongJob?.cancel()
            mReturnToSelectedSongJob = (scope ?: GlobalScope).launch {
                delay(seconds * 1000L)
                withContext(Dispatchers.Main) {
                    if (mSelectedPosition != -1) {
                        // Row 1 is jumped to with zero offset, which puts it flush at the top. Any
                        // other selected row is smooth-scrolled into view.
                        if (mSelectedPosition == 1) {
                            (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
                                scrollToPositionWithOffset(mSelectedPosition,0)
                        } else {
                            mRecyclerView?.smoothScrollToPosition(mSelectedPosition)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_LOADING) {
                LoadingViewHolder(parent)
            } else {
                SongViewHolder(parent)
            }
        }

        /**
         * Example with 10 songs and both loaders: 12 rows, with row 0 as the top loader, rows 1 to
         * 10 as data and row 11 as the bottom loader. With only the bottom loader there are 11
         * rows and row 10 is the loader.
         */
        override fun getItemCount(): Int {
            // Paginated lists count a row for each loader; the unpaginated branch adds 2 when
            // topPaginationEnabled is set, although getItemViewType then reports every row as a
            // data item.
            return mSongs.size + if (paginationEnabled) {
                if (topPaginationEnabled) 2 else 1
            } else {
                if (topPaginationEnabled) 2 else 0
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Unpaginated lists never produce a loader row.
            if (!paginationEnabled) return VIEW_TYPE_DATA_ITEM
            // With both paginations on, row 0 is the top loader and row mSongs.size + 1 the bottom
            // loader; with the bottom one alone, row mSongs.size is the loader.
            return if ((position == 0 && topPaginationEnabled) || (selectDataItemPosition(mSongs.size) == position && paginationEnabled)
                    || (mSongs.size + 1 == position)) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_DATA_ITEM
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            when (holder.itemViewType) {
                VIEW_TYPE_DATA_ITEM -> {
                    // getOrNull returns null for an index outside the list, and every binding
                    // below then falls back to null-safe defaults.
                    val song = mSongs.getOrNull(dataItemPositionResolved(position))
                    holder.itemView.apply {
                        findViewById<TextView?>(R.id.textview_item_title)?.text = song?.title
                        // epoch_start is in seconds and DateTime expects milliseconds; a missing
                        // start becomes 0.
                        val timeAtTimestamp = DateTime((song?.epoch_start?:0) * 1000L)
                        findViewById<TextView?>(R.id.textview_item_date)?.apply {
                            // The pattern gives day/month, a bar, 24-hour time and the quoted
                            // literal text hrs.
                            text = timeAtTimestamp.toString("dd/MM | HH:mm 'hrs.'")
                        }

                        // The item's medium image is used first, then the radio's default medium
                        // image. When both are null, no load is started.
                        val coverImageUrl = song?.images?.medium?:AppConfig.shared.remote?.radio_default?.images?.medium
                        coverImageUrl?.let {
                            Picasso.get()
                                    .load(it)
                                    .placeholder(R.drawable.ic_infiny_placeholder)
                                    .fit()
                                    .into(holder.itemView.findViewById<ImageView>(R.id.imageview_item_cover))
                        }

                        when (song) {
                            is Song -> findViewById<TextView?>(R.id.textview_item_subtitle)?.apply {
                                text = song.subtitle
                            }
                            is PodcastShow -> {
                                findViewById<TextView?>(R.id.textview_item_subtitle)?.apply {
                                    // The subtitle view is shown only when the announcer is
                                    // non-blank; its text is still set either way.
                                    visibility = if (song.announcer != null && !song.announcer.isNullOrBlank()) {
                                        View.VISIBLE
                                    } else View.GONE
                                    text = song.subtitle
                                }
                                val currentTimestamp = DateTime.now().secondsSince1970
                                // A show counts as today when its start is later than now, that
                                // is, when it has not begun. Its date line then reads "Hoy a las"
                                // plus the start time.
                                val showIsToday = (song.epoch_start ?: 0)>currentTimestamp
                                findViewById<TextView?>(R.id.textview_item_date)?.apply {
                                    text = if (showIsToday) {
                                        "Hoy a las "+timeAtTimestamp.toString("HH:mm")
                                    } else song.date
                                }

                                // Upcoming shows are dimmed and not clickable. The play button is
                                // made INVISIBLE, which keeps its layout space.
                                alpha = if (showIsToday) 0.5f else 1.0f
                                isClickable = !showIsToday
                                findViewById<TintableImageButton?>(R.id.imagebutton_item_play)?.visibility = if (showIsToday) View.INVISIBLE else View.VISIBLE

                                //region Podemos meter un timer aqui, que cuando se cumpla la transmision comience a ser playable
                                if (showIsToday) {
                                    (scope ?: GlobalScope).launch {
                                        // The job waits until the start, (epoch_start − now) ×
                                        // 1000 ms; a show starting in 90 seconds waits 90000 ms.
                                        // It then requests a rebind, skipped during layout or when
                                        // the RecyclerView is gone; runCatching swallows any
                                        // exception.
                                        delay((song.epoch_start?.minus(currentTimestamp)?:0)*1000L)
                                        runCatching {
                                            if (!(mRecyclerView?.isComputingLayout?:return@launch)) {
                                                notifyItemChanged(dataItemPositionResolved(position))
                                            }
                                        }
                                    }

                                }
                                //endregion
                            }

                        }

                        // The click looks up the item by the row captured at bind time, not at
                        // click time.
                        deleteHandler?.let { deleteFavourite ->
                            (findViewById<TintableImageButton>(R.id.imagebutton_delete_favourite))?.let { ib ->

                                ib.visibility = View.VISIBLE

                                ib.setOnClickListener {
                                    deleteFavourite(mSongs.getOrNull(dataItemPositionResolved(position)))
                                }

                            }


                        }

                        // A row is tinted when it is the selected row or its id matches the
                        // current playable. The colour is the remote primary colour, or #000000
                        // without one; other rows get 0, which is transparent.
                        this.setBackgroundColor(
                                if (!(mSelectedPosition == position || (mSongs.getOrNull(dataItemPositionResolved(position))?.id == TimelineSongsManager.shared.currentPlayable?.id)))
                                    0
                                else {
                                    val colorString =  AppConfig.shared.remote?.colors?.primary?: "#000000"
                                    Color.parseColor(colorString)
                                }
                        )
                    }
                }
                VIEW_TYPE_LOADING -> {
                    // Only the top loader is at position 0; any other loader row loads older songs
                    // at the bottom.
                    mLoaderViewHeight = holder.itemView.height
                    if (position == 0) {
                        if (mIsLoadingMoreTopSongs) return
                        mIsLoadingMoreTopSongs = true
                        mSongs.firstOrNull()?.let { playable ->


                            fun songsAvailableHandler(songs: List<Song>, comesFromSync: Boolean) {
                                val itemsCount: Int
                                val newItems = if (comesFromSync) {
                                    val latestEpoch = mSongs.firstOrNull()?.epoch_start ?: 0
                                    // Example: head start 1000 and synced starts 900, 1100 and
                                    // 1200 give newItems with 1100 and 1200, and itemsCount 2.
                                    songs.filter { (it.epoch_start ?: 0) > (latestEpoch) }.also { itemsCount = it.size }
                                } else {
                                    itemsCount = songs.size
                                    listOf()
                                }

                                when (itemsCount) {
                                    // When nothing new arrived, the flag is cleared and the top
                                    // loader is scrolled out of view.
                                    0 -> {
                                        mIsLoadingMoreTopSongs = false
                                        hideTopLoader()
                                    }
                                    else -> {

                                        if (comesFromSync) {
                                            mSongs.addAll(0, newItems)
                                        } else {
                                            mSongs.addAll(0, songs)
                                        }
                                        // Insertion starts at row 1, just after the top loader.
                                        notifyItemRangeInserted(1, itemsCount)
                                        TimelineSongsManager.shared.insertNewSongs(songs)
                                        if (mSelectedPosition != -1) {
                                            // Shifting the selection keeps the same item selected:
                                            // selected row 3 plus 2 new items becomes row 5.
                                            mSelectedPosition += itemsCount
                                        }
                                        mIsLoadingMoreTopSongs = false
                                        // Scrolling to row itemsCount + 1 shows the former head:
                                        // with 2 new items that is row 3.
                                        mRecyclerView?.scrollToPosition(selectDataItemPosition(itemsCount))

                                    }
                                }

                            }

                            TimelineSongsManager.shared.syncLastSongs {
                                val maxSongEpoch = playable.epoch_start ?: 0
                                // If the newest synced song is not newer than the current head,
                                // the sync result is used; otherwise the gap before the head is
                                // filled from storage with the songs after the head.
                                if (maxSongEpoch >= (it.lastOrNull()?.epoch_start?: 0)) {
                                    songsAvailableHandler(it, true)
                                } else {
                                    // beforeTimestamp false requests songs after the head, and all
                                    // of them are inserted.
                                    TimelineSongsManager.shared.songsFrom(
                                            beforeTimestamp = false,
                                            timestamp = playable.epoch_start ?: 0,
                                            errorHandler = null
                                    ) { songs ->
                                        songsAvailableHandler(songs, false)
                                    }
                                }
                            }
                        }
                    } else {
                        if (mIsLoadingMoreBottomSongs) return
                        mIsLoadingMoreBottomSongs = true
                        mSongs.lastOrNull()?.let { playable ->

                            fun morePlayables(playables: List<Playable>) {

                                // An empty page is logged and the bottom loader is scrolled away.
                                // The flag is cleared in both cases.
                                if (playables.isEmpty()) {
                                    Log.d("SelectableAdapter", "Empty playable list")
                                    hideBottomLoader()
                                } else {
                                    // Example with both loaders, 10 songs and 3 new ones: the size
                                    // becomes 13 and the inserted range starts at row 11 (13 − 3 +
                                    // 1) and covers 3 rows. Without the top loader it starts at
                                    // row 10.
                                    mSongs.addAll(playables)
                                    // The range starts at the first new item's row, after the rows
                                    // that were there before addAll.
                                    notifyItemRangeInserted(mSongs.size-playables.size+if (topPaginationEnabled) 1 else 0, playables.size)
                                }

                                mIsLoadingMoreBottomSongs = false
                            }

                            // The custom page source is used only when both it and a scope exist,
                            // and it is called inside that scope.
                            if (nextPageData != null && scope != null) {
                                scope.launch {
                                    morePlayables(nextPageData.invoke())
                                }
                            } else {
                                // The default source fetches songs before the last item's start
                                // and also appends them to TimelineSongsManager.
                                TimelineSongsManager.shared.songsFrom(
                                        beforeTimestamp = true,
                                        timestamp = playable.epoch_start ?: 0,
                                        errorHandler = null
                                ) { pastSongs ->
                                    morePlayables(pastSongs)
                                    TimelineSongsManager.shared.appendPastSongs(pastSongs)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onSelected(context: Context, position: Int) {
            // The position argument is not read; the item comes from mSelectedPosition. Selection
            // is forwarded only from an Activity context, and runCatching suppresses any failure.
            runCatching {
                mSongs.getOrNull(dataItemPositionResolved(mSelectedPosition))?.let {
                    (context as? Activity)?.let { activity ->
                        TimelineSongsManager.shared.selectAndNotify(activity = activity, playable = it, podcastUI = podcastUI)
                    }
                }
            }
        }

        private fun hideTopLoader(){
            runCatching {
                // Scrolling down by the loader height pushes row 0 off screen. Row 0 is rebound
                // after 500 ms unless a layout pass is running.
                mRecyclerView?.smoothScrollBy(0, mLoaderViewHeight)

                (scope ?: GlobalScope).launch {
                    delay(500L)

                    // A missing RecyclerView counts as computing, so the rebind is skipped.
                    if (!(mRecyclerView?.isComputingLayout ?: true)) {
                        runCatching {
                            notifyItemChanged(0)
                        }
                    }
                }


            }.onFailure {
                Log.e("SelectableAdapter", it.localizedMessage?:"")
            }
        }

        private fun hideBottomLoader() {
            runCatching {

                (scope ?: GlobalScope).launch {
                    delay(500L)
                    // The wait is 500 ms, and the code then checks that a RecyclerView exists, is
                    // not in layout, and the list is paginated. It then scrolls up by the loader
                    // height and rebinds the last row.
                    if (mRecyclerView?.isComputingLayout == false && paginationEnabled) {

                            mRecyclerView?.smoothScrollBy(0, -mLoaderViewHeight)
                            notifyItemChanged(itemCount - 1)


                    }
                }
            }.onFailure {
                Log.e("SelectableAdapter", it.localizedMessage?:"")
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onPlayableUpdated(playable: Playable) {
            // Items are matched by epoch_start, not by id. Delivery happens on the main thread
            // because of ThreadMode.MAIN.
            val song = mSongs.firstOrNull { it.epoch_start == playable.epoch_start }
            when {
                song != null -> {
                    val songPosition = mSongs.indexOfFirst { it.epoch_start == playable.epoch_start }
                    // The list scrolls only when the selection would change. An update that
                    // arrives during a layout pass is ignored.
                    if (selectDataItemPosition(songPosition) != mSelectedPosition && mRecyclerView?.isComputingLayout == false) {
                        mRecyclerView?.scrollToPosition(selectDataItemPosition(songPosition))
                        select(selectDataItemPosition(songPosition))
                    }
                }
                else -> if (mSelectedPosition != -1) {
                    // A playable that is not in this list clears any selection.
                    select(-1)
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onNewSongAvailable(event: NewSongAvailable) {
            if (!topPaginationEnabled) return
            // Only strictly newer songs are prepended: head start 1000 accepts 1200 and ignores
            // 1000 and 900. The new song goes into row 1, and the selection shifts by one.
            if ((event.song.epoch_start ?: 0)> (mSongs.firstOrNull()?.epoch_start?:
                    0)) {
                mSongs.add(0, event.song)
                notifyItemInserted(1)
                if (mSelectedPosition != -1) mSelectedPosition++
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onRadioTimestampOutOfBounds(event: RadioTimestampOutOfBounds) {
            if (!topPaginationEnabled) return

            // The list is replaced wholesale with the remote songs around the event's timestamp,
            // without the "song" type filter. Afterwards the current playable is selected again.
            InfinyRemoteAPI.shared.songsFrom(timestamp = event.timestamp, errorHandler = null) { songs ->
                mSongs = songs.toMutableList()

                notifyDataSetChanged()

                TimelineSongsManager.shared.currentPlayable?.let { playable ->
                    onPlayableUpdated(playable)
                }
            }
        }

        /**
         * This converts a row to a list index: with both loaders, row 1 gives index 0, and
         * otherwise row and index are equal.
         */
        private fun dataItemPositionResolved(position: Int) = position - if (paginationEnabled && topPaginationEnabled) 1 else 0

        /**
         * This converts a list index to a row, the inverse of dataItemPositionResolved: with both
         * loaders, index 0 gives row 1.
         */
        private fun selectDataItemPosition(position: Int) = position + if (paginationEnabled && topPaginationEnabled) 1 else 0

        companion object {


            /**
             * These values are returned by getItemViewType and compared in onCreateViewHolder and
             * onBindViewHolder.
             */
            const val VIEW_TYPE_LOADING = 0
            const val VIEW_TYPE_DATA_ITEM = 1
        }
    }
}
