/*
 * Shows a box login form as a dialog fragment whose options come from the arguments bundle written
 * by newInstance. onCreateDialog builds the content view and picks the view model, onCreateView
 * hands back that same view, and onViewCreated ties the LiveData observers to the view lifecycle.
 * A login event launches a coroutine on scope that calls the resolved BoxLogin handler, then
 * either dismisses on an idle result or passes the error to the view model. The handler is looked
 * up on demand from a stored field, the parent fragment, a shared holder or the context, and is
 * cleared on stop or detach.
 */
package de.zalriza.android.adc.boxlogin

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.box.BoxInfo2
import app.box.UserData
import databinding.LoginDialogBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging2.Logging
import app.mesh.ProductNameFormatter

/**
 * Login dialog for a box; its content view is built in onCreateDialog and login calls go to a
 * BoxLogin found at runtime.
 */
open class LoginDialog : DialogFragment(), TextView.OnEditorActionListener
{
	/**
	 * [Intent] handed to the settings hint dialog to open the settings
	 */
	var openSettingsIntent: Intent? = null
		private set

	// Runs login calls off the main thread; exceptions escaping launched jobs are logged instead
	// of crashing. withScope can swap it, and startLogin reads whichever scope is set at that
	// moment.
	private var scope = CoroutineScope(
		Dispatchers.Default +
			CoroutineExceptionHandler { _, throwable ->
				Logging.error(TAG, throwable.message, throwable)
			}
	)

	// Called after the base dismissal in onDismiss and dropped in onDetach.
	private var dismissListener: DialogInterface.OnDismissListener? = null
	// Exists from createView until onDestroyView, so every binding!! below relies on running
	// inside that window.
	private var binding: LoginDialogBinding? = null
	// Built in onCreateDialog and returned by onCreateView, so the fragment view and the dialog
	// content are the same root.
	private var contentView: View? = null
	// Assigned only in createView; any access before onCreateDialog has run throws
	// UninitializedPropertyAccessException.
	private lateinit var viewModel: LoginFormViewModel

	override fun onAttach(context: Context) {
		super.onAttach(context)

		if (this.hasNoActionHandler)
		{
		}
	}

	// DialogFragment calls onCreateDialog before onCreateView, so contentView is already built
	// when this returns it.
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = contentView

	// Returns this so it can be chained after newInstance.
	fun withScope(scope: CoroutineScope): LoginDialog
	{
		this.scope = scope
		return this
	}

	fun setOnDismissListener(listener: DialogInterface.OnDismissListener?)
	{
		dismissListener = listener
	}

	// Drops the view references; any binding!! after this point throws.
	override fun onDestroyView()
	{
		super.onDestroyView()
		contentView = null
		binding = null
	}

	override fun onDetach()
	{
		super.onDetach()
		dismissListener = null
		if (activity != null)
			viewModel.loginEvent.removeObservers(activity!!)

		// there is nothing to clear when no handler could be resolved
		if (hasNoActionHandler)
		{
			return
		}

		// Clears both the stored handler and the shared holder, so later lookups can only fall
		// back to the parent fragment or the context.
		actionHandler = null
		BoxLoginHolder.handler = null
	}

