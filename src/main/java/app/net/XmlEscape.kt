/*
 * Converts text to and from XML using the five predefined entities; null and empty input are
 * returned unchanged.
 */
package app.net

object XmlEscape {
    @JvmStatic
    fun unescape(input: String?): String? {
        if (input.isNullOrEmpty()) {
            return input
        }
        // &amp; is decoded last, so "&amp;lt;" yields "&lt;" rather than "<".
        return input.replace("&lt;", "<")
            .replace("&apos;", "'")
            .replace("&quot;", "\"")
            .replace("&gt;", ">")
            .replace("&amp;", "&")
    }

    @JvmStatic
    fun escape(value: String?): String? {
        if (value.isNullOrEmpty()) {
            return value
        }
        // & is encoded first, so the ampersands of the entities added afterwards are not encoded
        // again.
        return value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace("'", "&apos;")
            .replace("\"", "&quot;")
            .replace(">", "&gt;")
    }
}
