/*
 * Process-wide Logger that forwards every call to a replaceable delegate. It starts with a
 * ConsoleLogger, so anything logged before setup goes to the console. After setDelegate, each
 * later call goes to the new logger, and nothing logged earlier is moved. LoggerFacade.initialize
 * installs the FundamentalsLogger here.
 */
package logging

import android.content.Context
import android.net.Uri
import java.io.File

object GlobalLogger : Logger {
        /**
         * Read on every call rather than cached, so a replacement takes effect from the next call
         * onward.
         */
        private var delegate: Logger = ConsoleLogger()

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
         * Calling it again replaces the previous delegate, which then gets no further calls from
         * here; the log file, URI and support data id all come from whichever delegate is current.
         */
        fun setDelegate(value: Logger) {
            delegate = value
        }
    }
