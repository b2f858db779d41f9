/*
 * Returns the response body as peeked UTF-8 text, or null when the response has no body.
 */
package app.net

import okhttp3.Response

fun Response.bodyString(): String? = body?.peekString()
