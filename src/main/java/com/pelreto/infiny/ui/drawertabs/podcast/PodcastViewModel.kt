/*
 * Requests the first page of podcast shows once, when the view model is created, and publishes
 * only the shows whose end time has already passed through podcasts.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.secondsSince1970
import org.joda.time.DateTime

class PodcastViewModel : ViewModel() {
    val podcasts = MutableLiveData<List<PodcastShow>>()

    init {
        // Kick off request
        InfinyRemoteAPI.shared.getPodcast(1) { shows ->
            // drop shows that have not ended yet
            podcasts.value = shows.filterNot { (it?.epoch_end ?: 0) > DateTime.now().secondsSince1970 }
        }
    }
}
