/*
 * Shows an AlertDialog that asks for a box IP address, checks it against Android's IP pattern, and
 * passes a matching address to a BoxIpInputDialogViewActionHandler before dismissing. The positive
 * button's listener is replaced after the dialog is shown, so an entry that does not match keeps
 * the dialog open and shows an error. The typed text is saved under a bundle key when state is
 * saved and restored when the dialog is rebuilt.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import res.BoxSearchLayoutIds
import res.BoxSearchStrings
import res.ViewIds

class BoxIpInputDialog : DialogFragment() {

    /**
     * Tries the parent fragment first, then the context; null when neither implements the interface.
     */
    private fun findActionHandler(): BoxIpInputDialogViewActionHandler? {
        var actionHandler: BoxIpInputDialogViewActionHandler? = null
        if (parentFragment is BoxIpInputDialogViewActionHandler) {
            actionHandler = parentFragment as BoxIpInputDialogViewActionHandler
        } else if (context is BoxIpInputDialogViewActionHandler) {
            actionHandler = context as BoxIpInputDialogViewActionHandler?
        }
        if (actionHandler == null) {
            Exception("tried to access BoxIpInputDialogs ViewActionHandler but couldn't find any")
        }
        return actionHandler
    }

    private fun onConfirmClicked(view: View) {
        val dialog = dialog

        val inputLayout = dialog?.findViewById<TextInputLayout>(ViewIds.boxIpInputLayout)

        val inputText = inputLayout?.editText?.text

        // Calling toString on a null text gives the string "null", which fails the pattern and
        // leads to the error branch.
        val input = inputText.toString()
        // Patterns.IP_ADDRESS accepts IPv4 form, four dot-separated numbers; any other input,
        // including an empty field, shows the invalid-address error.
        if (Patterns.IP_ADDRESS.matcher(input).matches()) {
            val actionHandler = findActionHandler()
            // The handler call is skipped when none is found, but dismiss still runs.
            actionHandler?.onBoxIpEntered(input)

            dismiss()
        } else {
            inputLayout?.error = context?.getString(BoxSearchStrings.invalidIpAddress)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val dialog = dialog
        val inputLayout = dialog?.findViewById<TextInputLayout>(ViewIds.boxIpInputLayout)

        // The key must match the one read in onCreateDialog.
        outState.putString("bundle_key_ip", inputLayout?.editText?.text.toString())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(BoxSearchLayoutIds.boxIpInputDialog, null)
        builder.setView(dialogView)

        builder
            .setTitle(BoxSearchStrings.boxIpInputPrompt)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, null)

        // Empty on first creation; after recreation it holds the text saved in
        // onSaveInstanceState.
        val boxIp = savedInstanceState?.getString("bundle_key_ip") ?: ""
        dialogView.findViewById<TextInputLayout>(ViewIds.boxIpInputLayout).editText?.setText(boxIp)


        val dialog = builder.create()
        val dialogFragment = this
        // getButton returns the button only once the dialog is shown, so the click listener is
        // attached here.
        dialog.setOnShowListener { di ->
            run {

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    dialogFragment.onConfirmClicked(it)
                }
            }
        }

        return dialog
    }

    /**
     * Named companion with no members.
     */
    companion object BoxIpInputDialogFactory
}
