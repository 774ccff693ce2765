/*
 * Converts PerfilNewsItem to and from XML through the TikXml reader and writer. When the adapter
 * is constructed, its init block fills childElementBinders with one reader per known child tag.
 * fromXml then walks the element and hands each child to its binder, which stores the value in a
 * fresh ValueHolder; the item is built from that holder at the end. toXml does the reverse: each
 * non-null text field becomes a child element, and the image goes to the PerfilImage adapter under
 * the media:content tag. Unknown attributes, elements or text either throw IOException or are
 * skipped, depending on config.exceptionOnUnreadXml().
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `PerfilNewsItem$$TypeAdapter` : TypeAdapter<PerfilNewsItem> {

    /**
     * Maps an exact child tag name to the code that reads that child into the holder. It is filled
     * only in init, and it must stay declared above that block because Kotlin runs initializers in
     * textual order.
     */
    private val childElementBinders = mutableMapOf<String, ChildElementBinder<ValueHolder>>()

    /**
     * Expects the reader inside the item's opening tag with attributes still unread. It consumes
     * those attributes, then every child, and stops when neither an element nor text remains.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): PerfilNewsItem {
        // A new holder is made for each call, so the adapter keeps no per-item state. A repeated
        // child overwrites the earlier value; for example, two title tags keep the second.
        val valueHolder = ValueHolder()
        run {
            while (reader.hasAttribute()) {
                val attributeName = reader.nextAttributeName()
                // Even in strict mode, names starting with xmlns are tolerated; any other
                // attribute throws.
                if (config.exceptionOnUnreadXml()) {
                    if (!attributeName.startsWith("xmlns")) {
                        throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }

                }
                // Attribute values are never stored, because the item has no attribute-mapped
                // field.
                reader.skipAttributeValue()
            }
            while (true) {
                if (reader.hasElement()) {
                    // The child is entered before its name is read, so both branches below must
                    // leave it: the skip branch consumes the rest, and the bound branch closes it
                    // with endElement.
                    reader.beginElement()
                    val elementName = reader.nextElementName()
                    // Matching is by the full tag name including any prefix, so content without
                    // the media: prefix has no binder.
                    val childBinder = childElementBinders.get(elementName)

                    if (childBinder == null) {
                        if (config.exceptionOnUnreadXml()) {
                            throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                        } else {
                            reader.skipRemainingElement()
                        }
                    } else {
                        childBinder.fromXml(reader, config, valueHolder)
                        reader.endElement()
                    }
                } else if (reader.hasTextContent()) {
                    // Loose text directly inside the item has no field to receive it.
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipTextContent()
                    }
                } else {
                    break
                }
            }
        }
        // title!! throws NullPointerException when no title child was read, since the data class
        // needs a non-null title. The other fields stay null when their tags are absent.
        return PerfilNewsItem(valueHolder.title!!, valueHolder.link, valueHolder.pubDate, valueHolder.author, valueHolder.category, valueHolder.image)
    }

    /**
     * A null value writes nothing, not even an empty element.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: PerfilNewsItem?, overridingXmlElementTagName: String?) {
        if (value != null) {
            // The default tag is perfilNewsItem unless the caller supplies another name.
            if (overridingXmlElementTagName == null) {
                writer.beginElement("perfilNewsItem")
            } else {
                writer.beginElement(overridingXmlElementTagName)
            }
            // Each text field is written only when it is non-null, so a null link produces no link
            // element rather than an empty one.
            if (value.title != null) {
                writer.beginElement("title")
                if (value.title != null) {
                    writer.textContent(value.title)
                }
                writer.endElement()
            }
            if (value.link != null) {
                writer.beginElement("link")
                if (value.link != null) {
                    writer.textContent(value.link)
                }
                writer.endElement()
            }
            if (value.pubDate != null) {
                writer.beginElement("pubDate")
                if (value.pubDate != null) {
                    writer.textContent(value.pubDate)
                }
                writer.endElement()
            }
            if (value.author != null) {
                writer.beginElement("author")
                if (value.author != null) {
                    writer.textContent(value.author)
                }
                writer.endElement()
            }
            if (value.category != null) {
                writer.beginElement("category")
                if (value.category != null) {
                    writer.textContent(value.category)
                }
                writer.endElement()
            }
            if (value.image != null) {
                // The image is written under media:content, the same name fromXml's binder reads
                // back.
                config.getTypeAdapter(PerfilImage::class.java).toXml(writer, config, value.image, "media:content")
            }
            writer.endElement()
        }
    }

    /**
     * Scratch state for a single fromXml call; each field starts null and is set only when its tag
     * appears.
     */
    class ValueHolder {
        var title: String? = null
        var link: String? = null
        var pubDate: String? = null
        var author: String? = null
        var category: String? = null
        var image: PerfilImage? = null
    }

    /**
     * Registers one binder for each readable child tag: five text fields plus the image.
     */
    init {
        childElementBinders["title"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Skip the attributes of a text-only element before reading its text
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml()) {
                        if (!attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        }

                    }
                    reader.skipAttributeValue()
                }
                // Reads the element's text; fromXml's endElement call then closes the tag.
                value.title = reader.nextTextContent()
            }

        }
        // Same attribute handling as title; only the target field differs.
        childElementBinders["link"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Skip the attributes of a text-only element before reading its text
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml()) {
                        if (!attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        }

                    }
                    reader.skipAttributeValue()
                }
                value.link = reader.nextTextContent()
            }

        }
        // Same pattern, storing the text into pubDate.
        childElementBinders["pubDate"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Skip the attributes of a text-only element before reading its text
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml()) {
                        if (!attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        }

                    }
                    reader.skipAttributeValue()
                }
                value.pubDate = reader.nextTextContent()
            }

        }
        // Same pattern, storing the text into author.
        childElementBinders["author"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Skip the attributes of a text-only element before reading its text
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml()) {
                        if (!attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        }

                    }
                    reader.skipAttributeValue()
                }
                value.author = reader.nextTextContent()
            }

        }
        // Same pattern, storing the text into category.
        childElementBinders["category"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Skip the attributes of a text-only element before reading its text
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml()) {
                        if (!attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        }

                    }
                    reader.skipAttributeValue()
                }
                value.category = reader.nextTextContent()
            }

        }
        // The image element's attributes and children are left entirely to the PerfilImage adapter
        // obtained from config, so no attribute skipping happens here.
        childElementBinders["media:content"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.image = config.getTypeAdapter(PerfilImage::class.java).fromXml(reader, config)
            }

        }
    }
}
