/*
 * Forwards each Logger call to the given ConnectionStateMonitor callbacks with tag, message and
 * throwable unchanged. A tag or throwable the caller omits reaches the callbacks as Logger's
 * declared default.
 */
package app.logging

import de.zalriza.android.boxconnectionstate.ConnectionStateMonitor

class CallbackLogger(
    private val callbacks: ConnectionStateMonitor.ConnectionStateCallbacks
) : Logger {

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        callbacks.logError(tag, message, throwable)
    }

    override fun logWarning(tag: String, message: String, throwable: Throwable?) {
        callbacks.logWarning(tag, message, throwable)
    }

    override fun log(tag: String, message: String, throwable: Throwable?) {
        callbacks.log(tag, message, throwable)
    }
}
