package util

import android.util.Patterns
import core.Logger
import logging.LoggerFacade

/**
 * Gives the box client a logger that writes through LoggerFacade under a fixed tag.
 */
object LoggerFactory {
    val instance: LoggerFactory get() = this

    fun getLogger(tag: String): Logger = object : Logger() {
        override fun logMessage(message: String?) {
            LoggerFacade.logDebug(tag, message.toString())
        }

        override fun logError(exception: Exception?) {
            LoggerFacade.logError(tag, exception?.message, exception)
        }
    }

    /** Whether [domain] is a host name a box may report for its DDNS address (TelbeViaResource adopts only such). */
    fun isValidDomain(domain: String): Boolean = Patterns.DOMAIN_NAME.matcher(domain).matches()
}