	override fun onStop()
	{
		super.onStop()
		// Only a handler that is a Fragment is cleared at stop; any other handler stays until
		// onDetach.
		if (actionHandler is Fragment)
		{
			actionHandler = null
			BoxLoginHolder.handler = null
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		binding!!.lifecycleOwner = viewLifecycleOwner

		observeViewModelEvents(viewLifecycleOwner)
		observeViewModelState(viewLifecycleOwner)
	}

	override fun onDismiss(dialog: DialogInterface)
	{
		super.onDismiss(dialog)
		dismissListener?.onDismiss(dialog)
	}

	// The getter prefers the stored field, then a BoxLogin parent fragment, then BoxLoginHolder,
	// then the context; a looked-up handler is returned but never stored in the field. The setter
	// makes the dialog cancelable only when some handler still resolves, e.g. setting null with no
	// fallback handler gives isCancelable = false.
	var actionHandler: BoxLogin? = null
		get()
		{
			var handler = field
			if (handler == null)
				handler = when
				{
					parentFragment is BoxLogin ->
						parentFragment as BoxLogin

					BoxLoginHolder.handler != null ->
						BoxLoginHolder.handler

					context is BoxLogin ->
						context as BoxLogin

					else ->
						null
				}

			if (handler == null)
			{
				// created but never thrown
				val exception = Exception(
					"tried to access LoginDialogs ViewActionHandler but couldn't find any"
				)
			}

			return handler
		}
		set(value)
		{
			field = value
			isCancelable = !hasNoActionHandler
		}

	// Re-runs the full lookup on every read.
	private val hasNoActionHandler get() = actionHandler == null

	// Done on the keyboard posts loginEvent; postValue is safe from any thread and delivers on the
	// main thread. Returning true consumes the action, false lets other actions pass.
	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			viewModel.loginEvent.postValue(Unit)
			return true
		}
		return false
	}

	// Building the content view first guarantees binding and viewModel exist before onViewCreated
	// registers observers.
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
	{
		val inflater = requireActivity().layoutInflater
		contentView = createView(inflater)
		val builder = AlertDialog.Builder(requireContext())
		if (activity != null)
		{
			builder.setTitle(BoxLoginStrings.loginDialogTitle)

			builder.setView(contentView)
		}
		return builder.create()
	}

	// Only a BoxLoginSession handler is reset; for other handlers this does nothing.
	private fun notifyActionHandler()
	{
		if (this.actionHandler != null)
			if (this.actionHandler is BoxLoginSession)
				(actionHandler as BoxLoginSession).reset()
	}

	// Picks the entry of a string array that matches the box model name; !! throws if no entry is
	// selected.
	private fun resolveString(@ArrayRes arrayId: Int): String =
		ProductNameFormatter.select(
			resources.getStringArray(arrayId),
			viewModel.boxInfo.modelName
		)!!

	// The BoxInfo2 argument is required and its absence throws IllegalArgumentException. getInt
	// and getBoolean return 0 or false for missing keys, so the ?: defaults only apply when there
	// is no arguments bundle at all.
	private fun createView(inflater: LayoutInflater): View
	{
		val boxInfo2 = arguments?.getParcelable<BoxInfo2>(ARG_BOX_INFO)
			?: throw IllegalArgumentException("Required value was null.")
		val infoTextRes = arguments?.getInt(ARG_TEXT_RES) ?: BoxLoginStrings.defaultInfoText
		val allowRememberPassword = arguments?.getBoolean(ARG_ALLOW_REMEMBER_PASSWORD) ?: false
		// Read with get and a nullable cast so a missing value stays null rather than becoming
		// false.
		val alwaysShowLoginTypeOption = arguments?.get(ARG_FORCE_LOGIN_TYPE_CHANGE_VISIBILITY) as Boolean?
		val showUserListHint = arguments?.getBoolean(ARG_SHOW_USER_LIST_HINT) ?: false

		val showBiometricAuthenticationHint =
			arguments?.getBoolean(ARG_SHOW_BIOMETRIC_AUTHENTICATION) ?: false
		binding = LoginDialogBinding.inflate(inflater, null, false)
		// The view model type follows the handler type at creation: a BoxLoginSession gets a
		// DeviceBoxLoginViewModel. The provider is scoped to this fragment, so a recreated dialog
		// gets the existing instance back and the factory is only used the first time.
		viewModel = if (actionHandler is BoxLoginSession)
		{
			ViewModelProvider(
				this,
				DeviceBoxLoginViewModel.DeviceBoxLoginViewModelFactory(
					boxInfo2
				)
			)[DeviceBoxLoginViewModel::class.java]
		}
		else
		{
			ViewModelProvider(
				this, LoginFormViewModel.LoginFormViewModelFactory(
					boxInfo = boxInfo2
				)
			)[LoginFormViewModel::class.java]
		}
		// Fills the view model before the binding receives it, so the first layout pass already
		// shows these values.
		this.applyArguments(
			infoTextRes,
			boxInfo2,
			allowRememberPassword,
			alwaysShowLoginTypeOption,
			showUserListHint,
			showBiometricAuthenticationHint
		)
		this.openSettingsIntent = arguments?.get(ARG_OPEN_SETTINGS) as Intent?
		binding!!.viewModel = viewModel
		binding!!.loginForm.viewModel = viewModel

		if (context != null)
		{
			// The adapter shows viewModel.users, so a click position in the drop-down indexes that
			// same list.
			binding!!.loginForm.userDropDown.setAdapter(UserListAdapter(
				context!!, BoxLoginLayouts.LAYOUT_THIRD,
				viewModel.users
			))

			binding!!.loginForm.userDropDown.onItemClickListener = createItemClickListener()
		}
		// The flags are distinct bits, so adding them equals OR-ing them: 0x1 + 0x80000 + 0x80 =
		// 0x80081.
		binding!!.loginForm.passwordInput.inputType =
			InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS + InputType.TYPE_TEXT_VARIATION_PASSWORD
		// Focus goes to the username field if it is visible, otherwise to the password field if
		// that is visible, otherwise nowhere.
		requestInitialFocus(binding!!)
		setupPasswordFocusListener(binding!!)
		return binding!!.root
	}

	private fun createItemClickListener(): AdapterView.OnItemClickListener = AdapterView.OnItemClickListener {
			parent, view, position, id ->
		onItemClicked(parent, view, position, id)
	}

	private fun onItemClicked(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
	{
		viewModel.selectUser(position)
	}

	private fun requestInitialFocus(binding: LoginDialogBinding)
	{
		val userNameInput = binding.loginForm.usernameInput
		if (userNameInput.visibility == View.VISIBLE)
		{
			binding.loginForm.usernameInput.requestFocus()
			return
		}
		val passwordInput = binding.loginForm.passwordInput
		if (passwordInput.visibility == View.VISIBLE)
		{
			binding.loginForm.passwordInput.requestFocus()
		}
	}

	private fun setupPasswordFocusListener(binding: LoginDialogBinding)
	{
		binding.loginForm.passwordInput.onFocusChangeListener =
			View.OnFocusChangeListener { _, hasFocus: Boolean -> onPasswordFocusChanged(binding, hasFocus) }
	}

	// Clears a shown password error as soon as the field regains focus.
	private fun onPasswordFocusChanged(binding: LoginDialogBinding, hasFocus: Boolean)
	{
		if (hasFocus && binding.loginForm.passwordLayout.error != null)
			binding.loginForm.passwordLayout.error = null
	}

	// Missing username or password values are sent as empty strings. If no handler resolves,
	// result is null and neither branch runs, so the view model is left in its started state.
	private fun startLogin()
	{
		Logging.info(TAG, "Starting authentication via " + viewModel.getUserTypeLabel())

		viewModel.onLoginStarted()
		scope.launch {
			val userNameRequired: Boolean = viewModel.isUserNameRequired.value ?: false
			val result = actionHandler?.login(
				viewModel.username.value ?: "",
				viewModel.password.value ?: "",
				userNameRequired
			)
			if (result == BoxLogin.LoginResult.LoginResultIdle)
			{
				viewModel.onLoginResult(true)

				// The cast to BoxLoginSession matches the choice in createView, where this view
				// model type is only created for a session handler; the session is disconnected
				// before the dialog closes.
				if (viewModel is DeviceBoxLoginViewModel)
				{
					(actionHandler as BoxLoginSession).disconnect()
					dismiss()
				}
				else
				{
					dismiss()
				}
			}
			else if (result is BoxLogin.LoginResult.LoginResultError)
			{
				viewModel.onLoginResult(false)

				viewModel.handleLoginError(result.error)
			}
		}
	}

	// Bound to the view lifecycle, so these observers stop at onDestroyView. Follow-up dialogs go
	// through the activity's fragment manager, so they outlive this dialog's dismiss call.
	private fun observeViewModelEvents(viewLifecycleOwner: LifecycleOwner)
	{
		viewModel.forgotPasswordEvent.observe(viewLifecycleOwner) {
			notifyActionHandler()
			dismiss()
		}

		viewModel.loginEvent.observe(viewLifecycleOwner) {
			startLogin()
		}

		viewModel.helpEvent.observe(viewLifecycleOwner) {
			requireActivity().supportFragmentManager
				.beginTransaction()
				.add(
					MessageDialog(
						resolveString(BoxLoginHints.userListTitle),
						resolveString(BoxLoginHints.userListMessage)
					),
					"UserListExplanationDialog"
				).commit()
			dismiss()
		}

		viewModel.cancelEvent.observe(viewLifecycleOwner) {
			requireActivity().supportFragmentManager
				.beginTransaction()
				.add(
					OpenSettingsDialog.newInstance(
						openSettingsIntent,
						resolveString(BoxLoginHints.biometricHint)
					),
					"BiometricAuthenticationHintDialog"
				).commit()
			dismiss()
		}
	}

	private fun observeViewModelState(viewLifecycleOwner: LifecycleOwner)
	{
		// A non-null string resource becomes the dialog title; null leaves the current title.
		viewModel.bruteForceCounter.observe(viewLifecycleOwner) { stringRes: Int? ->
			this.applyTitle(stringRes)
		}
		viewModel.password.observe(viewLifecycleOwner) { password: String ->
			this.updateUserNameValidity(password)
		}
	}

	private fun applyTitle(stringRes: Int?)
	{
		if (stringRes != null)
			if (dialog != null)
				dialog!!.setTitle(stringRes)
	}

	// Stores the negation of the handler's acceptability check, or null when no handler resolves.
	private fun updateUserNameValidity(password: String)
	{
		viewModel.isPasswordWeak.value = actionHandler?.isPasswordAcceptable(password)?.not()
	}

	// A blank hint, e.g. a resource holding only spaces, sets isDefaultPasswordVisible to false.
	private fun applyArguments(
		@StringRes infoTextRes: Int, boxInfo2: BoxInfo2, allowRememberPassword: Boolean,
		alwaysShowLoginTypeOption: Boolean?, showUserListHint: Boolean,
		showBiometricAuthenticationHint: Boolean
	)
	{
		val hint = getString(infoTextRes)

		viewModel.passwordHint.value = hint
		viewModel.isDefaultPasswordVisible.value = hint.isNotBlank()
		viewModel.updateBoxInfo(boxInfo2)
		viewModel.setLoginButtonEnabled(allowRememberPassword)
		viewModel.hasUserList.value = alwaysShowLoginTypeOption
		viewModel.isPasswordFieldVisible.value = showUserListHint
		viewModel.isDropDownVisible.value = showBiometricAuthenticationHint
	}

	// Shows a message with OK and, only when an intent is given, a button that opens settings.
	class OpenSettingsDialog : DialogFragment()
	{
		private var openSettingsIntent: Intent? = null

		private var messageText: String? = null

		private fun openSettings()
		{
			// A missing activity for the intent shows a short toast instead of crashing.
			try
			{
				openSettingsIntent?.let { startActivity(it) }
			}
			catch (ex: ActivityNotFoundException)
			{
				Toast.makeText(
					context,
					BoxLoginStrings.openSettingsActivityNotFound,
					Toast.LENGTH_SHORT
				).show()
			}
		}

		/**
		 * Writes the intent and message to the saved state; onCreateDialog reads them from the
		 * arguments.
		 */
		override fun onSaveInstanceState(outState: Bundle)
		{
			outState.putParcelable(INTENT_ARG, openSettingsIntent)
			outState.putString(MESSAGE_ARG, messageText)
			super.onSaveInstanceState(outState)
		}

		override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
		{
			val args = arguments ?: throw IllegalArgumentException("Can not initialize without bundle")
			messageText = args.getString(MESSAGE_ARG)
			openSettingsIntent =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
					args.getParcelable(INTENT_ARG, Intent::class.java)
				else @Suppress("DEPRECATION") run { args.getParcelable<Intent>(INTENT_ARG) }
			val builder = AlertDialog.Builder(requireContext())
				.setTitle(getString(BoxLoginStrings.openSettingsTitle))
				.setMessage(messageText)
				.setPositiveButton(getString(android.R.string.ok)) { dialog, which -> ignoreClick(dialog, which) }
			if (openSettingsIntent != null)
				builder.setNegativeButton(getString(BoxLoginStrings.openSettingsButton)) { _, _ -> openSettings() }
			return builder.create()
		}

		@Suppress("UNUSED_PARAMETER")
		private fun ignoreClick(dialog: DialogInterface?, which: Int)
		{
			// intentionally ignored
		}

		companion object
		{
			fun newInstance(openSettingsIntent: Intent?, messageText: String) =
				OpenSettingsDialog().apply {
					arguments = bundleOf(
						INTENT_ARG to openSettingsIntent,
						MESSAGE_ARG to messageText
					)
				}

			private const val INTENT_ARG = "intent_arg"
			private const val MESSAGE_ARG = "message_arg"
		}
	}

	// The no-arg constructor lets the framework recreate the fragment; the getters below then read
	// the restored arguments.
	class MessageDialog() :
		DialogFragment() {
		constructor(titleText: String, messageText: String) : this() {
			// Kept in the arguments, which the fragment's recreation (a rotation) restores.
			arguments = bundleOf(TITLE_ARG to titleText, MESSAGE_ARG to messageText)
		}

		/**
		 * requireArguments throws IllegalStateException if the fragment was built with the no-arg
		 * constructor and never given arguments.
		 */
		private val titleText get() = requireArguments().getString(TITLE_ARG)
		private val messageText get() = requireArguments().getString(MESSAGE_ARG)

		companion object
		{
			private const val TITLE_ARG = "title_arg"
			private const val MESSAGE_ARG = "message_arg"
		}

		override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
		{
			return AlertDialog.Builder(requireContext())
				.setMessage(messageText)
				.setTitle(titleText)
				.setPositiveButton(getString(android.R.string.ok)) { dialog, which ->
					onOkClicked(dialog, which)
				}
				.create()
		}

		@Suppress("UNUSED_PARAMETER")
		private fun onOkClicked(dialog: DialogInterface?, which: Int)
		{
			// intentionally ignored
		}
	}

	// Shows each UserData by its user name in the drop-down rows.
	class UserListAdapter(
		context: Context,
		@param:LayoutRes private val resourceId: Int, private val items: List<UserData>
	) : ArrayAdapter<UserData>(
		context, resourceId, items
	)
	{
		private val inflater: LayoutInflater by lazy {
			createInflater(context)
		}

		private fun createInflater(context: Context) = LayoutInflater.from(context)


		/**
		 * Filtering returns empty results and publishing does nothing, so typing never narrows the
		 * list; converting a chosen UserData yields its user name, which fills the text field.
		 */
		override fun getFilter(): Filter = object : Filter()
		{
			override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

			override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}

			override fun convertResultToString(resultValue: Any?): CharSequence =
				if (resultValue is UserData)
					// Passes a String back to this method, which then takes the else branch and
					// returns its string form.
					convertResultToString(resultValue.userName)
				else super.convertResultToString(resultValue)
		}

		@SuppressLint("ViewHolder")
		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
		{
			// A new row is inflated on every call, ignoring convertView, and with no parent, so
			// the root's layout params are not applied.
			val v = inflater.inflate(resourceId, null)
			val userData = items[position].userName
			(v?.findViewById<View>(BoxLoginResIds.userNameText) as TextView?)?.text = userData
			return v!!
		}
	}

	companion object
	{
		private const val TAG = "LoginDialog"

		// Every option goes into the arguments bundle so it survives fragment recreation; a null
		// openSettingsIntent is stored as a null value, and the dialog then shows no settings
		// button.
		fun newInstance(
			boxInfo: BoxInfo2,
			@StringRes infoTextRes: Int = BoxLoginStrings.defaultInfoText,
			allowRememberPassword: Boolean = false,
			alwaysShowLoginTypeOption: Boolean? = null,
			showUserListHint: Boolean = false,
			showBiometricAuthenticationHint: Boolean = false,
			openSettingsIntent: Intent? = null
		) =
			LoginDialog().apply {
				arguments = bundleOf(
					ARG_BOX_INFO to boxInfo,
					ARG_TEXT_RES to infoTextRes,
					ARG_ALLOW_REMEMBER_PASSWORD to allowRememberPassword,
					ARG_FORCE_LOGIN_TYPE_CHANGE_VISIBILITY to alwaysShowLoginTypeOption,
					ARG_SHOW_USER_LIST_HINT to showUserListHint,
					ARG_SHOW_BIOMETRIC_AUTHENTICATION to showBiometricAuthenticationHint,
					ARG_OPEN_SETTINGS to openSettingsIntent
				)
			}

		private const val ARG_ALLOW_REMEMBER_PASSWORD = "ARG_ALLOW_REMEMBER_PASSWORD"
		private const val ARG_TEXT_RES = "ARG_TEXT_RES"
		private const val ARG_BOX_INFO = "ARG_BOX_INFO"
		private const val ARG_FORCE_LOGIN_TYPE_CHANGE_VISIBILITY = "ARG_FORCE_LOGIN_TYPE_CHANGE_VISIBILITY"
		private const val ARG_SHOW_USER_LIST_HINT = "ARG_SHOW_USER_LIST_HINT"
		private const val ARG_SHOW_BIOMETRIC_AUTHENTICATION = "ARG_SHOW_BIOMETRIC_AUTHENTICATION"
		private const val ARG_OPEN_SETTINGS = "ARG_OPEN_SETTINGS"
	}
}
