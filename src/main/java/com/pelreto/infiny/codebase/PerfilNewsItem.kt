/*
 * Model of one news entry. PerfilNewsItem$$TypeAdapter maps it: title is required, and the image
 * is read from media:content.
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class PerfilNewsItem(
    @PropertyElement val title: String,
    @PropertyElement val link: String?,
    @PropertyElement val pubDate: String?,
    @PropertyElement val author: String?,
    @PropertyElement val category: String?,
    @Element(name = "media:content") val image: PerfilImage?
)
