/*
 * Writes uncaught exceptions to FileLogger and then passes them on to the previous default
 * handler. If FileLogger is not yet set up, init creates it with default support data.
 */
package de.zalriza.android.fundamentals.utils

import android.content.Context
import de.zalriza.android.fundamentals.logger.FileLogger
import de.zalriza.android.fundamentals.logger.SupportDataBuilder

class LoggingExceptionHandler(
    context: Context
) : Thread.UncaughtExceptionHandler {

    companion object {
        private const val LOG_TAG = "ExceptionHandler"
    }

    /**
     * This is captured at construction, so the handler must be built before it is installed as the
     * default; otherwise it would forward to itself.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler =
        Thread.getDefaultUncaughtExceptionHandler()!!

    init {

        if (!FileLogger.isInstantiated) {
            FileLogger.instantiate2(
                context,
                SupportDataBuilder.DefaultSupportData()
            )
            FileLogger.logWarn("FileLog instantiated with empty meta data! Instantiate FileLog first to fix this.")
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {

        FileLogger.logErrorWithException(LOG_TAG, "Uncaught Exception", throwable)
        FileLogger.logErrorWithTag(LOG_TAG, "\n\n")

        defaultHandler.uncaughtException(thread, throwable)
    }
}
