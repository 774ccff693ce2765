/*
 * Shows one day's schedule of shows, with arrow buttons to step to the previous or next day. The
 * binding and view model follow the same create and destroy cycle as the podcast screen. Each
 * emission of ShowsViewModel.shows swaps the RecyclerView adapter, taking the old adapter off
 * EventBus before the new one is registered. Arrow clicks ask the view model for the neighbouring
 * day, which later emits a new list. The day selector bar is tinted with the remote primary colour
 * at partial opacity.
 */
package com.pelreto.infiny.ui.drawertabs.shows

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.databinding.ShowsFragmentBinding
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import org.greenrobot.eventbus.EventBus

class ShowsFragment : Fragment() {
    /**
     * Null outside the span from onCreateView to onDestroyView.
     */
    private var mBinding:   ShowsFragmentBinding? = null

    companion object {
        const val TAG = "ShowsFragment"
        fun newInstance() = ShowsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: ShowsFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.shows_fragment, container, false)
        // create ViewModel
        binding.viewModel = ViewModelProviders.of(this).get(ShowsViewModel::class.java)
        // 1. LiveData need an owner
        binding.lifecycleOwner = this

        mBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding?.viewModel?.apply {
            // Fires once per day loaded, including after each arrow click.
            shows.observe(viewLifecycleOwner, Observer { shows ->
                // setup recyclerview
                this@ShowsFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_shows)?.let { rv ->
                    rv.setHasFixedSize(true)
                    rv.layoutManager = LinearLayoutManager(rv.context)
                    // One day's shows, with no loader rows; the day's adapter it replaces leaves the event bus.
                    rv.adapter?.let { EventBus.getDefault().unregister(it) }
                    // Without podcastUI the rows use the default song layout.
                    rv.adapter = SongsFragment.SongsAdapter(shows, paginationEnabled = false, scope = this@ShowsFragment.lifecycleScope)

                    // register EventBus listener so RecyclerView can be notified when there is any change of Favorites event
                    EventBus.getDefault().register(if (!EventBus.getDefault().isRegistered(rv.adapter)) rv.adapter else null)
                }
            })
        }

        // Clicks do nothing until the first response arrives, because the view model needs its
        // day_pre and day_post values.
        view.findViewById<ImageButton>(R.id.imagebutton_left_arrow)?.setOnClickListener {
            mBinding?.viewModel?.goPreviousDay()
        }

        view.findViewById<ImageButton>(R.id.imagebutton_right_arrow)?.setOnClickListener {
            mBinding?.viewModel?.goNextDay()
        }

        // color
        mBinding?.let { binding ->
            AppConfig.shared.remote?.colors?.primary?.also { primaryColor ->
                try {
                    // Prefixing B3 makes an #AARRGGBB colour at about 70% opacity, e.g. "#1A2B3C"
                    // becomes "#B31A2B3C". A primary that already has eight hex digits gives ten,
                    // which parseColor rejects.
                    Color.parseColor("#B3${primaryColor.replace("#", "")}")
                } catch (ignore: Throwable) {
                    // On any parse failure the selector keeps its layout background.
                    null
                }?.also { colorUsed ->
                    binding.layoutDaySelector.setBackgroundColor(colorUsed)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Pairs with onStop so the shown adapter gets bus events only while the fragment is
        // started.
        this@ShowsFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_shows)?.adapter?.let {
            EventBus.getDefault().register(it)
        }
    }

    override fun onStop() {
        this@ShowsFragment.view?.findViewById<RecyclerView>(R.id.recyclerview_shows)?.adapter?.let {
            EventBus.getDefault().unregister(it)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Releases the views; the click lambdas then reach no view model.
        mBinding = null
        super.onDestroyView()
    }
}
