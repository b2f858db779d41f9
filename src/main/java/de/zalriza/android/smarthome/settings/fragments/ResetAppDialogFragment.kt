/*
 * Shows a reset confirmation dialog and passes a positive-button tap to its parent fragment.
 * onAttach binds the callback before onCreateDialog builds the alert, whose negative button only
 * dismisses. Show it through a fragment's child fragment manager, with that fragment implementing
 * the callback interface.
 */
package de.zalriza.android.smarthome.settings.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.zalriza.android.smarthome.settings.SettingsStrings

class ResetAppDialogFragment : DialogFragment() {

    interface ResetAppDialogCallbacks {

        fun resetApp()
    }

    private lateinit var callbacks: ResetAppDialogCallbacks

    /**
     * The dialog and button index go unused; confirming only calls resetApp.
     */
    private fun onResetConfirmed(di: DialogInterface, i: Int) {
        callbacks.resetApp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null parentFragment, as when shown from an activity's manager, also ends in the throw.
        if (parentFragment is ResetAppDialogCallbacks) {
            callbacks = parentFragment as ResetAppDialogCallbacks
        } else {
            throw ClassCastException("Activity $context must implement ResetAppDialogCallbacks")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive-button lambda adapts the listener signature to onResetConfirmed.
        return AlertDialog.Builder(requireContext())
            .setTitle(SettingsStrings.resetDialogTitle)
            .setMessage(SettingsStrings.resetDialogMessage)
            .setPositiveButton(SettingsStrings.resetDialogPositive) { dialog, which -> onResetConfirmed(dialog, which) }
            .setNegativeButton(SettingsStrings.resetDialogNegative, null)
            .create()
    }

    companion object {

        fun newInstance(): ResetAppDialogFragment {
            return ResetAppDialogFragment()
        }
    }
}
