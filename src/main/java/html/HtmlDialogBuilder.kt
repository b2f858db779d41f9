/*
 * Reads a changelog XML resource with a pull parser and shows it as one HTML page in a WebView
 * inside an AlertDialog with an OK button. getFullLogDialog rebuilds the page through buildHtml on
 * each call. buildHtml writes a version heading when a release starts and writes the collected
 * change texts as a list when it ends.
 */
package html

import android.app.Dialog
import android.content.Context
import android.webkit.WebView
import androidx.annotation.XmlRes
import androidx.appcompat.app.AlertDialog
import app.html.HtmlBuilder
import org.xmlpull.v1.XmlPullParser

/**
 * Builds the changelog dialog from an XML resource of <release version="..."> elements, each
 * holding its <change> items, shown as one HTML page.
 */
class HtmlDialogBuilder(private val context: Context, @XmlRes private val changelogRes: Int) {

    fun getFullLogDialog(): Dialog {
        val webView = WebView(context)
        // No base URL and no history URL; the page is passed as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "UTF-8", null)
        return AlertDialog.Builder(context)
            .setView(webView)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    private fun buildHtml(): String {
        val builder = HtmlBuilder(context.resources)
        builder.startDocument(CSS)
        val parser = context.resources.getXml(changelogRes)
        var changes = ArrayList<String>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when {
                parser.eventType == XmlPullParser.START_TAG && parser.name == "release" -> {
                    builder.appendVersionHeading(parser.getAttributeValue(null, "version"))
                    // The list is reset when each release starts, so a release's list holds only
                    // its own changes.
                    changes = ArrayList()
                }
                // nextText reads the element's text and moves the parser on to its end tag.
                parser.eventType == XmlPullParser.START_TAG && parser.name == "change" -> changes.add(parser.nextText())
                // The list is written at the release's end tag, by which point every change inside
                // that release has been collected.
                parser.eventType == XmlPullParser.END_TAG && parser.name == "release" -> builder.appendList(changes)
            }
        }
        parser.close()
        builder.endDocument()
        return builder.toString()
    }

    companion object {
        private const val CSS = "h1 { font-size: 1.2em; } li { margin-bottom: 0.5em; }"
    }
}
