package de.zalriza.efa.core.soap.converter

import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

/**
 * Converter for "flag-style" XML elements that are represented purely by their presence
 * in the document, without any text or attribute value.
 *
 * Such elements carry no data beyond their existence. The corresponding model
 * field should therefore be converted to `true` whenever the element is present.
 *
 * This converter:
 * - returns `true` when the element exists during read operations
 * - does not support serialization (write operations)
 */
class FlagXmlTagConverter : Converter<Boolean> {

    /**
     * Reads the presence of the XML element.
     *
     * If the element exists, this method returns `true`.
     * The actual content of the element (if any) is ignored.
     */
    override fun read(node: InputNode): Boolean {
        // Simple XML only invokes this converter when the element is present, so an absent element
        // leaves the field at its default. The node is never read, so any text or attributes
        // inside the tag are dropped.
        return true
    }

    /**
     * Writing is not supported for flag-style XML elements, because the
     * information is encoded solely by the presence of the element.
     *
     * @throws UnsupportedOperationException always
     */
    override fun write(
        node: OutputNode,
        value: Boolean,
    ) {
        // Any model field using this converter cannot be serialized, so such classes must only
        // ever be parsed.
        throw UnsupportedOperationException()
    }
}
