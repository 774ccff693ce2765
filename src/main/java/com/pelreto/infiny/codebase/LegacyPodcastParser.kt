/*
 * Turns a legacy podcast JSON body into PodcastShow objects and reports the outcome through
 * callbacks. parse decodes the body with Gson into a LegacyPodcastResponse, maps each entry of its
 * post list to a PodcastShow, and passes the whole list to successHandler. Any failure along the
 * way calls errorHandler instead, with no message or cause.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson

class LegacyPodcastParser(
    private val responseBody: String?,
    private val errorHandler: (() -> Unit)?,
    private val successHandler: (List<PodcastShow>) -> Unit
)
{
    suspend fun parse() {
        try {
            // A null body throws here, inside the try, so the error handler sees it.
            val json = checkNotNull(responseBody)
            val podcastsResponse: LegacyPodcastResponse =
                when {
                    String::class == String::class -> {
                        json
                            .let { Gson().fromJson<LegacyPodcastResponse>(it, LegacyPodcastResponseType().type) }
                    }
                    else -> {
                        json
                            .let {
                                val body: String = Gson().fromJson(it, LegacyPodcastBodyType().type)
                                Gson().fromJson<LegacyPodcastResponse>(body, LegacyPodcastResponseType().type)
                            }
                    }
                }
            // Each post becomes one show, null entries included, so the list keeps the size and
            // order of post; slug and file both take contenido.
            successHandler(
                podcastsResponse
                    .post
                    .map {
                        PodcastShow().apply {
                            this.slug = it?.contenido
                            this.name = it?.nombre_programa
                            // A missing episode number gives "Episodio 0".
                            this.announcer = "Episodio ${it?.episodio ?: 0}"
                            this.date = it?.fecha
                            this.file = it?.contenido
                            with ((it?.imagen_src ?: ""))
                            {
                                this@apply.images = RemoteImage("https:$this", "https:$this", "https:$this", "https:$this")
                            }
                        }
                    }
            )
        } catch (t: Throwable) {
            // This also catches exceptions thrown by successHandler itself; the throwable is
            // dropped, and nothing is reported when errorHandler is null.
            errorHandler?.invoke()
        }
    }
}
