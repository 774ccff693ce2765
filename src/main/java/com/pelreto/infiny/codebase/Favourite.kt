package com.pelreto.infiny.codebase

/**
 * Favourite holding a song and an item; booleanIsFavourite is true only when is_favorite equals 1,
 * so null or 0 give false.
 */
class Favourite(val is_favorite: Int?, val key: String?, val song: Song?, val item: Song?) {

    val booleanIsFavourite: Boolean get() { return is_favorite == 1 }

}
