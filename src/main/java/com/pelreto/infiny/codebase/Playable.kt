/*
 * Mutable base for playable items; every field is public and nullable, and subclasses supply title
 * and subtitle.
 */
package com.pelreto.infiny.codebase

abstract class Playable {
    var key: String? = null
    var type: String? = null
    var name: String? = null
    var slug: String? = null
    var name_program: String? = null
    var slug_program: String? = null
    var epoch_start: Int? = null
    var images: RemoteImage? = null
    var favourite: Favourite? = null
    var externalApiId: String? = null
    var externalApiParentId: String? = null

    /**
     * Concatenates slug, name and epoch_start, and nulls become the text null. For example, slug
     * a, name null and epoch_start 5 give anull5.
     */
    val id: String
        get() = "" + slug + name + epoch_start

    abstract val subtitle: String?

    abstract val title: String?
}
