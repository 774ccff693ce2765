package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * The media:content element of a feed item; its url attribute is the image.
 */
@Xml
data class PerfilImage(
    @Attribute val url: String?
)
