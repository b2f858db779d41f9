package de.zalriza.android.smarthome.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.support.FileLogProvider
import de.zalriza.android.fundamentals.utils.DeviceUtils
import logging.Logger
import java.io.File

/**
 * Adapts Logger to the FileLogProvider interface used by the support screen.
 */
class SupportLogHandler : FileLogProvider {

    override fun writeLog(context: Context, logFile: File) {
        Logger.saveLogFile(context, logFile);
    }

    override fun getLogFile(): File? {
        return Logger.logDirectory;
    }

    override fun getLogFileUri(): Uri? {
        return Logger.logUri;
    }


    override fun shareLogFile(
        context: Context,
        shareIntent: Intent,
        logFileUri: Uri
    ) {
        // Only grants URI permissions on the intent. Starting the share is left to the caller.
        DeviceUtils.grantUriPermissionsForIntent(context, shareIntent, logFileUri);
    }

    override fun collectSupportData(supportDataId: String) {
        // Only hands the id to Logger and collects nothing here.
        Logger.setSupportDataId(supportDataId);
    }
}
