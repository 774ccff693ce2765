/*
 * Shows PodcastViewModel's list of podcast shows in a RecyclerView. onCreateView inflates the
 * data-binding layout, attaches the view model and keeps the binding in mBinding until
 * onDestroyView. onViewCreated observes the show list and installs a new SongsAdapter in podcast
 * mode for each emission. Each adapter is registered with the default EventBus so favourites
 * changes reach it. onStart and onStop register and unregister whichever adapter the RecyclerView
 * holds at that moment, and subclasses call these methods through super.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.databinding.PodcastFragmentBinding
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import org.greenrobot.eventbus.EventBus

open class PodcastFragment : Fragment() {
    /**
     * Internal so subclasses in the module can reach the views; it is null before onCreateView and
     * after onDestroyView, so callers use safe calls.
     */
    internal var mBinding:                      PodcastFragmentBinding? = null

    companion object {
        const val TAG = "PodcastFragment"
        fun newInstance() = PodcastFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: PodcastFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.podcast_fragment, container, false)
        // create ViewModel
        binding.viewModel = ViewModelProviders.of(this).get(PodcastViewModel::class.java)
        // 1. LiveData need an owner
        binding.lifecycleOwner = this

        mBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding?.viewModel?.apply {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed; a new
            // observer receives the latest list again, so a rebuilt view is filled without a new
            // request.
            podcasts.observe(viewLifecycleOwner, Observer { shows ->
                // setup recyclerview
                this@PodcastFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_podcast)?.let { rv ->
                    rv.setHasFixedSize(true)
                    rv.layoutManager = LinearLayoutManager(rv.context)
                    // Pagination is off, so the list shows only the shows given; podcastUI selects
                    // the podcast row style.
                    rv.adapter = SongsFragment.SongsAdapter(shows, paginationEnabled = false, podcastUI = true, scope = this@PodcastFragment.lifecycleScope)

                    // register EventBus listener so RecyclerView can be notified when there is any change of Favorites event
                    EventBus.getDefault().register(if (!EventBus.getDefault().isRegistered(rv)) rv.adapter else null)
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()

        // Before the first list arrives the RecyclerView has no adapter, so nothing is registered
        // here.
        this@PodcastFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_podcast)?.adapter?.let {
            EventBus.getDefault().register(it)
        }
    }

    override fun onStop() {
        this@PodcastFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_podcast)?.adapter?.let {
            EventBus.getDefault().unregister(it)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding views that have been destroyed;
        // later mBinding calls become no-ops.
        mBinding = null
        super.onDestroyView()
    }

}
