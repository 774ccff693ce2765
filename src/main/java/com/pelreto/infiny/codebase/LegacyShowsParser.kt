/*
 * Parses the day's legacy show schedule into PodcastShow objects and reports the result through
 * callbacks. parse strips the JSONP-style wrapper from the body and decodes the rest with Gson
 * into a LegacyShowResponse. It then maps the items to shows, drops unnamed ones, and passes the
 * list to successHandler. Any exception on the way goes to errorHandler without details.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import org.joda.time.DateTime

class LegacyShowsParser(
    private val responseBody: String?,
    private val errorHandler: (() -> Unit)?,
    private val successHandler: (List<PodcastShow>) -> Unit
)
{
    suspend fun parse() {
        try {
            // A null body throws here and is routed to the error handler.
            val json = checkNotNull(responseBody)
            // The payload arrives wrapped as "programsDay(...)"
            val showsResponse: LegacyShowResponse? =
                when {
                    String::class == String::class -> {
                        // removeSurrounding strips only when both the prefix and the suffix are
                        // present; for example "programsDay({...})" becomes "{...}", while
                        // unwrapped text passes through unchanged to Gson.
                        json
                            .removeSurrounding("programsDay(", ")")
                            ?.let {
                                // A null result from Gson throws here and so reaches errorHandler.
                                Gson().fromJson<LegacyShowResponse>(it, LegacyShowResponseType().type)!!
                            }
                    }
                    else -> {
                        json
                            .let {
                                val decoded: String? = Gson().fromJson(it, LegacyShowsBodyType().type)
                                decoded
                                    ?.removeSurrounding("programsDay(", ")")
                                    ?.let {
                                        Gson().fromJson<LegacyShowResponse>(it, LegacyShowResponseType().type)!!
                                    }
                            }
                    }
                }
            showsResponse?.apply {
                successHandler(
                    this
                        .items
                        .map {
                            // Items with a null or blank programName become null and are removed
                            // by filterNotNull below, so the result can be shorter than items.
                            if (it?.programName.isNullOrBlank())
                                null
                            else
                                PodcastShow().apply {
                                    this.name = it?.programName
                                    this.announcer = it?.description
                                    // The epoch fields are copied unchanged; only date is
                                    // converted.
                                    this.epoch_start = it?.estart
                                    this.epoch_end = it?.eend
                                    // estart is in epoch seconds, for example 1000 gives 1,000,000
                                    // ms. "YYYY" is the Joda year-of-era.
                                    this.date = it?.estart?.let { DateTime(it * 1000L).toString("dd/MM/YYYY HH:mm") }
                                    with ((it?.img_portada ?: ""))
                                    {
                                        this@apply.images = RemoteImage("https:$this", "https:$this", "https:$this", "https:$this")
                                    }
                                }
                        }
                        .filterNotNull()
                )
            }
        } catch (t: Throwable) {
            // Exceptions thrown by successHandler also land here and are swallowed.
            errorHandler?.invoke()
        }
    }
}
