/*
 * Shows a song's lyrics screen from a Song passed as JSON in the hosting activity's "extra_song"
 * intent extra. onCreateView binds a LyricsViewModel, and onViewCreated parses the song into the
 * view model's song LiveData. The song observer loads the cover and a blurred background, fills in
 * the title and subtitle, and calls setupRecyclerAdapter. That method splits the lyrics into lines
 * and posts them to the lyrics LiveData, whose observer installs a LyricsAdapter over them.
 */
package com.pelreto.infiny.ui.lyrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.LyricsFragmentBinding
import com.pelreto.infiny.ui.live.TintableImageButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.BlurTransformation

open class LyricsFragment : Fragment() {

    companion object {
        fun newInstance() = LyricsFragment()
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: LyricsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate view and obtain an instance of the binding class
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.lyrics_fragment,
            container,
            false
        )
        // The view model is scoped to this fragment, so it outlives configuration changes along
        // with it.
        mBinding.viewModel = ViewModelProviders.of(this).get(LyricsViewModel::class.java)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // extract song data
        val song: Song? = activity?.let {
            val intent = it.intent
            intent?.getStringExtra("extra_song")?.let {
                val type = object : TypeToken<Song>() {}.type
                Gson().fromJson(it, type)
            }
        }
        // Setting the value before observing works because LiveData delivers the current value to
        // each new observer once the view is started.
        mBinding.viewModel?.song?.value = song
        mBinding.viewModel?.song?.observe(viewLifecycleOwner, Observer {
            // Uses the song parsed from the intent, not the observed value, so the lines are
            // rebuilt from the extra each time this fires.
            if (song != null) setupRecyclerAdapter(song)
            var songImage = it?.images?.large
            // Falls back to the remote config's default radio image; if both are null, no image is
            // loaded.
            if (songImage == null) songImage = AppConfig.shared.remote?.radio_default?.images?.large
            if (songImage != null) {
                val picasso = Picasso.get().load(songImage)
                    .placeholder(R.drawable.ic_infiny_placeholder)
                    .fit()
                picasso.into(this.view?.findViewById<ImageView>(R.id.image_lyrics_cover))
                val blurredPicasso = Picasso.get().load(songImage)
                    .transform(
                        BlurTransformation(context, 20, 1)
                    )
                blurredPicasso.into(this.view?.findViewById<ImageView>(R.id.image_lyrics_background_cover))
            }
            val textViewSubtitle = this.view?.findViewById<TextView>(R.id.textview_lyrics_subtitle)
            textViewSubtitle?.text = it?.subtitle
            val textViewTitle = this.view?.findViewById<TextView>(R.id.textview_lyrics_title)
            textViewTitle?.text = it?.title
        })
        mBinding.viewModel?.lyrics?.observe(viewLifecycleOwner, Observer {
            val recyclerView = this.view?.findViewById<RecyclerView>(R.id.recyclerview_lyrics)
            if (recyclerView != null) {
                recyclerView.apply {
                    setHasFixedSize(true)
                    // use a linear layout manager
                    layoutManager = LinearLayoutManager(context)
                    // specify an viewAdapter
                    if (it != null) this@LyricsFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_lyrics)?.adapter = LyricsAdapter(it)
                }
            }
        })
        // Closes the whole hosting activity, not just this fragment.
        this.view?.findViewById<TintableImageButton>(R.id.button_close)?.setOnClickListener {
            activity?.finish()
        }
    }

    open fun setupRecyclerAdapter(song: Song) {
        // Strips carriage returns, splits on newlines and trims each line, e.g. "a\r\n b \n"
        // becomes ["a", "b", ""], so blank lines stay as empty rows.
        val songLyrics = song.lyrics?.replace("\r", "")?.split("\n")?.map { line -> line.trim() }
        // With no lyrics the LiveData keeps its old value and the list observer is not triggered.
        if (songLyrics != null) mBinding.viewModel?.lyrics?.value = songLyrics
    }

    /**
     * Inflates the row layout itself and keeps no view references, so binding looks up the text
     * view each time.
     */
    class LyricsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_lyrics_item, parent, false)
    )

    /**
     * One row per lyric line, bound by index into a list fixed at construction.
     */
    class LyricsAdapter(private val lyrics: List<String>) :
        RecyclerView.Adapter<LyricsViewHolder>() {
        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LyricsViewHolder {
            // create a new view
            return LyricsViewHolder(parent)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: LyricsViewHolder, position: Int) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            holder.itemView.findViewById<TextView>(R.id.textview_lyrics_line)?.text = lyrics.getOrNull(position)
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount() = lyrics.size
    }

}
