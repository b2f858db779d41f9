package de.zalriza.android.security.exceptions

/**
 * Thrown when message authentication fails; the detail message is always the fixed text, and a
 * cause only adds context.
 */
class MessageAuthenticationCodeException : CryptographicException {

    /**
     * Initial the exception with a pre-defined detail message
     */
    constructor() : super("Message authentication code failure")

    /**
     * Initial the exception with a pre-defined detail message and a cause specified for reference.
     */
    constructor(e: Exception?) : super("Message authentication code failure", e)

    companion object
}
