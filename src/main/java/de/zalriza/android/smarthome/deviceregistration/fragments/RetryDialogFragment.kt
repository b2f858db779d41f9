/*
 * Shows a non-cancelable retry-or-abort alert and reports the choice as a fragment result keyed by
 * the button pressed, with an empty bundle.
 */
package de.zalriza.android.smarthome.deviceregistration.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import registration.R

/**
 * Non-cancelable dialog offering to retry or abort; the choice is reported as a fragment result.
 */
class RetryDialogFragment : DialogFragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back or outside touch, so the dialog closes only through a button.
        isCancelable = false
    }

    /**
     * Each button sets a different result key, so the listener must register for both.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.retry_dialog_title)
            .setMessage(R.string.retry_dialog_message)
            .setPositiveButton(R.string.retry) { _, _ ->
                setFragmentResult("key_result_retry", Bundle.EMPTY)
            }
            .setNegativeButton(R.string.abort) { _, _ ->
                setFragmentResult("key_result_abort", Bundle.EMPTY)
            }
            .create()
    }
}
