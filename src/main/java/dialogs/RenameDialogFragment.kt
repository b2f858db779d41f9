/*
 * Builds an AlertDialog whose view stacks two inflated layouts, the name field and a button row,
 * in a vertical LinearLayout, with a title chosen by the rename type. A rename tap trims the text,
 * rejects an empty name, swaps the button for a progress bar and posts the result; until the host
 * answers, the button stays hidden. The typed text is kept in the saved state under "name".
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.smarthome.R

/**
 * Asks for a new name. The name goes to the host as the fragment result "newName" (with the
 * identifier when one was given); the host reports back through onRenameSucceeded or showError.
 */
class RenameDialogFragment : DialogFragment() {

    enum class RenameType { DEVICE, GROUP, SCENARIO, TEMPLATE, ENERGY_METER }

    private lateinit var inputLayout: TextInputLayout
    private lateinit var renameButton: Button
    private lateinit var progressIndicator: ProgressBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The type travels as its enum name; a missing or unknown name throws here, so instances
        // come from newInstance.
        val type = RenameType.valueOf(args.getString("type")!!)
        val titleId = when (type) {
            // An energy meter shares the device title.
            RenameType.DEVICE, RenameType.ENERGY_METER -> R.string.rename_device_title
            RenameType.GROUP -> R.string.rename_group_title
            RenameType.SCENARIO -> R.string.rename_scenario_title
            RenameType.TEMPLATE -> R.string.rename_template_title
        }
        val builder = AlertDialog.Builder(requireActivity())
        // Inflating with the builder's context gives the views the dialog theme.
        val inflater = LayoutInflater.from(builder.context)
        val input = inflater.inflate(R.layout.dialog_rename_input, null)
        val buttons = inflater.inflate(R.layout.dialog_rename_buttons, null)
        inputLayout = input.findViewById<TextInputLayout>(R.id.input_layout_name)!!
        // Saved text wins over the argument, so edits survive recreation; the first time, the
        // current name is shown.
        inputLayout.editText!!.setText(savedInstanceState?.getString("name") ?: args.getString("name"))
        buttons.findViewById<Button>(R.id.button_cancel)!!.setOnClickListener { dismiss() }
        renameButton = buttons.findViewById<Button>(R.id.button_rename)!!
        // The identifier may be null and is passed on as it is.
        renameButton.setOnClickListener { onRenameClicked(args.getString("identifier")) }
        progressIndicator = buttons.findViewById<ProgressBar>(R.id.progress_indicator)!!
        val content = LinearLayout(builder.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(buttons)
        }
        return builder.setTitle(titleId).setView(content).create()
    }

    private fun onRenameClicked(identifier: String?) {
        val newName = inputLayout.editText!!.text.toString().trim()
        // An empty name is not sent.
        if (newName.isEmpty()) {
            inputLayout.error = getString(R.string.rename_empty_error)
            return
        }
        inputLayout.error = null
        renameButton.visibility = View.INVISIBLE
        progressIndicator.visibility = View.VISIBLE
        setFragmentResult("newName", bundleOf("newName" to newName, "identifier" to identifier))
    }

    /**
     * Called by the host after a failed rename; it uses the views, so it is only valid once
     * onCreateDialog has run. The string needs a placeholder for the code.
     */
    fun showError(code: Int) {
        renameButton.visibility = View.VISIBLE
        progressIndicator.visibility = View.GONE
        inputLayout.error = getString(R.string.rename_failed, code)
    }

    fun onRenameSucceeded() {
        dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The check covers a save before onCreateDialog has set the views.
        if (::inputLayout.isInitialized) outState.putString("name", inputLayout.editText?.text?.toString())
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun newInstance(type: RenameType, currentName: String, identifier: String? = null): RenameDialogFragment =
            RenameDialogFragment().apply {
                // A null identifier is stored as a null string, which the click handler reads back
                // as null.
                arguments = bundleOf("type" to type.name, "name" to currentName, "identifier" to identifier)
            }
    }
}
