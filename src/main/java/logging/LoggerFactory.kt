/*
 * Creates app.logging2 loggers backed by LoggerFacade: e maps to logError and d to logInfo, which
 * FundamentalsLogger writes at debug level.
 */
package logging

import app.logging2.Logger as AppLogger

object LoggerFactory {
    val instance: LoggerFactory get() = this
    fun createLogger(): AppLogger = LoggerAdapter()

    private class LoggerAdapter : AppLogger {
        override fun e(tag: String, message: String, exception: Throwable?) {
            LoggerFacade.logError(tag, message, exception)
        }

        override fun d(tag: String, message: String, exception: Throwable?) {
            LoggerFacade.logInfo(tag, message, exception)
        }
    }
}
