/*
 * Wraps a non-null list of LegacyPodcast records in post.
 */
package com.pelreto.infiny.codebase

data class LegacyPodcastResponse(val post: List<LegacyPodcast>)
