/*
 * Simple XML converter that parses a node's text as JSON into SmartHomeTemplateMetadata using
 * Gson.
 */
package de.zalriza.efa.api.models.smarthome

import com.google.gson.Gson
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class SmartHomeTemplateMetadataConverter : Converter<SmartHomeTemplateMetadata?> {
    override fun read(node: InputNode?): SmartHomeTemplateMetadata? {
        val json = node?.value
        // A missing node or blank text yields null without calling Gson; malformed JSON makes Gson
        // throw.
        return if (json.isNullOrBlank()) null else Gson().fromJson<SmartHomeTemplateMetadata?>(
            json,
            SmartHomeTemplateMetadata::class.java
        )
    }

    override fun write(node: OutputNode?, value: SmartHomeTemplateMetadata?) {
    }
}
