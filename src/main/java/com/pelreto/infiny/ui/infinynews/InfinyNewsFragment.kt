/*
 * Lists news items from the view model and opens the detail activity for the one the user selects.
 * The fragment observes the view model's news LiveData. Each emitted list gets a fresh adapter and
 * layout manager on the RecyclerView. The adapter fills rows of a reused song-item layout with a
 * cover, an HTML-parsed title and an HTML-parsed description, and hides the play and date views.
 * Selections arrive through onSelected. The adapter looks up the item there and hands it to the
 * fragment's callback, which passes the item's url to the detail screen.
 */
package com.pelreto.infiny.ui.infinynews

import com.pelreto.infiny.extensions.lifecycleActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.candela.R
import com.pelreto.infiny.codebase.InfinyNewsItem
import com.pelreto.infiny.databinding.InfinyNewsFragmentBinding
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.drawertabs.music.SelectableAdapter
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope

class InfinyNewsFragment : Fragment() {

    companion object {
        const val TAG = "InfinyNewsFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var mBinding: InfinyNewsFragmentBinding? = null
    private val mViewModel: InfinyNewsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        InfinyNewsFragmentBinding.inflate(inflater, container, false).run {
            mBinding = this
            root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner removes it with the view. A new view after
        // returning from the back stack then registers exactly one fresh observer.
        mViewModel.news.observe(viewLifecycleOwner, { data ->
            mBinding?.recyclerviewInfinyNews?.run {
                layoutManager = LinearLayoutManager(context)
                // Every emission replaces the whole adapter. A list of 10 arriving after one of 5
                // rebinds all rows from scratch. PREVENT_WHEN_EMPTY holds back scroll-position
                // restore until the list has items.
                adapter = InfinyNewsAdapter(data, lifecycleScope) {
                    // If lifecycleActivity is null the tap is ignored and no activity starts.
                    lifecycleActivity?.run {
                        val intent = Intent(this, InfinyNewsDetailActivity::class.java)
                        intent.putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, it.url)
                        startActivityDefaultTransition(intent)
                    }
                }.apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }
            }
        })
    }

    /**
     * Dropping the binding before super releases the views, since the fragment can outlive its
     * view.
     */
    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    /**
     * Adapts a fixed list of news items. It is rebuilt rather than updated when the data changes.
     */
    class InfinyNewsAdapter(
        private val news: List<InfinyNewsItem>,
        private val viewScope: CoroutineScope?,
        val newsItemSelected: (InfinyNewsItem) -> Unit
    ) : SelectableAdapter<PodcastFeedShowViewHolder>() {

        private var mRecyclerView: RecyclerView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastFeedShowViewHolder =
            PodcastFeedShowViewHolder(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: PodcastFeedShowViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // getOrNull leaves the row untouched for a position outside the list instead of
            // throwing.
            news.getOrNull(position)?.run {
                holder.itemView.run {
                    findViewById<ImageView?>(R.id.imageview_item_cover)?.apply {
                        // A null medium image loads nothing and leaves the placeholder. fit()
                        // waits until the ImageView has been measured before resizing.
                        Picasso.get()
                            .load(image?.medium)
                            .placeholder(com.pelreto.infiny.R.drawable.ic_infiny_placeholder)
                            .fit()
                            .centerCrop()
                            .into(this)
                    }
                    findViewById<TextView?>(R.id.textview_item_title)?.apply {
                        maxLines = 3
                        // A null title sets null text, which also clears text left over from a
                        // recycled row.
                        text = title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                    }
                    findViewById<TextView?>(R.id.textview_item_subtitle)?.apply {
                        maxLines = 2
                        text =
                            description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                    }
                    // These lookups are not null-safe, so the item layout must contain both ids.
                    findViewById<View>(R.id.imagebutton_item_play).apply {
                        visibility = View.GONE
                    }
                    findViewById<View>(R.id.textview_item_date).apply {
                        visibility = View.GONE
                    }
                }
            }
        }

        override fun getItemCount(): Int = news.size

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            mRecyclerView = recyclerView
        }

        /**
         * A position outside the list is ignored, so the callback never receives a missing item.
         */
        override fun onSelected(context: Context, position: Int) {
            news.getOrNull(position)?.run { newsItemSelected(this) }
        }
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the view itself.
     */
    class PodcastFeedShowViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(com.pelreto.infiny.R.layout.recycler_song_item, parent, false))
}
