package app.telbevia.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.res.FeedbackResources

/**
 * Tells the user that the box creates its support data; FeedbackFragment shows it while the
 * support data loads and removes it when loading fails.
 */
class ConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(FeedbackResources.supportDataHintTitle)
            .setMessage(FeedbackResources.supportDataHintMessage)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .create()
    }
}
