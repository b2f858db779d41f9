/*
 * Declares three log levels where tag and throwable are optional, so only message must be given.
 */
package app.logging

interface Logger {
    fun logError(tag: String = "", message: String, throwable: Throwable? = null)
    fun logWarning(tag: String = "", message: String, throwable: Throwable? = null)
    fun log(tag: String = "", message: String, throwable: Throwable? = null)
}
