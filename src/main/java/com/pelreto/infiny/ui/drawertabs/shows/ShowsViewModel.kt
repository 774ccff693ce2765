/*
 * Loads the show schedule one day at a time and exposes the list in shows and the day label in
 * currentDay. It starts with today's date formatted yyyy-MM-dd. The last response is kept so
 * goPreviousDay and goNextDay can request the day_pre or day_post string the server supplied.
 * mRequestedDay records the newest request, so only that request's response is published.
 */
package com.pelreto.infiny.ui.drawertabs.shows

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.PodcastShowResponse
import org.joda.time.DateTime

class ShowsViewModel : ViewModel() {
    /**
     * Null until the first response, so the day arrows are no-ops until then, and also when a
     * response has no neighbouring day.
     */
    private var mAvailableShowResponse:                                         PodcastShowResponse? = null
    var shows =                                                                 MutableLiveData<List<PodcastShow>>()
    private var mLegacyCurrentDay:                                              DateTime? = null
    /**
     * Compared inside each response callback to discard results for days no longer wanted.
     */
    private var mRequestedDay:                                                  String? = null
    val currentDay: MutableLiveData<String>                                     = MutableLiveData()

    init {
        // Kick off request
        getShows(DateTime.now().toString("yyyy-MM-dd"))
    }

    fun goPreviousDay() {
        mAvailableShowResponse?.day_pre?.let { getShows(it) }
    }

    fun goNextDay() {
        mAvailableShowResponse?.day_post?.let { getShows(it) }
    }

    private fun getShows(dayNow: String) {
        // Set before the request starts. If day A and then day B are requested and A answers last,
        // A's callback sees B here and returns without publishing.
        mRequestedDay = dayNow
        // Kick off request
        InfinyRemoteAPI.shared.getShows(date = dayNow, page = 1) { response ->
            // Only the last day asked for is shown, so a slow earlier request can't overwrite it.
            if (dayNow != mRequestedDay) return@getShows
            mAvailableShowResponse = response
            shows.value = response.data
            // The label comes from the server's day_now, not from the requested string.
            currentDay.value = response.day_now
        }
    }

    private fun getLegacyShows(unixTime: Int) {
        // Kick off request
        InfinyRemoteAPI.shared.getLegacyShows("candela", unixTime, null) { legacyShows ->
            shows.value = legacyShows
            // The seconds are widened to milliseconds as a Long, since 1,600,000,000 × 1000 would
            // overflow an Int. capitalize upper-cases the first letter of the weekday name.
            currentDay.value = DateTime(unixTime * 1000L).toString("E dd/MM/YYYY").capitalize()
            mLegacyCurrentDay = DateTime(unixTime * 1000L)
        }
    }

}
