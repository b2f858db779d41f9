package de.zalriza.android.fundamentals.architecture

import java.io.IOException

/**
 * Holds the abort exception type, so callers can tell an intended abort apart from other I/O
 * failures.
 */
open class NetworkLiveData {
    /**
     * An [IOException] that can be thrown to abort a network request.
     *
     * @param message The custom message for the exception.
     * @param throwable The cause of the exception.
     */
    class AbortRequestException(
        message: String? = null,
        throwable: Throwable? = null
    ) : IOException(message, throwable)
}
