/*
 * Builds an HTML page in one buffer. Call startDocument with the CSS first, then add headings and
 * lists in display order, then call endDocument. toString returns the text built so far at any
 * point.
 */
package app.html

import android.content.res.Resources
import changelog.ChangelogStrings

class HtmlBuilder(private val resources: Resources) {
    private val buffer = StringBuilder()

    /**
     * Each change becomes one li element in list order. An empty list leaves an empty ul.
     */
    private fun appendItems(changes: List<String>) {
        changes.forEach { change ->
            buffer.append("<li>")
            buffer.append(change)
            buffer.append("</li>")
        }
    }

    fun appendList(changes: List<String>) {
        buffer.append("<ul>")
        appendItems(changes)
        buffer.append("</ul>")
    }

    fun endDocument() {
        buffer.append("</body></html>")
    }

    fun startDocument(css: String) {
        buffer.apply {
            append("<html><head><style type=\"text/css\">")
            append(css)
            append("</style></head><body>")
        }
    }

    fun appendVersionHeading(version: String) {
        buffer.apply {
            append("<h1>")
            append(resources.getString(ChangelogStrings.versionHeading, version))
            append("</h1>")
        }
    }

    override fun toString() = buffer.toString()
}
