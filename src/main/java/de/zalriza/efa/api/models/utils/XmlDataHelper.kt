/*
 * Deserializes an XML string into an instance of a Simple-XML annotated class. Each call builds a
 * new Persister that honours converter annotations and, when a matcher is passed, its value
 * transforms.
 */
package de.zalriza.efa.api.models.utils

import org.simpleframework.xml.Serializer
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher

/**
 * Reads Simple-XML objects, optionally with a [RegistryMatcher] for custom value transforms.
 */
object XmlDataHelper {
    @JvmStatic
    fun <T> fromXml(
        sourceXml: String,
        cls: Class<T>,
        registryMatcher: RegistryMatcher?,
    ): T {
        val serializer: Serializer =
            if (registryMatcher == null) {
                Persister(AnnotationStrategy())
            } else {
                Persister(AnnotationStrategy(), registryMatcher)
            }

        // Passing false turns off strict reading, so XML elements without a matching field are
        // skipped instead of failing the read.
        return serializer.read(cls, sourceXml, false)
    }
}
