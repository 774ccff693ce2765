/*
 * Shows a song's karaoke lyrics and highlights each line when its time comes. setupRecyclerAdapter
 * parses the song's karaoke text into LRCLine values and stores them in the view model. Observing
 * that list rebuilds the RecyclerView adapter and calls scheduleLrcLinesJobs, which launches one
 * delayed coroutine per upcoming line to scroll to it and select it. All pending jobs sit in
 * mJobCollector and are cancelled before each reschedule, on pause, and on any radio state other
 * than PLAYING; radio events arrive only between onStart and onStop.
 */
package com.pelreto.infiny.ui.lyrics

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.drawertabs.music.SelectableAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KaraokeFragment : LyricsFragment() {

    companion object {
        fun newInstance(): KaraokeFragment {
            return KaraokeFragment()
        }
    }

    /**
     * Compares each row with mSelectedPosition: the selected row gets full alpha and a visible
     * icon, while every other row gets 0.6 alpha and an invisible icon.
     */
    class KaraokeAdapter(private val lrcLyrics: List<LRCLine>) : SelectableAdapter<LyricsFragment.LyricsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LyricsViewHolder {
            return LyricsFragment.LyricsViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return lrcLyrics.size
        }

        override fun onBindViewHolder(holder: LyricsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView?>(R.id.textview_lyrics_line)?.run {
                // getOrNull leaves the text null instead of throwing when the position is past the
                // end of the list.
                text = lrcLyrics.getOrNull(position)?.lyricLine
            }
            val isSelected = mSelectedPosition == position

            holder.itemView.findViewById<TextView?>(R.id.textview_lyrics_line)?.run {
                alpha = if (isSelected) 1.0f else 0.6f
            }

            holder.itemView.findViewById<ImageView?>(R.id.imageview_karaoke_icon)?.run {
                visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun onSelected(context: Context, position: Int) {
        }
    }

    /**
     * Jobs launched by scheduleLrcLinesJobs, kept so they can all be cancelled at once.
     */
    private val mJobCollector = mutableListOf<Job>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new lyrics list rebuilds the adapter and schedules its jobs, in place of those
        // still pending.
        mBinding.viewModel?.lrcLyrics?.observe(viewLifecycleOwner){ lrcLines->
            this@KaraokeFragment.view?.findViewById<RecyclerView?>(R.id.recyclerview_lyrics)?.run {
                setHasFixedSize(true)
                // A new layout manager is set on every emission, even a null one.
                layoutManager = LinearLayoutManager(context)
                // A null list leaves the current adapter and any pending jobs in place.
                lrcLines?.let {
                    this@KaraokeFragment.view?.findViewById<RecyclerView?>(R.id.recyclerview_lyrics)?.adapter = KaraokeAdapter(it)
                    scheduleLrcLinesJobs()
                }
            }
        }
    }

    override fun setupRecyclerAdapter(song: Song) {
        song.lyricsKaraoke?.run{
            // Removing "\r" lets text with CRLF line endings split cleanly on "\n".
            val lrcLines = replace(("\r"), "").split("\n").mapNotNull { line ->
                val splitedLine = line.split("]")
                // For example, "[01:23.45]hello world" gives sSeconds "01:23.45" and the lyric
                // "Hello world", while a tag like "[ar:Name]" has an empty lyric and is dropped by
                // the next check.
                val sSeconds = splitedLine.firstOrNull()?.replace("[", "")
                val sLyricLine = splitedLine.getOrNull(1)?.trim()?.capitalize()
                if(sSeconds.isNullOrBlank() || sLyricLine.isNullOrBlank()) return@mapNotNull null;
                val splitedSecond = sSeconds.split(":")
                val minutes = splitedSecond.firstOrNull()?.toDoubleOrNull()
                val seconds = splitedSecond.getOrNull(1)?.toDoubleOrNull()
                // 01:23.45 becomes 1 * 60 + 23.45 = 83.45 seconds. A time whose whole part is 0 is
                // dropped, as is any lyric that starts with ":" or "[". So "[00:10][00:20]x" is
                // lost, because its lyric part is "[00:20".
                if(minutes != null && seconds != null)
                    (minutes * 60 + seconds).takeIf{it.toInt() != 0}
                        ?.takeIf{!sLyricLine.startsWith(":")
                                && !sLyricLine.startsWith("[")
                                && !sLyricLine.contains(".com")
                                && !sLyricLine.contains(" : ")}
                        ?.let{LRCLine(it, sLyricLine)}
                else
                    return@mapNotNull null
            }
            // Setting the value triggers the observer in onViewCreated, which builds the adapter
            // and schedules the jobs.
            mBinding.viewModel?.lrcLyrics?.value = lrcLines
        }
    }

    private fun scheduleLrcLinesJobs() {
        // Jobs still pending (an earlier list, or an earlier schedule) go first, so none fires twice.
        cancelLrcLinesJobs()
        // With no state provider, nothing is scheduled. A missing timestamp counts as 0.
        val timelineState = TimelineSongsManager.shared.providedRadioPlayerState?.invoke()
        val timelineTime = TimelineSongsManager.shared.providedTimestamp?.invoke()
        // With no song, the call only cancels the old jobs.
        val current = mBinding.viewModel?.song?.value ?: return
        if(timelineState == DPSRadioPlayerState.PLAYING){
            // epoch_start_karaoke wins unless it is 0. After that comes epoch_start, then 0.
            val epoch = current.epoch_start_karaoke.takeIf { it != 0 }
                ?: current.epoch_start
                ?: 0
            mBinding.viewModel?.lrcLyrics?.value?.forEach { lrcLine->
                val shouldFireIn = epoch + lrcLine.secondsTillFiring.toLong()
                val currentTimestamp = (timelineTime ?: 0).toLong()
                if(shouldFireIn >= currentTimestamp){
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay((shouldFireIn - currentTimestamp) * 1000L)

                        // The list is read again at fire time, and the first line with the same
                        // time is chosen.
                        val lines = mBinding.viewModel?.lrcLyrics?.value ?: return@launch
                        //Fire Now
                        var selectedPosition = -1
                        for(i in lines.indices){
                            if(lines[i].secondsTillFiring == lrcLine.secondsTillFiring){
                                selectedPosition = i;
                                break
                            }
                        }

                        // Any exception thrown while updating the list is caught and discarded.
                        runCatching {
                            withContext(Dispatchers.Main) {
                                view?.findViewById<RecyclerView>(R.id.recyclerview_lyrics)?.run {
                                    scrollToPosition(selectedPosition)
                                    (adapter as? SelectableAdapter<*>)?.apply {
                                        select(selectedPosition)
                                    }
                                }
                            }
                        }
                    }.also {
                        mJobCollector.add(it)
                    }
                }
            }
        }
    }

    private fun cancelLrcLinesJobs() {
        mJobCollector.forEach{
            it.cancel()
        }
        mJobCollector.clear()
    }

    /**
     * Delivered on the main thread. PLAYING reschedules from the current timestamp; any other
     * state cancels all pending jobs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        if(newState == DPSRadioPlayerState.PLAYING){
            scheduleLrcLinesJobs()
        }else{
            cancelLrcLinesJobs()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so state events sent while stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Resuming reschedules from the current timestamp, which replaces the jobs cancelled in
        // onPause.
        scheduleLrcLinesJobs()
    }

    override fun onPause() {
        cancelLrcLinesJobs()
        super.onPause()
    }
}
