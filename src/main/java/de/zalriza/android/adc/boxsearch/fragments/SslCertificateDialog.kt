/*
 * Asks whether to trust a box's certificate. newInstance packs the box id, the fingerprint, a
 * temporary-or-permanent flag and an optional error message into arguments. onAttach requires the
 * host context to implement Callbacks. onCreateDialog builds a non-cancelable alert from those
 * arguments, and its trust button calls the Callbacks method that the flag selects.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import app.box.CertificateFingerprint
import res.BoxSearchStrings

class SslCertificateDialog : DialogFragment() {
    companion object {
        fun newInstance(
                boxId: String,
                certificateFingerprint: CertificateFingerprint,
                trustTemporarily: Boolean,
                errorMessage: String?
        ): SslCertificateDialog {
            val args = bundleOf(
                    "certificate_error_extra_box_id" to boxId,
                    "certificate_error_extra_fingerprint" to certificateFingerprint,
                    "certificate_error_extra_temp_trust" to trustTemporarily
            )

            // The key is set only when a message exists, so reading it back gives null otherwise.
            errorMessage?.let { args.putString("certificate_error_extra_error_message", it) }

            return SslCertificateDialog().apply { arguments = args }
        }
    }

    /**
     * Assigned in onAttach, which runs before the dialog is built, so the button handler can use
     * it.
     */
    private lateinit var callbacks: Callbacks

    interface Callbacks {

        fun onCertificateTrustedTemporarily(boxId: String, certificateFingerprint: CertificateFingerprint)

        fun onCertificateTrustedPermanently(boxId: String, certificateFingerprint: CertificateFingerprint)
    }

    /**
     * The host context itself must implement Callbacks; otherwise attaching fails.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callbacks)
            callbacks = context
        else
            throw ClassCastException("$context must implement SslCertificateDialogCallbacks")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A non-null arguments bundle returns from inside this block; execution falls through only
        // when there are no arguments.
        arguments?.run {
            val boxId = getString("certificate_error_extra_box_id")
                    ?: throw IllegalArgumentException("boxId must not be null")

            val fingerprint = getParcelable<CertificateFingerprint>("certificate_error_extra_fingerprint")
                    ?: throw IllegalArgumentException("CertificateFingerprint must not be null")

            // Throws if the fingerprint has no user-friendly form.
            val fingerPrintString = fingerprint.userFriendlyCertificateFingerprint!!

            // A missing flag defaults to temporary trust.
            val trustTemporarily = getBoolean("certificate_error_extra_temp_trust", true)

            val errorMessage = getString("certificate_error_extra_error_message")

            // An empty error message counts as none: "" gives certificateMessage with only the
            // fingerprint.
            val message = when {
                errorMessage != null && errorMessage.isNotEmpty() -> this@SslCertificateDialog.getString(BoxSearchStrings.certificateMessageWithError, errorMessage, fingerPrintString)
                else -> this@SslCertificateDialog.getString(BoxSearchStrings.certificateMessage, fingerPrintString)
            }

            // Together with setCancelable below, the back key and outside taps cannot dismiss it;
            // the user must press a button.
            isCancelable = false

            return AlertDialog.Builder(requireContext()).apply {
                setTitle(BoxSearchStrings.certificateDialogTitle)
                setMessage(message)

                // true calls the temporary callback and false the permanent one; Cancel only
                // dismisses.
                setPositiveButton(getString(BoxSearchStrings.trustCertificate)) { _, _: Int ->
                    when (trustTemporarily) {
                        true -> callbacks.onCertificateTrustedTemporarily(boxId, fingerprint)
                        false -> callbacks.onCertificateTrustedPermanently(boxId, fingerprint)
                    }
                }

                setNegativeButton(android.R.string.cancel, null)
            }.apply {
                setCancelable(false)
            }.run { create() }
        }
        throw IllegalArgumentException("Arguments must not be null. Seems like you did not use newInstance to create this fragment")
    }
}
