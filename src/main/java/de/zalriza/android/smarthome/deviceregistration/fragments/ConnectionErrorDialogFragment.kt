/*
 * Builds a non-cancelable alert for a connection error whose message depends on whether the error
 * is local. The local flag travels through the fragment arguments from newInstance to
 * onCreateDialog. Button presses are reported back as fragment results with empty bundles, so the
 * listener tells retry from abort by the result key alone.
 */
package de.zalriza.android.smarthome.deviceregistration.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import registration.R

/**
 * Non-cancelable dialog shown on a connection error. A retry is only offered for local errors;
 * the choice is reported as a fragment result.
 */
class ConnectionErrorDialogFragment : DialogFragment() {

    companion object {
        /**
         * Passing null stores a null value, which the argument read treats like true.
         */
        fun newInstance(isLocalError: Boolean?): ConnectionErrorDialogFragment {
            val fragment = ConnectionErrorDialogFragment()
            fragment.arguments = bundleOf("key_argument_is_local_error" to isLocalError)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through a
        // button that sets a result.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bundle.getBoolean returns the default when the key is absent or the value is not a
        // Boolean, so null or missing arguments count as a local error.
        val isLocalError = requireArguments().getBoolean("key_argument_is_local_error", true)
        val message = if (isLocalError) {
            R.string.connection_error_local_message
        } else {
            R.string.connection_error_remote_message
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.connection_error_title))
            .setMessage(message)
            .setNegativeButton(R.string.cancel) { _, _ ->
                setFragmentResult("key_connection_error_result_abort", Bundle.EMPTY)
            }
        // Remote errors get only the cancel button, so abort is their only possible result.
        if (isLocalError) {
            builder.setPositiveButton(R.string.retry) { _, _ ->
                setFragmentResult("key_connection_error_result_retry", Bundle.EMPTY)
            }
        }
        return builder.create()
    }
}
