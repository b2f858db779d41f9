package de.zalriza.efa.api.exceptions

import de.zalriza.efa.api.models.RestError

/**
 * A [RestException] holds the errors reported by the eFA REST-API.
 */
class RestException(
    /**
     * Returns the [List<RestError>] this exception was created from
     */
    val restErrors: List<RestError>
) : Exception(restErrors.joinToString { "${it.message}" }) {

    /**
     * returns "RestException{code=<Code>, field=\"<Field>\", message=\"<Message>\"}" for a single error,
     * otherwise "RestExceptions: " followed by one line "{code=<Code>, field=\"<Field>\", message=\"<Message>\"}"
     * per error.
     */
    override fun toString(): String {
        // A single error gets the compact form; an empty list falls to the multi-line branch and
        // yields only the header, because first() would throw on it.
        return if (restErrors.size == 1) {
            val e = restErrors.first()
            "RestException{code=${e.code}, field=\"${e.field}\", message=\"${e.message}\"}"
        } else {
            "RestExceptions: \n" +
                    restErrors.joinToString("\n") { "{code=${it.code}, field=\"${it.field}\", message=\"${it.message}\"}" }
        }
    }

    companion object
}
