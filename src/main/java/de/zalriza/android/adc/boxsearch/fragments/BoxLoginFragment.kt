/*
 * Shows the login form for a box chosen during box search and turns the form's actions into login
 * calls on the hosting screen. onCreate must run first: it reads the config and selected box from
 * the arguments. onCreateView then builds the two view models from them, binds the layout and
 * registers observers tied to the view lifecycle. Submitting the form, a selected user or a
 * loading event all lead to performLogin. Failures come back as LoginState values and feed both
 * view models. Navigation events go out through actionHandler and boxSearchApi.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.box.BoxInfo2
import app.box.UserData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.boxlogin.binding2.ContentBoxSearchBinding
import de.zalriza.android.adc.boxlogin.LoginDialog
import de.zalriza.android.adc.boxlogin.LoginFormViewModel
import de.zalriza.android.adc.boxsearch.api.WhiteBarsConfig
import de.zalriza.android.adc.boxsearch.api.observeBarStyle
import de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel
import app.login.LoginState
import app.login.LoginMethod
import app.resources.applyPaddingInsets
import app.logging2.Logging
import app.product.ProductType
import res.BoxSearchLayoutIds
import res.BoxSearchResources
import res.ViewIds
import app.boxsearch2.BoxSearchConfig

/**
 * Implements the editor, layout-change and error-dialog listener interfaces itself, so the
 * password field, the bottom layout and BoxLoginErrorDialog all call back into this instance.
 */
