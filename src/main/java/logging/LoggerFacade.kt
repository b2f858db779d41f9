/*
 * Entry point for logging: each Logger call is forwarded to GlobalLogger, and initialize installs
 * the file-backed logger there. Before initialize runs, calls end up in GlobalLogger's
 * ConsoleLogger; after it, they reach FileLogger through a FundamentalsLogger. The facade holds no
 * state beyond its fixed reference to GlobalLogger.
 */
package logging

import android.content.Context
import android.net.Uri
import java.io.File
import devicemeta.DeviceMetaDataProvider

object LoggerFacade : Logger {
    /**
     * Returns the object itself, so LoggerFacade.instance and LoggerFacade are the same object.
     */
    val instance: LoggerFacade get() = this
        private val delegate: GlobalLogger = GlobalLogger

        override fun saveLogFile(context: Context, logFile: File) {
            delegate.saveLogFile(context, logFile)
        }

        override fun logInfo(tag: String?, message: String?, throwable: Throwable?) {
            delegate.logInfo(tag, message, throwable)
        }

        override fun getLogUri(): Uri? = delegate.getLogUri()

        override fun logError(tag: String?, message: String?, throwable: Throwable?) {
            delegate.logError(tag, message, throwable)
        }

        override fun setSupportDataId(supportDataId: String) {
            delegate.setSupportDataId(supportDataId)
        }

        override fun logDebug(tag: String, message: String) {
            delegate.logDebug(tag, message)
        }

        override fun logErrorWithTag(tag: String, message: String) {
            delegate.logErrorWithTag(tag, message)
        }

        override fun logVerbose(tag: String, message: String) {
            delegate.logVerbose(tag, message)
        }

        override fun logMessage(message: String) {
            delegate.logMessage(message)
        }

        override fun setDsLiteActive(isDsLiteActive: Boolean) {
            delegate.setDsLiteActive(isDsLiteActive)
        }

        override fun logErrorText(message: String) {
            delegate.logErrorText(message)
        }

        override fun logText(message: String) {
            delegate.logText(message)
        }

        override fun logWarning(tag: String?, message: String?, throwable: Throwable?) {
            delegate.logWarning(tag, message, throwable)
        }

        override fun getLogDirectory(): File = delegate.getLogDirectory()

        override fun logNotice(tag: String, message: String) {
            delegate.logNotice(tag, message)
        }

        /**
         * Each call builds a new FundamentalsLogger, which sets up FileLogger again and replaces
         * the previous delegate. The context is kept by AppLoggerConfig for dark mode lookups and
         * is also passed to FileLogger, and calls logged before this stay on the console only.
         */
        fun initialize(context: Context, deviceMetaDataProvider: DeviceMetaDataProvider) {
            GlobalLogger.setDelegate(FundamentalsLogger(context, deviceMetaDataProvider))
        }
    }
