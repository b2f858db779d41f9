/*
 * Reads the response body as UTF-8 text through a peeked source, so the body's own source is not
 * consumed.
 */
package app.net

import java.nio.charset.Charset

import okhttp3.ResponseBody

fun ResponseBody.peekString(): String = source()
    .peek()
    .readString(Charset.forName("UTF-8"))