class BoxLoginFragment : BoxSearchBaseFragment(),
		TextView.OnEditorActionListener,
		View.OnLayoutChangeListener,
		BoxLoginErrorDialog.Listener {

	/**
	 * Set in onCreate from the arguments; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var selectedBox: BoxInfo2
	private lateinit var config: BoxSearchConfig
	private lateinit var boxLoginViewModel: BoxLoginViewModel
	private lateinit var loginFormViewModel: LoginFormViewModel
	private var _binding: ContentBoxSearchBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; any access outside that window throws a
	 * NullPointerException because _binding is null.
	 */
	private val binding get() = _binding!!

	/**
	 * True only when auto login is enabled and the box's connectivity is in
	 * BoxInfo2.supportedConnectivities; onViewCreated then skips the manual step via
	 * validateAndNavigate.
	 */
	private val isBoxSupported: Boolean
		get() = config.isAutoLoginEnabled &&
				BoxInfo2.supportedConnectivities.contains(selectedBox.connectivity)

	/**
	 * Creates the listener for selecting a user from the user list.
	 */
	private fun createItemClickListener(): AdapterView.OnItemClickListener =
			AdapterView.OnItemClickListener { _, _, position, _ ->
				// Notify the view model that a user has been selected
				loginFormViewModel.selectUser(position)
			}

	/**
	 * Takes isUserNameRequired as false when the LiveData has no value. It hides loading and marks
	 * the login as started before dispatching. Success always goes to notifyLoginSuccessful, while
	 * the caller picks the failure callback. Only APP_SETUP passes isUserNameRequired on.
	 */
	private fun performLogin(userName: String, password: String, onLoginFailed: (LoginState) -> Unit) {
		val isUserNameRequired = loginFormViewModel.isUserNameRequired.value ?: false
		boxLoginViewModel.hideLoading()
		loginFormViewModel.onLoginStarted()

		when (config.boxSearchContext) {
			BoxSearchConfig.BoxSearchContext.APP_SETUP -> {
				Logging.error("BoxLoginFragment", "Starting authentication via ${loginFormViewModel.getUserTypeLabel()}")
				actionHandler?.loginToBox(
						selectedBox,
						userName,
						password,
						ProductType.UNKNOWN,
						::notifyLoginSuccessful,
						onLoginFailed,
						isUserNameRequired
				)
			}

			BoxSearchConfig.BoxSearchContext.INITIAL_BOX_SETUP -> {
				actionHandler?.loginBox(
						selectedBox,
						userName,
						password,
						ProductType.UNKNOWN,
						::notifyLoginSuccessful,
						onLoginFailed
				)
			}

			// FEATURE_SETUP has no login path, so any login trigger in that context crashes with
			// IllegalStateException.
			BoxSearchConfig.BoxSearchContext.FEATURE_SETUP -> throw IllegalStateException("Login is not supported for boxSearchContext ${config.boxSearchContext}.")
		}
	}

	private fun notifyParentSetupComplete() {
		boxSearchApi?.restoreBoxList()
	}

	/**
	 * The form view model first records the failed result, then interprets the error;
	 * boxLoginViewModel then decides which follow-up event to emit.
	 */
	private fun notifyLoginFailed(loginError: LoginState) {
		loginFormViewModel.onLoginResult(success = false)
		loginFormViewModel.handleLoginError(loginError)
		boxLoginViewModel.handleLoginResult(loginError)
	}

	private fun notifyLoginSuccessful() {
		loginFormViewModel.onLoginResult(success = true)
		// Clears the stored login attempt count after a success, using the application context
		// passed in.
		LoginFormViewModel.resetLoginCount(requireContext())
	}

	/**
	 * Every observer uses viewLifecycleOwner, so all are dropped at onDestroyView and registered
	 * again by the next onCreateView.
	 */
	private fun observeViewModels() {
		boxLoginViewModel.openBoxEventFlow.observe(viewLifecycleOwner) { success ->
			if (success == true) {
				notifyParentSetupComplete()
			}
		}

		// Each error triggers a fresh fetch of the login method and user list for the box host.
		// Both view models then get the same loginType, users and error, keeping form and screen
		// state in step.
		boxLoginViewModel.loginErrors.observe(viewLifecycleOwner) { loginResult ->
			// Fetch the login parameters for the box and hand them to both view models together with the error.
			actionHandler?.fetchLoginParameters(boxLoginViewModel.getBoxHost()) { loginType: LoginMethod, users ->
				boxLoginViewModel.login(loginType, users, loginResult)
				loginFormViewModel.onLoginCompleted(loginType, users, loginResult)
			}
		}

		// A true loading event submits the current form; performLogin hides loading again first.
		boxLoginViewModel.loadingEventFlow.observe(viewLifecycleOwner) { loading ->
			if (loading == true) {
				submitLogin()
			}
		}

		loginFormViewModel.loginEvent.observe(viewLifecycleOwner) {
			submitLogin()
		}

		// The view model is cancelled before the dialog is shown, and the dialog text comes from
		// its title and message.
		boxLoginViewModel.loginErrorFlow.observe(viewLifecycleOwner) { certFlag ->
			if (certFlag == true) {
				boxLoginViewModel.onCancel()
				showLoginErrorDialog(boxLoginViewModel.title, boxLoginViewModel.message)
			}
		}

		boxLoginViewModel.certificateEvents.observe(viewLifecycleOwner) { event ->
			event?.let {
				activity?.supportFragmentManager?.let { fm ->
					val dialogTag = "SslCertificateErrorDialogFragment"
					// The tag lookup on the activity's fragment manager keeps repeated certificate
					// events from stacking several dialogs.
					if (fm.findFragmentByTag(dialogTag) == null) {
						val dialog = SslCertificateDialog.newInstance(
								it.boxId,
								it.certificateFingerprint,
								it.trustTemporarily,
								it.errorMessage
						)
						dialog.show(fm, dialogTag)
					}
				}
			}
		}

		boxLoginViewModel.openHelpEventFlow.observe(viewLifecycleOwner) { help ->
			if (help == true) actionHandler?.openUrl(boxLoginViewModel.getBoxHost())
		}

		boxLoginViewModel.pushButtonEventFlow.observe(viewLifecycleOwner) { pushButton ->
			if (pushButton == true) actionHandler?.openUrl(boxLoginViewModel.getAppsUrl())
		}

		boxLoginViewModel.openCertificateEventFlow.observe(viewLifecycleOwner) { showCertDialog ->
			if (showCertDialog == true) actionHandler?.showBoxIpInput()
		}

		boxLoginViewModel.cancelEventFlow.observe(viewLifecycleOwner) { cancel ->
			if (cancel == true) {
				boxSearchApi?.notifyHostSearchStart()
			}
		}

		boxLoginViewModel.showBlockedEventFlow.observe(viewLifecycleOwner) { loginError ->
			if (loginError == true) {
				Logging.error("BoxLoginFragment", "onLimitedConnectionError ->  boxSearchFragment?.onLimitedNetworkDetected()")
				boxSearchApi?.showConnectionLimited()
			}
		}

		// A selected user logs in straight away with the stored password, which must not be null.
		// Here a failure is posted to the UI thread through emitLoginError instead of going to
		// notifyLoginFailed, so it goes through loginErrors and the parameter fetch above.
		loginFormViewModel.userSelectedEvent.observe(viewLifecycleOwner) { userData: UserData? ->
			userData?.let {
				val userName = it.userName
				val password = it.password!!
				performLogin(userName, password) { loginError: LoginState ->
					activity?.runOnUiThread { boxLoginViewModel.emitLoginError(loginError) }
				}
			}
		}

		loginFormViewModel.navigateEvent.observe(viewLifecycleOwner) {
			// Emits a login error with no argument, which also goes through loginErrors and the
			// parameter fetch.
			boxLoginViewModel.emitLoginError()
		}
	}

	private fun showLoginErrorDialog(title: String, message: String) {
		// Only show the dialog while the fragment is attached to a context
		if (context != null) {
			val dialog = BoxLoginErrorDialog.newInstance(title, message)
			// A dialog with this tag may already be showing, for example after a second
			// certificate flag, so only one is ever added. It goes beside this fragment, where
			// the dialog looks for its listener.
			if (parentFragmentManager.findFragmentByTag("BoxLoginErrorDialog") == null) {
				dialog.show(parentFragmentManager, "BoxLoginErrorDialog")
			}
		}
	}

	/**
	 * Both fields must already hold values; a LiveData with no value makes the !! throw.
	 */
	private fun submitLogin() {
		val userName = loginFormViewModel.username.value!!
		val password = loginFormViewModel.password.value!!

		performLogin(userName, password, ::notifyLoginFailed)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// If we do not have a bundle, we can't initialize ourselves.
		super.onCreate(savedInstanceState)
		// newInstance always sets these arguments, so a fragment created another way fails here.
		val bundle = arguments ?: throw IllegalArgumentException("Can not initialize without bundle")
		setHasOptionsMenu(true)

		// Retrieve the configuration from the bundle.
		config = bundle.getParcelable("config")!!
		// Retrieve the selected box from the bundle.
		selectedBox = bundle.getParcelable("selectedBox")!!
		// Retrieve the inset configuration from the bundle.
		requestedInsets = insetsFromBundle(bundle)
		// grab the style configuration and change it.
		observeBarStyle(this, shouldFullscreen = true, showNavigation = false, navigationDivider = BoxSearchResources.navigationDivider)
	}

	/**
	 * Called to create the view hierarchy of the fragment.
	 * @return the inflated view.
	 */
	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		_binding = ContentBoxSearchBinding.inflate(inflater, container, false)

		// Built directly rather than through ViewModelProvider, so a new instance is made each
		// time the view is created. The form view model below is kept across configuration changes
		// by the provider.
		boxLoginViewModel = BoxLoginViewModel(config, selectedBox, requireContext().resources)
		// True only for INITIAL_BOX_SETUP; the factory passes it to the form view model with the
		// box.
		val isInitialQuadeTix = config.boxSearchContext == BoxSearchConfig.BoxSearchContext.INITIAL_BOX_SETUP
		val factory = LoginFormViewModel.LoginFormViewModelFactory(isInitialQuadeTix, selectedBox)
		loginFormViewModel = ViewModelProvider(this, factory)[LoginFormViewModel::class.java]
		loginFormViewModel.setLoginButtonEnabled(config.isRememberPasswordAvailable)
		loginFormViewModel.setUserNameRequired(config.isAutoLoginAvailable)
		loginFormViewModel.updateBoxInfo(selectedBox)

		binding.setViewModel(boxLoginViewModel)
		binding.setBoxLogin(loginFormViewModel)
		// Lets the bound layout observe LiveData from both view models for the view's lifetime.
		binding.lifecycleOwner = viewLifecycleOwner

		// With a top white bar the caption text is inset at the top
		if (hasTopWhiteBar()) {
			binding.captionText?.applyPaddingInsets(applySwipeTop = true)
		}

		// Runs after both view models exist, since the observers read them directly.
		observeViewModels()

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so the destroyed view hierarchy is not kept alive until the next
		// onCreateView.
		_binding = null
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Uses the same keys as the arguments, but onCreate reads only arguments, not
		// savedInstanceState.
		outState.putParcelable("config", config)
		outState.putParcelable("selectedBox", selectedBox)
		super.onSaveInstanceState(outState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val passwordEditText = view.findViewById<TextInputEditText>(ViewIds.passwordInput)
		val passwordLayout = view.findViewById<TextInputLayout>(ViewIds.passwordLayout)

		val userNameField = view.findViewById<AutoCompleteTextView>(ViewIds.userNameInput)

		// Masks the typed text and turns off keyboard suggestions for the password.
		passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
		passwordEditText.setOnEditorActionListener(this)
		// Focusing the password field clears any error shown on its layout, so the user does not
		// see a stale message while retyping.
		passwordEditText.setOnFocusChangeListener { v, hasFocus -> if (hasFocus && passwordLayout.error != null) passwordLayout.error = null }
		// Reacts to size changes of the bottom layout, such as the keyboard opening, in
		// onLayoutChange.
		binding.bottomLayout.addOnLayoutChangeListener(this)

		// The user list adapter and item click handler are attached only while a context is
		// available.
		context?.let { ctx ->
			val adapter = LoginDialog.UserListAdapter(ctx, BoxSearchLayoutIds.userListItem, loginFormViewModel.users)
			userNameField.setAdapter(adapter)
			userNameField.setOnItemClickListener(createItemClickListener())
		}

		if (isBoxSupported) {
			loginFormViewModel.validateAndNavigate()
		}
	}

	/**
	 * Only the Done action submits and consumes the event; any other action returns false so
	 * default handling runs.
	 */
	override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitLogin()
			return true
		}
		return false
	}

	override fun onLayoutChange(
			v: View,
			left: Int,
			top: Int,
			width: Int,
			height: Int,
			oldLeft: Int,
			oldTop: Int,
			oldWidth: Int,
			oldHeight: Int
	) {
		// Ignores the first layout, where the old values are 0. For example, oldHeight 1200 and
		// height 700 hide the footer, and a later return to 1200 shows it again.
		if (oldWidth != 0 && oldHeight != 0 && (oldHeight != height || oldWidth != width)) {
			binding.footerLayout.visibility = if (
					height < oldHeight) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}
	}

	override fun onLoginErrorDismissed() {
		// Closing the login error dialog cancels the whole search through the action handler.
		actionHandler?.onCancelSearch()
	}

	companion object {
		fun newInstance(
				config: BoxSearchConfig,
				selectedBox: BoxInfo2,
				insetSetup: WhiteBarsConfig
		): BoxLoginFragment {
			// Create the fragment with the given configuration as an argument
			val fragment = BoxLoginFragment()
			// Keys must match those read in onCreate; the inset setup is stored as flags from
			// toFlags.
			fragment.arguments = bundleOf(
					"config" to config,
					"selectedBox" to selectedBox,
					"requested_inset_setup" to insetSetup.toFlags()
			)
			return fragment
		}
	}
}
