/*
 * Builds an ACTION_SEND_MULTIPLE email intent from a Feedback. createEmailIntent cleans the app
 * label, writes a plain-text body of app and device details plus the user's message, and sets the
 * recipient and subject from string resources. It then runs the two attach helpers, which each add
 * a URI to one shared list only when the matching choice is set and a URI exists. That list
 * becomes the intent's EXTRA_STREAM.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.res.FeedbackResources
import app.support.AppDataRegistry
import app.support.FileLogRegistry

/**
 * Utility object that creates an email [Intent] to let the user send feedback.
 */
object FeedbackIntentFactory {

    /**
     * attach app logs to an intent and add its uris to a list of attachments.
     */
    private fun attachLogs(
        context: Context,
        attachments: ArrayList<Uri>,
        feedback: Feedback,
        shareIntent: Intent,
    ) {
        // Attaches only when the user opted in and a log file URI is available; otherwise the list
        // and intent are left untouched.
        val logFileUri = FileLogRegistry.getLogFileUri()
        if (feedback.wantToSendLogs && logFileUri != null) {
            FileLogRegistry.shareLogFile(context, shareIntent, logFileUri)
            attachments.add(logFileUri)
        }
    }

    /**
     * attach support data to an intent and add its uris to a list of attachments.
     */
    private fun attachSupportData(
        context: Context,
        attachments: ArrayList<Uri>,
        feedback: Feedback,
        shareIntent: Intent,
    ) {
        // Copied to a local so the null check smart-casts, which the mutable property itself would
        // not allow.
        val supportDataFileUri = feedback.supportDataFileUri
        if (feedback.wantToSendSupportData && supportDataFileUri != null) {
            FileLogRegistry.shareLogFile(context, shareIntent, supportDataFileUri)
            attachments.add(supportDataFileUri)
        }
    }

    /**
     * Each line is a label and value ending in a newline; optional lines follow the fixed header
     * only when their field has a value.
     */
    private fun buildFeedbackBody(context: Context, applicationName: String, feedback: Feedback): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("App: $applicationName")
            .append('\n')
            .append("Package: ${context.applicationInfo.packageName}")
            .append('\n')
            .append("Version: ${AppDataRegistry.getAppVersion(context)}")
            .append('\n')
            .append("Device: ${AppDataRegistry.getAppId()}")
            .append('\n')
            .append("OS: Android ${Build.VERSION.RELEASE}")
            .append('\n')
            .append("DarkMode enabled: ${AppDataRegistry.isDataCollectionEnabled(context)}")
            .append('\n')

        if (feedback.supportDataId != null) {
            stringBuilder.append("SupportDataID: ${feedback.supportDataId}").append('\n')
        }

        // Blank strings are skipped as well as null, so a whitespace-only error adds no line.
        if (!feedback.lastKnownError.isNullOrBlank()) {
            stringBuilder.append("LastKnownError: ${feedback.lastKnownError}").append('\n')
        }
        if (feedback.isDsliteStatusEnabled != null) {
            stringBuilder.append("DS-Lite: ${feedback.isDsliteStatusEnabled}").append('\n')
        }

        // trimIndent drops the first and last blank lines and the shared indentation, leaving two
        // lines; a null model or version prints as the text null.
        stringBuilder.append(
            """
            Associated:  ${feedback.boxModel}
            FRITZ!OS:  ${feedback.fritzOsVersion}
        """.trimIndent()
        )
            .append('\n')
        // The user's message sits between two dashed separators, after an empty line.
        stringBuilder.append("--------------------")
            .append('\n')
            .append("Feedback:")
            .append('\n')
            .append('\n')
            .append(feedback.message)
            .append('\n')
            .append("--------------------")
            .append('\n')

        return stringBuilder.toString()
    }

    /**
     * Removes U+2060 word joiners and turns U+00A0 no-break spaces into plain spaces, so the label
     * reads normally in the subject and body.
     */
    private fun sanitizeAppName(appName: String): String {
        return appName
            .replace("\u2060", "")
            .replace("\u00A0", " ")
    }

    /**
     * Creates a feedback [Intent] to send an email.
     */
    fun createEmailIntent(context: Context, feedback: Feedback): Intent {
        val appName = FeedbackIntentFactory.sanitizeAppName(
            context.getString(context.applicationInfo.labelRes),
        )
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(FeedbackResources.EMAIL_RES)))
            putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(context, appName, feedback))
            putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(
                    FeedbackResources.SUBJECT_RES,
                    appName,
                    AppDataRegistry.getAppVersion(context),
                    Build.VERSION.RELEASE,
                ),
            )
            // Lets the receiving mail app read the content URIs attached below.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val uris = ArrayList<Uri>()

        attachLogs(context, uris, feedback, emailIntent)
        attachSupportData(context, uris, feedback, emailIntent)
        // Set even when the list is empty, so the intent always carries EXTRA_STREAM.
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)

        return emailIntent
    }
}
