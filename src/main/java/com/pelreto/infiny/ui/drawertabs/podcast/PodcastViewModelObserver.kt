/*
 * Wraps a PodcastViewModel as a function that publishes any show list it receives straight to
 * podcasts.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import com.pelreto.infiny.codebase.PodcastShow

internal class PodcastViewModelObserver(private val model: PodcastViewModel) : Function1<List<PodcastShow>, Unit> {

    override fun invoke(shows: List<PodcastShow>) {
        model.podcasts.value = shows
    }

}
