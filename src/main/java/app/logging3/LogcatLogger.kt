/*
 * Adapts the Logger callbacks onto LoggerFacade: errors go to logError along with the throwable,
 * warnings go to logVerbose, and info messages go to logErrorWithTag.
 */
package app.logging3

import acm.callbacks.Logger
import logging.LoggerFacade

class LogcatLogger : Logger {

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        LoggerFacade.logError(tag, message, throwable)
    }

    override fun logWarning(tag: String, message: String) {
        LoggerFacade.logVerbose(tag, message)
    }

    override fun logInfo(tag: String, message: String) {
        LoggerFacade.logErrorWithTag(tag, message)
    }
}
