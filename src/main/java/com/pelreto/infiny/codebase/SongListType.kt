/*
 * Carries the List<Song> type for Gson when decoding recent songs.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class SongListType : TypeToken<List<Song>>()
