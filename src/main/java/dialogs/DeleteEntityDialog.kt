/*
 * Asks the user to confirm deleting an entity identified by id and EntityType, and reports the
 * choice to the parent through fragment results instead of deleting anything itself. Delete posts
 * "deleted_entity" with the id and type and swaps the delete button for a progress indicator;
 * cancel posts "canceled" and dismisses. restoreIdle and resetAndDismiss are public so the caller
 * can end the loading state. The loading flag is saved so a recreated dialog shows the same state.
 */
package dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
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
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.LayoutIds2
import de.zalriza.android.smarthome.details.ViewIds

class DeleteEntityDialog : DialogFragment() {

    private lateinit var deleteButton: Button
    private lateinit var progressIndicator: ProgressBar
    /**
     * Mirrors whether the progress indicator is showing; persisted in onSaveInstanceState.
     */
    private var isLoading = false

    companion object {
        /**
         * entityName may be null; it is only used as the format argument of the title string.
         */
        fun newInstance(entityId: String, type: EntityType, entityName: String?): DeleteEntityDialog {
            val args = bundleOf(
                "entity_id" to entityId,
                "type" to type,
                "name" to entityName
            )
            val dialog = DeleteEntityDialog()
            dialog.arguments = args
            return dialog
        }
    }

    private fun showIdleState() {
        isLoading = false
        deleteButton.visibility = View.VISIBLE
        progressIndicator.visibility = View.INVISIBLE
    }

    /**
     * Builds only the button bar; the title and optional message come from the AlertDialog
     * builder.
     */
    @SuppressLint("UseGetLayoutInflater")
    private fun createContentView(
        dialogThemeContext: Context,
        entityId: String,
        type: EntityType,
        restoredLoadingState: Boolean
    ): View {
        val buttonContainer = LayoutInflater
            .from(dialogThemeContext)
            .inflate(LayoutIds2.dialogDeleteEntityButtons, null)

        val dialogContent = LinearLayout(context)
        dialogContent.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialogContent.orientation = LinearLayout.VERTICAL
        dialogContent.addView(buttonContainer)

        // cancel button
        buttonContainer.findViewById<Button>(ViewIds.buttonCancel).setOnClickListener { view ->
            onCancelClicked(view)
        }

        // delete button
        deleteButton = buttonContainer.findViewById(ViewIds.buttonDelete)
        deleteButton.setOnClickListener { view ->
            onDeleteClicked(entityId, type, view)
        }

        // progress indicator
        progressIndicator = buttonContainer.findViewById(ViewIds.progressIndicator)

        // A dialog recreated mid-deletion keeps showing progress instead of the delete button.
        if (restoredLoadingState) {
            showLoadingState()
        } else {
            showIdleState()
        }

        return dialogContent
    }

    /**
     * Posts an empty result so a listener on "canceled" can tell cancellation apart from deletion.
     */
    private fun onCancelClicked(view: View) {
        setFragmentResult("canceled", Bundle.EMPTY)
        dismiss()
    }

    /**
     * The dialog stays open in the loading state after posting the result; only restoreIdle or
     * resetAndDismiss leaves it.
     */
    private fun onDeleteClicked(entityId: String, type: EntityType, view: View) {
        setFragmentResult(
            "deleted_entity",
            bundleOf(
                "deleted_entity_id" to entityId,
                "deleted_entity_type" to type
            )
        )
        showLoadingState()
    }

    private fun showLoadingState() {
        isLoading = true
        deleteButton.visibility = View.INVISIBLE
        progressIndicator.visibility = View.VISIBLE
    }

    /**
     * Brings the delete button back, for example after a failed deletion, without closing the
     * dialog.
     */
    fun restoreIdle() {
        showIdleState()
    }

    /**
     * Resets the flag before dismissing so the visible state and the saved state agree.
     */
    fun resetAndDismiss() {
        showIdleState()
        dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isLoading", isLoading)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // From API 33 the type-safe getSerializable overload is used; older versions use the
        // untyped call, and both casts throw if "type" is missing.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable("type", EntityType::class.java) as EntityType
        } else {
            requireArguments().getSerializable("type") as EntityType
        }

        val entityName = requireArguments().getString("name")
        // The id is required, while a missing name is tolerated.
        val entityId = requireArguments().getString("entity_id") ?: throw IllegalArgumentException("Value for entity_id not provided!")

        // Exhaustive over all four EntityType values, so adding a type forces a title to be chosen
        // here.
        val titleId = when (type) {
            EntityType.DEVICE -> DetailsStrings.deleteDeviceTitle
            EntityType.GROUP -> DetailsStrings.deleteGroupTitle
            EntityType.SCENARIO -> DetailsStrings.deleteScenarioTitle
            EntityType.TEMPLATE -> DetailsStrings.deleteTemplateTitle
        }

        // Only groups get an explanatory message; for the other types the dialog shows just the
        // title.
        val messageId = when (type) {
            EntityType.GROUP -> DetailsStrings.deleteGroupMessage
            else -> {
                null
            }
        }

        val restoredLoadingState = savedInstanceState?.getBoolean("isLoading", false) ?: false

        val alertDialogBuilder = AlertDialog.Builder(requireActivity())

        alertDialogBuilder
            .setTitle(requireActivity().getString(titleId, entityName))
            .setView(
                createContentView(
                    alertDialogBuilder.context,
                    entityId,
                    type,
                    restoredLoadingState
                )
            )
        // setMessage is skipped for null, leaving the dialog without a message area.
        messageId?.let {
            alertDialogBuilder.setMessage(it)
        }

        return alertDialogBuilder.create()
    }
}
