/*
 * Shows a one-button alert with the support-data error title and message. FeedbackFragment shows
 * it on the Failure state after removing the hint dialog.
 */
package app.telbevia.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.res.FeedbackResources

class SupportDataErrorDialog: DialogFragment() {

    private fun dismissOnOk(dialog: DialogInterface, which: Int) {
        this.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(FeedbackResources.supportDataErrorTitle)
        builder.setMessage(FeedbackResources.supportDataErrorMessage)
        // OK only dismisses the dialog; unlike AuthenticationDialog, nothing is reported back to
        // the feedback screen.
        builder.setPositiveButton(android.R.string.ok) { dialog: DialogInterface, which: Int -> dismissOnOk(dialog, which)}

        return builder.create()
    }

    companion object {
    }
}
