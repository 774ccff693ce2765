/*
 * Returns the first show whose inclusive epoch range contains the timestamp, or null; a missing
 * bound counts as 0.
 */
package com.pelreto.infiny

import com.pelreto.infiny.codebase.PodcastShow

fun List<PodcastShow>.showForTimestamp(timestamp: Int): PodcastShow? {
    for (item in this) if (
        timestamp <= (item?.epoch_end ?: 0) && (item?.epoch_start ?: 0) <= timestamp
    ) return item
    return null
}
