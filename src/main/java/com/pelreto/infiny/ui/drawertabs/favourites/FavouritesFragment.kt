/*
 * Lists favourite songs from FavouritesViewModel in a RecyclerView and keeps that list current.
 * Each new list builds a fresh SongsAdapter, which takes the old adapter's place on the EventBus.
 * The fragment also listens for FavouriteToggleEvent and reloads the data. EventBus registration
 * follows onStart and onStop, and the binding is cleared in onDestroyView.
 */
package com.pelreto.infiny.ui.drawertabs.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.FavouritesFragmentBinding
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import com.pelreto.infiny.ui.live.FavouriteToggleEvent
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavouritesFragment : Fragment() {

    private val mViewModel: FavouritesViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses safe calls, so
     * callbacks that arrive after teardown do nothing.
     */
    private var mBinding: FavouritesFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FavouritesFragmentBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel.favourites.observe(viewLifecycleOwner) { entityList ->
            mBinding?.recyclerviewFavourites?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                // The adapter that the new one replaces leaves the event bus.
                adapter?.let { EventBus.getDefault().unregister(it) }
                // The first lambda deletes an item through the ViewModel only when that item is a
                // Song. The second lambda returns a freshly filtered list from getFavourites.
                adapter = SongsFragment.SongsAdapter(
                    entityList.filterNotNull(), false, false, false, lifecycleScope, {
                        if (it is Song) mViewModel.deleteFavourite(it)
                    }, { mViewModel.getFavourites().filterNotNull() }).also {
                    // Registers only when the adapter is not already registered, because EventBus
                    // rejects a second registration of the same subscriber.
                    if (!EventBus.getDefault().isRegistered(it)) EventBus.getDefault().register(it)
                }
            }
        }
        // Shows or hides the progress dialog to match the ViewModel's loading flag.
        mViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) showProgressDialog() else hideProgressDialog()
        }
    }

    /**
     * Delivered on the main thread only while the fragment is registered, between onStart and
     * onStop. It reloads all favourites rather than changing the list in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onFavouriteToggleEvent(event: FavouriteToggleEvent) {
        mViewModel.loadInitData()
    }

    override fun onStart() {
        super.onStart()
        // Re-registers the adapter that onStop unregistered. On the first start there is no
        // adapter yet, and the observer registers one when data arrives.
        mBinding?.recyclerviewFavourites?.adapter?.let { EventBus.getDefault().register(it) }
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Both unregister calls come before super.onStop, so no events reach the adapter or the
        // fragment while stopped.
        mBinding?.recyclerviewFavourites?.adapter?.let { EventBus.getDefault().unregister(it) }
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // Clearing the binding lets the view hierarchy be collected while the fragment instance
        // stays alive.
        mBinding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "FavouritesFragment"
        fun newInstance() = FavouritesFragment()
    }
}
