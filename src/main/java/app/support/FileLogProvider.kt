package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Provides methods that are needed to share a file log.
 */
interface FileLogProvider {

    /**
     * Writes a log file.
     */
    fun writeLog(context: Context, logFile: File)

    /**
     * Location of the log file.
     */
    fun getLogFile(): File

    /**
     * Uri of the log file.
     */
    fun getLogFileUri(): Uri?

    /**
     * Shares the log file.
     */
    fun shareLogFile(context: Context, shareIntent: Intent, logFileUri: Uri)

    /**
     * Collects support data.
     */
    fun collectSupportData(supportDataId: String)
}
