/*
 * Mutable record of one feedback report: the mode is fixed, the other fields can be filled in
 * later, and logs are attached by default while support data is not.
 */
package app.feedback

import android.net.Uri
import app.telbevia.dialog.FeedbackFragment.FeedbackMode

data class Feedback(
    val mode: FeedbackMode,
    var message: String = "",
    val logData: String? = null,
    var supportDataFileUri: Uri? = null,
    var supportDataId: String? = null,
    var fritzOsVersion: String? = null,
    var boxModel: String? = null,
    var lastKnownError: String? = null,
    var isDsliteStatusEnabled: Boolean? = null,
    var wantToSendLogs: Boolean = true,
    var wantToSendSupportData: Boolean = false,
)
