package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * Reads and writes PerfilImage for TikXml, which finds it by this name: the url attribute of a
 * media:content element. Other attributes, children and text are skipped.
 */
class `PerfilImage$$TypeAdapter` : TypeAdapter<PerfilImage> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): PerfilImage {
        var url: String? = null
        // Attributes come before children; an unknown one must still be skipped so the reader can
        // move on.
        while (reader.hasAttribute()) {
            if (reader.nextAttributeName() == "url") url = reader.nextAttributeValue()
            else reader.skipAttributeValue()
        }
        // Drains all content so the reader ends at this element's close; without a url attribute
        // the result is PerfilImage(null).
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                reader.skipRemainingElement()
            } else if (reader.hasTextContent()) {
                reader.skipTextContent()
            } else {
                break
            }
        }
        return PerfilImage(url)
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: PerfilImage?, overridingXmlElementTagName: String?) {
        if (value != null) {
            // A null value writes nothing; the tag defaults to perfilImage unless the caller
            // overrides it.
            writer.beginElement(overridingXmlElementTagName ?: "perfilImage")
            value.url?.let { writer.attribute("url", it) }
            writer.endElement()
        }
    }
}
