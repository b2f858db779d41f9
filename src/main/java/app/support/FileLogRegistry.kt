/*
 * Forwards each FileLogProvider call to a provider installed with setFileLogProvider, so other
 * code can use this one object. Before a provider is set, every method throws
 * IllegalStateException via error(). For the Unit methods, the Elvis operator fires only when the
 * provider is null. getLogFileUri checks the provider first, so a provider that returns a null Uri
 * passes it through instead of throwing.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Registry for [FileLogProvider] object.
 */
object FileLogRegistry : FileLogProvider {

    private var fileLogProvider: FileLogProvider? = null

    override fun writeLog(context: Context, logFile: File) {
        return fileLogProvider?.writeLog(context, logFile) ?: error("Call initialize() first!")
    }

    override fun getLogFile(): File {
        return fileLogProvider?.getLogFile() ?: error("Call initialize() first!")
    }

    override fun getLogFileUri(): Uri? {
        return (fileLogProvider ?: error("Call initialize() first!")).getLogFileUri()
    }

    override fun shareLogFile(context: Context, shareIntent: Intent, logFileUri: Uri) {
        return fileLogProvider?.shareLogFile(context, shareIntent, logFileUri)
            ?: error("Call initialize() first!")
    }

    override fun collectSupportData(supportDataId: String) {
        return fileLogProvider?.collectSupportData(supportDataId) ?: error("Call initialize() first!")
    }

    fun setFileLogProvider(fileLogProvider: FileLogProvider) {
        this.fileLogProvider = fileLogProvider
    }
}
