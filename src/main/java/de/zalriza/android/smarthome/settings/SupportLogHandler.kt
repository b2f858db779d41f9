/*
 * Connects the support library's file-log interface to the app logger, which handles writing,
 * locating and exposing the log. Sharing passes the intent and log URI to a device utility and
 * does not start the intent itself.
 */
package de.zalriza.android.smarthome.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.support.FileLogProvider
import de.zalriza.android.fundamentals.utils.DeviceUtils
import logging.LoggerFacade
import java.io.File

class SupportLogHandler : FileLogProvider {

    override fun writeLog(context: Context, logFile: File) {
        LoggerFacade.saveLogFile(context, logFile);
    }

    override fun getLogFile(): File {
        return LoggerFacade.getLogDirectory();
    }

    /**
     * Nullable because no URI may be available, so callers must check the result before sharing.
     */
    override fun getLogFileUri(): Uri? {
        return LoggerFacade.getLogUri();
    }


    override fun shareLogFile(
        context: Context,
        shareIntent: Intent,
        logFileUri: Uri
    ) {
        DeviceUtils.grantUriPermissionsForIntent(context, shareIntent, logFileUri);
    }

    override fun collectSupportData(supportDataId: String) {
        // Only hands the id to the logger and collects nothing here.
        LoggerFacade.setSupportDataId(supportDataId);
    }
}
