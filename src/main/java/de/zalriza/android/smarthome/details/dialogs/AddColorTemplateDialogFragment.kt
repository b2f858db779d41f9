/*
 * Shows a dialog where the user names a new color template, builds it through the passed
 * TemplateConfig and submits it to a ColorTemplateViewModel. The view model is created only once
 * the host activity reaches ON_CREATE, through a one-shot observer registered in onAttach. Its
 * resource stream then drives the UI: loading swaps the add button for a progress bar, an error
 * restores the button and shows a message, and success refreshes the repository and dismisses the
 * dialog. The loading flag survives recreation through the saved instance state, and
 * buildContentView reapplies it.
 */
package de.zalriza.android.smarthome.details.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.google.android.material.textfield.TextInputLayout
import app.temperature.TemplateConfig
import app.colortemplate.ColorTemplateViewModel
import app.colortemplate.ColorTemplateViewModelFactory
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import details.R
import de.zalriza.android.smarthome.utils.isByteLengthValid

/**
 * A dialog which lets the user name and add a new color template. While the template is being
 * added, the add button is replaced by a progress indicator.
 */
class AddColorTemplateDialogFragment : DialogFragment() {
	/**
	 * Assigned only in the ON_CREATE callback from onAttach, and the add button's click handler
	 * reads it, so a click before that callback would hit an uninitialized property.
	 */
	private lateinit var viewModel: ColorTemplateViewModel

	private lateinit var inputLayout: TextInputLayout
	private lateinit var buttonAddTemplate: Button
	private lateinit var progressIndicator: ProgressBar

	/**
	 * Written to the saved state so a recreated dialog still shows the progress bar if the dialog
	 * was recreated mid-request.
	 */
	private var isLoading = false
	/**
	 * Set from config.isGroup in onCreateDialog and used to choose the strict title and the strict
	 * error text.
	 */
	private var isStrictValidation = false


	companion object {
		fun newInstance(dialogConfig: TemplateConfig): AddColorTemplateDialogFragment =
				AddColorTemplateDialogFragment().apply {
					arguments = bundleOf("config" to dialogConfig)
				}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// LifecycleRegistry replays missed events to a new observer, so ON_CREATE still arrives if
		// the activity is already created. Removing the observer afterwards keeps the view model
		// from being created and observed a second time.
		activity?.lifecycle?.addObserver(object : LifecycleEventObserver {
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				when (event) {
					Lifecycle.Event.ON_CREATE -> {
						viewModel = ViewModelProvider(this@AddColorTemplateDialogFragment, ColorTemplateViewModelFactory(RepositoryProvider))
								.get(ColorTemplateViewModel::class.java)
						observeViewModel()
						activity?.lifecycle?.removeObserver(this)
					}
					else -> {}
				}
			}
		})
	}

	fun observeViewModel() {
		// The owner is the fragment, so updates stop when the fragment's lifecycle ends. Statuses
		// other than the three handled ones are ignored.
		viewModel.getColorTemplateUnits().observe(this, FunctionObserver { resource: Resource<Unit> ->
			when (resource.status) {
				is ResourceState.Loading -> showLoadingState()
				is ResourceState.Success -> submitAndDismiss()
				is ResourceState.Error -> showErrorState()
				else -> {}
			}
		})
	}

	private fun showErrorState() {
		// Shows the add button again so the user can retry after an error.
		resetLoadingState()
		inputLayout.run {
			isErrorEnabled = true
			error = if (isStrictValidation) getString(R.string.add_template_error_strict) else getString(R.string.add_template_error)
		}
	}

	private fun showLoadingState() {
		inputLayout.isErrorEnabled = false
		isLoading = true
		buttonAddTemplate.visibility = View.INVISIBLE
		progressIndicator.visibility = View.VISIBLE
	}

	private fun submitAndDismiss() {
		// The repository is refreshed before dismissing, so other screens can pick up the new
		// template.
		RepositoryProvider.smartHomeRepository.refreshAll()

		resetLoadingState()
		dismiss()
	}

	private fun resetLoadingState() {
		isLoading = false
		buttonAddTemplate.visibility = View.VISIBLE
		progressIndicator.visibility = View.INVISIBLE
	}

	/**
	 * Only the loading flag is saved; the entered text is not written to this bundle.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		outState.putBoolean("isLoading", isLoading)
		super.onSaveInstanceState(outState)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// A missing config throws IllegalStateException, so newInstance must be used to create
		// this dialog.
		val config = requireArguments().getParcelable<TemplateConfig>("config")
				?: error("The passed config is null")
		isStrictValidation = config.isGroup

		val title =
				if (isStrictValidation) R.string.add_template_title_strict else R.string.add_template_title
		val message = R.string.add_template_message
		val isLoadingFromSavedState = savedInstanceState?.getBoolean("isLoading", false) ?: false

		val builder = AlertDialog.Builder(requireContext())
		// The builder's context carries the dialog theme, so the button layout inflated from it
		// matches the dialog's styling.
		val dialogThemeContext = builder.context
		val content = buildContentView(dialogThemeContext, isLoadingFromSavedState, config)
		return builder
				.setTitle(title)
				.setMessage(message)
				.setView(content)
				.create()
	}

	@SuppressLint("UseGetLayoutInflater")
	private fun buildContentView(dialogThemeContext: Context, isLoadingFromSavedState: Boolean, config: TemplateConfig): View {
		val inflater = LayoutInflater.from(dialogThemeContext)

		val layoutButton = inflater.inflate(R.layout.dialog_add_color_template_buttons, null)
		val layoutEditText = layoutInflater.inflate(R.layout.dialog_add_color_template_input, null)

		val layoutInput = LinearLayout(context)
		layoutInput.layoutParams =
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		layoutInput.orientation = LinearLayout.VERTICAL
		layoutInput.addView(layoutEditText)
		layoutInput.addView(layoutButton)

		layoutButton.findViewById<Button>(R.id.button_cancel)
				.setOnClickListener { dismiss() }
		buttonAddTemplate = layoutButton.findViewById<Button>(R.id.button_add_template)
				.apply { setOnClickListener { viewModel.setColorTemplate(config.createTemplate(inputLayout.editText!!.text.toString())) } }
		progressIndicator = layoutButton.findViewById(R.id.progress_indicator)

		// The counter limit of 40 is also the byte limit that the text watcher passes to
		// isByteLengthValid.
		inputLayout = layoutEditText.findViewById<TextInputLayout>(R.id.input_layout)
				.apply { counterMaxLength = 40 }

		inputLayout.editText!!.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
			override fun afterTextChanged(s: Editable?) {
				// The button is enabled only when isByteLengthValid passes with maxBytes of 40.
				// Null text disables it.
				buttonAddTemplate.isEnabled =
						s?.toString()?.let { it.isByteLengthValid(maxBytes = inputLayout.counterMaxLength) } ?: false
			}
		})
		inputLayout.editText!!.setOnFocusChangeListener { _, hasFocus -> inputLayout.hint = if (hasFocus) requireContext().getString(R.string.template_name_hint_focused) else requireContext().getString(R.string.template_name_hint) }

		// Reapplies the restored loading state. A dialog built without saved state starts with the
		// button visible and the progress bar hidden.
		if (isLoadingFromSavedState) showLoadingState() else resetLoadingState()
		return layoutInput
	}
}
