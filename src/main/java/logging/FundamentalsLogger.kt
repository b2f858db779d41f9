/*
 * Logger that forwards every call to FileLogger's static methods. Creating an instance sets up
 * FileLogger with an AppLoggerConfig and then turns off Android log output in
 * app.diagnostics.Logger, so file logging is ready before the object is used.
 * LoggerFacade.initialize creates it and installs it as GlobalLogger's delegate, and every
 * instance calls the same FileLogger.
 */
package logging

import android.content.Context
import android.net.Uri
import java.io.File
import devicemeta.DeviceMetaDataProvider
import de.zalriza.android.fundamentals.logger.FileLogger

class FundamentalsLogger(
        context: Context,
        deviceMetaDataProvider: DeviceMetaDataProvider
    ) : Logger {

        init {
            // Each construction calls instantiate2 again with a new AppLoggerConfig.
            FileLogger.instantiate2(context, AppLoggerConfig(context, deviceMetaDataProvider))
            // Turns off Android log output in app.diagnostics.Logger after FileLogger is set up.
            app.diagnostics.Logger.setUseAndroidLog(false)
        }

        override fun saveLogFile(context: Context, logFile: File) {
            FileLogger.openLogActivity(context, logFile)
        }

        override fun logInfo(tag: String?, message: String?, throwable: Throwable?) {
            // Info maps to FileLogger's debug level, so logInfo and logText share a level.
            FileLogger.logDebugWithException(tag, message, throwable)
        }

        override fun getLogUri(): Uri? = FileLogger.getFileUri()

        override fun logError(tag: String?, message: String?, throwable: Throwable?) {
            FileLogger.logErrorWithException(tag, message, throwable)
        }

        override fun setSupportDataId(supportDataId: String) {
            FileLogger.setSupportDataIdFromCompanion(supportDataId)
        }

        override fun logDebug(tag: String, message: String) {
            FileLogger.logDebugWithTag(tag, message)
        }

        override fun logErrorWithTag(tag: String, message: String) {
            FileLogger.logErrorWithTag(tag, message)
        }

        override fun logVerbose(tag: String, message: String) {
            // Verbose is written at FileLogger's info level.
            FileLogger.logInfoWithTag(tag, message)
        }

        override fun logMessage(message: String) {
            // Plain messages are written at warn level, as are logNotice entries.
            FileLogger.logWarn(message)
        }

        override fun setDsLiteActive(isDsLiteActive: Boolean) {
            FileLogger.setDsliteStatus(isDsLiteActive)
        }

        override fun logErrorText(message: String) {
            FileLogger.logError(message)
        }

        override fun logText(message: String) {
            // Untagged text goes to debug level, while logErrorText goes to error level.
            FileLogger.logDebug(message)
        }

        override fun logWarning(tag: String?, message: String?, throwable: Throwable?) {
            FileLogger.logWarnWithException(tag, message, throwable)
        }

        override fun logNotice(tag: String, message: String) {
            FileLogger.logWarnWithTag(tag, message)
        }

        /**
         * Returns FileLogger.logFile as the log directory.
         */
        override fun getLogDirectory(): File = FileLogger.logFile
    }
