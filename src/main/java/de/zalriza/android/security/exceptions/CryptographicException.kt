package de.zalriza.android.security.exceptions

/**
 * Base class for specific cryptographic exceptions. Provides constructors
 * that mirror the java.lang.Exception class.
 */
open class CryptographicException : Exception {
    /**
     * Constructs a new Exception with the specified detail message.
     *
     * @param message the detail message.
     */
    constructor(message: String) : super(if (message == "") null else message)

    /**
     * Constructs a new Exception with the specified exception.
     *
     * @param e the cause.
     */
    constructor(e: Exception?) : super(messageFor(e), e)

    /**
     * Constructs a new Exception with the specified detail message
     * and cause.
     *
     * @param message the detail message.
     * @param e the cause.
     */
    constructor(message: String, e: Exception?) : super(if (message == "") messageFor(e) else message, e)

    companion object {
        /**
         * Loops through exception causes to find a message. Falling back on
         * the exception class name if no message is found.
         *
         * @param e exception to find an appropriate message for
         * @return a string message or null
         */
        private fun messageFor(e: Exception?): String? {
            // Walks the cause chain from the outermost exception inward, so the first non-empty
            // message found wins, even a deep one.
            var current: Throwable? = e
            while (current != null) {
                val nextMessage = current.message
                // An empty message counts as missing, matching the constructors that turn "" into
                // null.
                if (!nextMessage.isNullOrEmpty()) {
                    return nextMessage
                }
                current = current.cause
            }

            // Reached only when no exception in the chain has a message; a null input yields null.
            return e?.javaClass?.name
        }
    }
}
