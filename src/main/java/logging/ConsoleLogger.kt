/*
 * Writes log calls to the console: error methods print to System.err and all others, including
 * warnings, to System.out. File and session operations do nothing, getLogUri returns null, and
 * getLogDirectory returns a File with an empty path. GlobalLogger uses it until another delegate
 * is set.
 */
package logging

import android.content.Context
import android.net.Uri
import java.io.File

class ConsoleLogger : Logger {
        override fun saveLogFile(context: Context, logFile: File) {
        }

        override fun logInfo(tag: String?, message: String?, throwable: Throwable?) {
            // String templates print nulls as "null" and print the throwable through toString
            // without a stack trace, so logInfo(null, "x", null) prints "null : x " followed by a
            // line "null".
            println("$tag : $message \n$throwable")
        }

        override fun getLogUri(): Uri? {
            return null
        }

        override fun logError(tag: String?, message: String?, throwable: Throwable?) {
            System.err.println("$tag : $message \n$throwable")
        }

        override fun setSupportDataId(supportDataId: String) {
        }

        override fun logDebug(tag: String, message: String) {
            println("$tag : $message")
        }

        override fun logErrorWithTag(tag: String, message: String) {
            System.err.println("$tag : $message")
        }

        override fun logVerbose(tag: String, message: String) {
            println("$tag : $message")
        }

        override fun logMessage(message: String) {
            println(message)
        }

        override fun setDsLiteActive(isDsLiteActive: Boolean) {
        }

        override fun logErrorText(message: String) {
            System.err.println(message)
        }

        override fun logText(message: String) {
            println(message)
        }

        override fun logWarning(tag: String?, message: String?, throwable: Throwable?) {
            println("$tag : $message \n$throwable")
        }

        override fun getLogDirectory(): File {
            return File("")
        }

        override fun logNotice(tag: String, message: String) {
            println("$tag : $message")
        }
    }
