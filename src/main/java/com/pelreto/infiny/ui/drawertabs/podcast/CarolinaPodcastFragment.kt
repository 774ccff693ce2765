/*
 * Extends the podcast list screen with a blurred cover image behind the list. After the base view
 * is built, it reveals the background image and alpha layer and loads the large image of
 * TimelineSongsManager's current playable. While started, it receives Playable events on the main
 * thread and reloads the cover from each one. Registering in onStart and unregistering in onStop
 * limit those updates to the visible period.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import android.os.Bundle
import android.view.View
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.Playable
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarolinaPodcastFragment : PodcastFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mBinding?.let { binding ->
            binding.imageviewPodcastBackground.visibility = View.VISIBLE
            binding.viewPodcastAlphaLayer.visibility = View.VISIBLE
        }

        // With no current playable or no large image, the background stays empty until a Playable
        // event arrives.
        TimelineSongsManager.shared.currentPlayable?.images?.large?.let { setImageBackgroundCover(it) }
    }

    private fun setImageBackgroundCover(imageCoverLink: String) {
        // Does nothing when the fragment is detached or its view is gone, since mBinding is nulled
        // in onDestroyView.
        this.context?.let { context ->
            this.mBinding?.let { binding ->
                binding.imageviewPodcastBackground.let {
                    // The blur uses radius 20 with sampling 1; fit() waits until the image view
                    // has been measured before loading.
                    Picasso.get().load(imageCoverLink).noPlaceholder()
                        .transform(BlurTransformation(context, 20, 1))
                        .fit()
                        .centerCrop()
                        .into(it)
                }
            }
        }
    }

    // MARK: - @EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(playable: Playable) {
        // Events with no large image leave the current background as it is.
        playable.images?.large?.let { setImageBackgroundCover(it) }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
