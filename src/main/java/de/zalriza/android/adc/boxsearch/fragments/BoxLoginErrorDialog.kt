/*
 * Shows a login error alert, using the title and message from its arguments when present and
 * packaged strings otherwise. In onCreate it looks up a Listener among the fragments of the parent
 * fragment manager, and only the neutral action button reports back to it.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import res.BoxSearchStrings

class BoxLoginErrorDialog : DialogFragment() {
    companion object {
        fun newInstance(title: String, message: String): BoxLoginErrorDialog =
                BoxLoginErrorDialog().apply {
                    arguments = bundleOf("TITLE_ARG" to title, "MESSAGE_ARG" to message)
                }
    }

    /**
     * Must be implemented by a fragment in the parent fragment manager, or onCreate throws.
     */
    interface Listener {
        /**
         * Called when the user presses the dialog's action button.
         */
        fun onLoginErrorDismissed()
    }

    /**
     * Set in onCreate; onCreate throws instead of leaving it null.
     */
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first matching fragment in the manager's list wins if several implement Listener.
        listener = parentFragmentManager.run {
            fragments.filterIsInstance(Listener::class.java).firstOrNull()
                    ?: throw IllegalStateException("A fragment higher up in the hierarchy must implement #BoxLoginErrorDialogListener!")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var title: String?
        var message: String?

        AlertDialog.Builder(requireContext()).apply {
            title = context?.getString(BoxSearchStrings.loginErrorTitle)
            message = context?.getString(BoxSearchStrings.loginErrorMessage)

            // With arguments present, a missing key yields null rather than the default string.
            if (arguments != null) {
                title = requireArguments().getString("TITLE_ARG")
                message = requireArguments().getString("MESSAGE_ARG")
            }

            setTitle(title)
            setMessage(message)

            // OK only dismisses; the listener is not told.
            setPositiveButton(android.R.string.ok, null)
            setNeutralButton(BoxSearchStrings.loginErrorAction) { _, _ -> listener?.onLoginErrorDismissed() }
        }.run { return create() }
    }
}
