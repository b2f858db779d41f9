package de.zalriza.efa.api.exceptions


/**
 * An HTTP response of the box with an error status code; [body] is the error body, if any.
 */
open class HttpException(
    val statusCode: Int,
    message: String?,
    val body: String?
) : Exception(message) {

    /** Request headers that tell which call failed (the SOAP action). */
    val headers: MutableMap<String, String> = mutableMapOf()

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }
}
