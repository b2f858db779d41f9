/*
 * Logging contract implemented by ConsoleLogger, FundamentalsLogger, GlobalLogger and
 * LoggerFacade. The methods taking a tag, message and throwable accept nulls, while the tagged and
 * single-message methods require non-null strings. getLogUri may return null, and ConsoleLogger
 * ignores the setters.
 */
package logging

import android.content.Context
import android.net.Uri
import java.io.File

interface Logger {

        fun saveLogFile(context: Context, logFile: File)
        fun logInfo(tag: String?, message: String?, throwable: Throwable?)
        fun getLogUri(): Uri?
        fun logError(tag: String?, message: String?, throwable: Throwable?)
        fun setSupportDataId(supportDataId: String)
        fun logDebug(tag: String, message: String)
        fun logErrorWithTag(tag: String, message: String)
        fun logVerbose(tag: String, message: String)
        fun logMessage(message: String)
        fun setDsLiteActive(isDsLiteActive: Boolean)
        fun logErrorText(message: String)
        fun logText(message: String)
        fun logWarning(tag: String?, message: String?, throwable: Throwable?)
        fun getLogDirectory(): File
        fun logNotice(tag: String, message: String)
    }
