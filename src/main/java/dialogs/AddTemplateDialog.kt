/*
 * Shows a dialog where the user names a color template built from a TemplateConfig, then submits
 * it through ColorTemplateViewModel and reacts to the resources that view model emits. onAttach
 * waits for the host activity's ON_CREATE before creating the view model and observing it, while
 * onCreateDialog reads the config, restores the loading flag and builds the content view. A
 * Loading resource swaps the add button for a progress indicator, Success refreshes the repository
 * and dismisses, and Error restores the button and shows an error on the input. isLoading is saved
 * so a recreated dialog reopens in the same visual state.
 */
package dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.colortemplate.ColorTemplateViewModel
import app.colortemplate.ColorTemplateViewModelFactory
import app.temperature.TemplateConfig
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.LayoutIds2
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.isByteLengthValid

class AddTemplateDialog : DialogFragment() {

    private lateinit var viewModel: ColorTemplateViewModel
    private lateinit var inputLayout: TextInputLayout
    private lateinit var buttonAddTemplate: Button
    private lateinit var progressIndicator: ProgressBar
    /**
     * Mirrors whether the progress indicator is showing; written to the saved state bundle and
     * read back in onCreateDialog.
     */
    private var isLoading = false

    /**
     * Set from config.isGroup in onCreateDialog; it picks the group variants of the title and the
     * error text.
     */
    private var isEditMode = false

    companion object {
        /**
         * The config goes into the fragment arguments so it survives recreation; onCreateDialog
         * throws if it cannot read it back under the same "config" key.
         */
        fun newInstance(dialogConfig: TemplateConfig): AddTemplateDialog {
            val dialog = AddTemplateDialog()
            val args = bundleOf(
                "config" to dialogConfig,
            )
            dialog.arguments = args
            return dialog
        }
    }

    private fun showIdleState() {
        isLoading = false
        buttonAddTemplate.visibility = View.VISIBLE
        progressIndicator.visibility = View.INVISIBLE
    }

