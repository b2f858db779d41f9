/*
 * Shows an alert asking the user to confirm and reports the answer to the FeedbackFragment that is
 * registered under the tag "FeedbackFragment" in the activity's fragment manager. OK either starts
 * authentication or grants permission, depending on the flag stored by newInstance. The Cancel
 * button and cancelling the dialog (back or outside touch) both report a refusal. The flag is kept
 * in the arguments bundle, so it is still there after the dialog is recreated.
 */
package app.telbevia.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.res.FeedbackResources

class AuthenticationDialog : DialogFragment() {

    /**
     * Each access runs a new lookup by tag, so there is no stale reference after the fragment is
     * recreated. It throws if nothing is registered under that tag or the fragment there is
     * another type, so every button press depends on the host adding FeedbackFragment with exactly
     * this tag.
     */
    private val feedbackFragment: FeedbackFragment
        get() {
            val fragment =
                requireActivity().supportFragmentManager.findFragmentByTag("FeedbackFragment")

            return fragment as? FeedbackFragment
                ?: throw IllegalStateException("No FeedbackFragment with tag FeedbackFragment found. Are you sure you added the Fragment with the proper TAG?")
        }

    private fun rejectAuthentication() {
        feedbackFragment.onPermissionResult(false)
    }

    private fun handlePositiveClick(
        requestAuthentication: Boolean,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        // True hands off to the authentication flow, and permission is not granted yet; false
        // grants permission at once.
        if (requestAuthentication) {
            feedbackFragment.onRequestAuthentication()
        } else {
            feedbackFragment.onPermissionResult(true)
        }

        dismiss()
    }

    private fun handleNegativeClick(dialogInterface: DialogInterface, which: Int) {
        rejectAuthentication()
        dismiss()
    }

    /**
     * A button press dismisses the dialog rather than cancelling it, so a refusal is sent only
     * once: from handleNegativeClick for Cancel, and from here for back or outside touch.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        rejectAuthentication()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // With no arguments or no key this falls back to false, so OK means a plain permission
        // grant.
        val requestAuthentication = arguments?.getBoolean("requestAuthentication", false) ?: false

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(FeedbackResources.authenticationTitle)
        builder.setMessage(FeedbackResources.authenticationMessage)

        builder.setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int ->
            handlePositiveClick(
                requestAuthentication,
                dialogInterface,
                i
            )
        }

        builder.setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
            handleNegativeClick(
                dialogInterface,
                i
            )
        }

        return builder.create()
    }

    companion object {
        /**
         * The flag goes into arguments rather than a constructor parameter, because the framework
         * restores arguments when it recreates the fragment with its no-argument constructor.
         */
        fun newInstance(requestAuthentication: Boolean): AuthenticationDialog {

            val dialog = AuthenticationDialog()
            dialog.arguments = bundleOf(
                "requestAuthentication" to requestAuthentication
            )

            return dialog
        }
    }

}