    /**
     * Stacks the name input above the button bar in a vertical LinearLayout and assigns the
     * lateinit view fields, so it must run before showLoading, showIdleState or showError touch
     * them.
     */
    @SuppressLint("UseGetLayoutInflater")
    private fun createContentView(
        dialogThemeContext: Context,
        restoredLoadingState: Boolean,
        config: TemplateConfig
    ): View {
        // Inflate the buttons/action bar
        val buttonContainer = LayoutInflater
            .from(dialogThemeContext)
            .inflate(LayoutIds2.dialogAddTemplateButtons, null)
        // Unlike the button bar, which uses the dialog's themed context, the input container is
        // inflated with the fragment's own layoutInflater.
        val etAlarmNameContainer = layoutInflater.inflate(
            LayoutIds2.dialogTemplateNameInput, null
        )

        // Container for all contents of the dialog
        val dialogContent = LinearLayout(context)
        dialogContent.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialogContent.orientation = LinearLayout.VERTICAL

        // Add exist container to the main content container
        dialogContent.addView(etAlarmNameContainer)
        dialogContent.addView(buttonContainer)

        // Bind the cancel button
        buttonContainer.findViewById<Button>(ViewIds.buttonCancel).setOnClickListener { view ->
            onCancelClicked(view)
        }

        // Bind the add/edit button
        buttonAddTemplate = buttonContainer.findViewById(ViewIds.buttonAddTemplate)
        buttonAddTemplate.setOnClickListener { view ->
            onAddClicked(config, view)
        }

        // Bind the progress indicator
        progressIndicator = buttonContainer.findViewById(ViewIds.progressIndicator)

        // Bind template name input field
        inputLayout = etAlarmNameContainer.findViewById(ViewIds.inputLayoutTemplateName)
        // The same value drives the visible counter and the maxBytes check in afterTextChanged, so
        // changing it changes both limits.
        inputLayout.counterMaxLength = 40
        inputLayout.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            // The button is enabled only when isByteLengthValid accepts the text with maxBytes
            // equal to the counter limit (40); a null Editable yields false and disables it.
            override fun afterTextChanged(s: Editable?) {
                buttonAddTemplate.isEnabled = s?.toString()?.let { text ->
                    text.isByteLengthValid(
                        maxBytes = inputLayout.counterMaxLength
                    )
                } ?: false
            }
        })

        // Switch the hint text depending on the focus of the edit text
        inputLayout.editText!!.setOnFocusChangeListener { view, hasFocus ->
            updateHint(view, hasFocus)
        }

        // After recreation while a request was pending, the progress indicator is shown again
        // instead of the add button.
        if (restoredLoadingState) {
            showLoading()
        } else {
            showIdleState()
        }

        return dialogContent
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Does not switch to loading itself; the view model's Loading resource reaches handleViewState
     * through observeViewModel and triggers showLoading.
     */
    private fun onAddClicked(config: TemplateConfig, view: View) {
        val templateName = inputLayout.editText!!.text.toString()
        viewModel.setColorTemplate(config.createTemplate(templateName))
    }

    private fun updateHint(view: View, hasFocus: Boolean) {
        inputLayout.hint = if (hasFocus) {
            requireActivity().getString(DetailsStrings.templateNameHintFocused)
        } else {
            requireActivity().getString(DetailsStrings.templateNameHintUnfocused)
        }
    }

    /**
     * Maps each resource status to one UI transition: Loading shows progress, Success finishes and
     * dismisses, Error returns to idle with an error message.
     */
    private fun handleViewState(resource: Resource<*>) {
        when (resource.status) {
            is ResourceState.Loading -> {
                showLoading()
            }
            is ResourceState.Success -> {
                onTemplateAdded()
            }
            is ResourceState.Error -> {
                showError()
            }
        }
    }

    /**
     * Returns to idle first so the add button reappears and the user can retry with the same name.
     */
    private fun showError() {
        showIdleState()
        inputLayout.isErrorEnabled = true
        inputLayout.error = if (isEditMode) {
            getString(DetailsStrings.addTemplateErrorGroup)
        } else {
            getString(DetailsStrings.addTemplateError)
        }
    }

    /**
     * Clears any earlier error so a retry does not keep showing the previous failure.
     */
    private fun showLoading() {
        inputLayout.isErrorEnabled = false
        isLoading = true
        buttonAddTemplate.visibility = View.INVISIBLE
        progressIndicator.visibility = View.VISIBLE
    }

    /**
     * Refreshes all repository data before dismissing, so screens reading the repository can pick
     * up the new template.
     */
    private fun onTemplateAdded() {
        RepositoryProvider.smartHomeRepository.refreshAll()
        showIdleState()
        dismiss()
    }

    /**
     * Registers a one-shot observer on the activity lifecycle; an observer added after ON_CREATE
     * still receives it, because the lifecycle replays events up to its current state. The view
     * model is scoped to this fragment, and the observer removes itself so setup runs once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.lifecycle
            ?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {
                            viewModel = ViewModelProvider(
                                this@AddTemplateDialog,
                                ColorTemplateViewModelFactory(RepositoryProvider)
                            ).get(ColorTemplateViewModel::class.java)

                            observeViewModel()

                            this@AddTemplateDialog.activity?.lifecycle
                                ?.removeObserver(this)
                        }
                        else -> {
                            // NOP
                        }
                    }
                }
            })
    }

    /**
     * Uses the fragment as lifecycle owner, so updates stop when the fragment is destroyed.
     */
    fun observeViewModel() {
        viewModel.getColorTemplateUnits().observe(this) { resource ->
            handleViewState(resource)
        }
    }

    /**
     * Saved before calling super so the flag is in the bundle that onCreateDialog receives after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isLoading", isLoading)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = requireArguments().getParcelable<TemplateConfig>("config") ?: throw IllegalStateException("The passed config is null")

        isEditMode = config.isGroup

        // Set title
        val titleId = if (isEditMode) {
            DetailsStrings.addTemplateTitleGroup
        } else {
            DetailsStrings.addTemplateTitle
        }

        // Set message
        val messageId = DetailsStrings.addTemplateMessage

        // Absent state or a missing key both mean idle.
        val restoredLoadingState = savedInstanceState?.getBoolean("isLoading", false) ?: false

        // The builder's context is handed to createContentView so the button bar is inflated with
        // the dialog theme.
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder
            .setTitle(titleId)
            .setMessage(messageId)
            .setView(
                createContentView(
                    alertDialogBuilder.context,
                    restoredLoadingState,
                    config
                )
            )

        return alertDialogBuilder.create()
    }
}
