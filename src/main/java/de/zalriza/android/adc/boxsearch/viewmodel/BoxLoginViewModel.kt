/*
 * Drives the login screen for one discovered box by holding each piece of screen state as
 * LiveData, choosing the first screen in init and then reacting to clicks and to results passed in
 * through login() and handleLoginResult(). A result goes through handleLoginResult, which records
 * it, lets handleLoginError fill title and message via setErrorMessage, and then switches the
 * visible panel. Most state changes use postValue and can come from any thread, but
 * emitLoginError, showDefaultState, the click handlers and updateLoginState use setValue and must
 * run on the main thread. User-facing text is picked per model from string arrays by
 * formatStringArray.
 */
package de.zalriza.android.adc.boxsearch.viewmodel

import android.content.res.Resources
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.box.BoxInfo2
import app.box.CertificateError
import app.box.EntryImage
import app.box.UserData
import livedata.LiveEvent
import app.mesh.ProductNameFormatter
import fritz.icons.IconResolver
import app.logging2.Logging
import app.login.LoginMethod
import app.login.LoginState
import res.BoxSearchErrors
import res.BoxSearchStrings
import app.boxsearch2.BoxSearchConfig
import java.util.concurrent.TimeUnit

/**
 * login() writes loginType and userList back into the BoxInfo2 passed here, so the box object
 * itself carries the latest detected login method.
 */
class BoxLoginViewModel(
    private val config: BoxSearchConfig,
    private val telbeVia: BoxInfo2,
    private val resources: Resources
) {
    val loadingVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Fixed at construction from the search context; showLoginType reads it to decide whether to
     * prefill the username and password texts.
     */
    val initialSetup: MutableLiveData<Boolean> = MutableLiveData(config.boxSearchContext == BoxSearchConfig.BoxSearchContext.INITIAL_BOX_SETUP)
    val progressVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val buttonVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    /**
     * Written only by showLoginType with postValue, so onPushButtonClick and updateLoginState see
     * a new method only after the posted value has been dispatched on the main thread.
     */
    private val loginType: MutableLiveData<LoginMethod> = MutableLiveData<LoginMethod>().apply { value = LoginMethod.UNKNOWN }
    val isGateway: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val usernameText: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val passwordText: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val errorVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val hintVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val description: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>().apply { value = "" }
    val certificateVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val extraInfo: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>().apply { value = "" }
    val secondaryVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val buttonText: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val subtitleText: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val linkVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Set only by setErrorMessage, so results without a branch in handleLoginError, such as
     * Timeout and Maintenance, leave the previous title and message in place.
     */
    var title: String = ""
        private set
    var message: String = ""
        private set
    val certificateEvents: LiveEvent<CertificateError> = LiveEvent<CertificateError>()
    /**
     * Exposed read-only through the Flow properties below; apart from loadingEvent (hideLoading)
     * and loginErrorVisible (onCancel), nothing in this class sets these flags back to false after
     * raising them.
     */
    private val openBoxEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val loadingEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val loginErrorVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val pushButtonEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val openHelpEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val openCertificateEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val cancelEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    private val showBlockedEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val openBoxEventFlow: LiveData<Boolean> = openBoxEvent
    val loadingEventFlow: LiveData<Boolean> = loadingEvent
    val loginErrors: LiveEvent<LoginState?> = LiveEvent<LoginState?>()
    val loginErrorFlow: LiveData<Boolean> = loginErrorVisible
    val openHelpEventFlow: LiveData<Boolean> = openHelpEvent
    val pushButtonEventFlow: LiveData<Boolean> = pushButtonEvent
    val openCertificateEventFlow: LiveData<Boolean> = openCertificateEvent
    val cancelEventFlow: LiveData<Boolean> = cancelEvent
    val showBlockedEventFlow: LiveData<Boolean> = showBlockedEvent
    /**
     * Counts every result passed to handleLoginError, not only password failures;
     * getPasswordErrorResId uses it to tell a first default-password error from a repeat.
     */
    private var passwordAttempts = 0
    /**
     * Remembered so that onPushButtonClick can take the push-button path after a Timeout.
     */
    private var lastLoginError: LoginState? = null

    /**
     * Connectivity problems are checked first and win over auto-login, for example an OLD_OS box
     * with auto-login enabled still shows the old-OS error; only a fully reachable box reaches the
     * auto-login and login-method branches.
     */
    init {
        if (telbeVia.connectivity == BoxInfo2.Connectivity.OLD_OS) {
            showOldOsError()
        } else if (telbeVia.connectivity == BoxInfo2.Connectivity.LIMITED_TR64_DISABLED) {
            showLimitedTr64Error()
        } else if (telbeVia.connectivity == BoxInfo2.Connectivity.LIMITED_UPNP_DISABLED) {
            showLimitedUpnpError()
        } else if (telbeVia.connectivity == BoxInfo2.Connectivity.LIMITED_NETWORK) {
            showGatewayBlocked()
        } else if (config.isAutoLoginEnabled) {
            showDefaultState()
        } else if (telbeVia.loginType == LoginMethod.UNKNOWN) {
            emitLoginError()
        } else {
            showLoginType(telbeVia.loginType)
        }
    }

    /**
     * Shows the loading state and publishes loginError, null by default, to loginErrors; both
     * steps use setValue, so call this on the main thread.
     */
    fun emitLoginError(loginError: LoginState? = null) {
        showDefaultState()
        loginErrors.value = loginError
    }

    fun onOpenBoxClick(view: View) {
        openBoxEvent.value = true
    }

    fun onCertificateClick(view: View) {
        openCertificateEvent.value = true
    }

    /**
     * Decision order: a limited or old-OS box opens help, an unknown login method falls back to
     * the loading state, a last result of Timeout raises the push-button event, and everything
     * else, including LIMITED_NETWORK, opens help.
     */
    fun onPushButtonClick(view: View) {
        if (telbeVia.connectivity == BoxInfo2.Connectivity.LIMITED_TR64_DISABLED
            || telbeVia.connectivity == BoxInfo2.Connectivity.LIMITED_UPNP_DISABLED
            || telbeVia.connectivity == BoxInfo2.Connectivity.OLD_OS
        ) {
            openHelpEvent.value = true
            return
        }
        if (loginType.value == LoginMethod.UNKNOWN) {
            emitLoginError()
            return
        }
        if (lastLoginError == LoginState.Timeout) {
            pushButtonEvent.value = true
            return
        }
        openHelpEvent.value = true
    }

    /**
     * Public click entry that runs the same retry path as updateLoginState.
     */
    fun onRetry(view: View) {
        onRetryClick(view)
    }

    fun onCancel() {
        loginErrorVisible.postValue(false)
    }


    /**
     * SslError returns before handleLoginError, so it neither counts as an attempt nor changes
     * title or message; it only posts the certificate data.
     */
    fun handleLoginResult(loginError: LoginState) {
        Logging.debug("BoxLoginViewModel", "Login error: $loginError")
        this.lastLoginError = loginError
        if (loginError is LoginState.SslError) {
            emitCertificateError(loginError.dataHolder)
            return
        }

        // Runs before the panel switch so title and message are already set when loginErrorVisible
        // turns true.
        this.handleLoginError(loginError)
        if (loginError == LoginState.Idle) {
            loginErrorVisible.postValue(true)
        } else if (loginError == LoginState.Timeout) {
            showConnectionError()
        } else if (loginError == LoginState.Maintenance) {
            showTimeoutError()
        } else {
            loginErrorVisible.postValue(true)
        }
    }

    /**
     * A null user list keeps the list already on the box; a non-null error is handled after
     * showLoginType, so its posted panel state comes later and overrides the plain form.
     */
    fun login(
        loginType: LoginMethod,
        users: List<UserData>?,
        loginError: LoginState?
    ) {
        telbeVia.loginType = loginType
        if (users != null) {
            telbeVia.userList = users
        }

        loadingVisible.postValue(false)
        showLoginType(loginType)
        if (loginError != null) {
            this.handleLoginResult(loginError)
        }

    }

    fun hideLoading() {
        loadingEvent.postValue(false)
    }

    fun getBoxHost() = telbeVia.ip

    private fun showLoginForm() {
        progressVisible.postValue(true)
        buttonVisible.postValue(true)
        hintVisible.postValue(false)
        secondaryVisible.postValue(false)
        certificateVisible.postValue(false)
        linkVisible.postValue(false)
    }

    /**
     * NONE needs no credentials, so only errors are cleared and the button shown; other methods
     * get the full form before loadingEvent is set synchronously.
     */
    private fun updateLoginState() {
        if (loginType.value == LoginMethod.NONE) {
            clearErrors()
            buttonVisible.postValue(true)
        } else {
            showLoginForm()
        }
        loadingEvent.value = true
    }

    private fun onRetryClick(view: View) {
        updateLoginState()
    }

    private fun clearErrors() {
        errorVisible.postValue(false)
        hintVisible.postValue(false)
        secondaryVisible.postValue(false)
    }

    private fun emitCertificateError(certificateErrorHolder: CertificateError) {
        certificateEvents.postValue(certificateErrorHolder)
    }

    private fun showConnectionError() {
        this.hideButton()
        progressVisible.postValue(true)
        hintVisible.postValue(true)
        description.postValue(formatStringArray(BoxSearchErrors.timeoutDescription))
        secondaryVisible.postValue(true)
        buttonText.postValue(resources.getString(BoxSearchStrings.timeoutButtonText))
        subtitleText.postValue(resources.getString(BoxSearchStrings.alternateButtonText))
    }

    private fun handleLoginError(loginError: LoginState) {
        // Incremented before the branches so getPasswordErrorResId sees the current attempt: the
        // first handled result yields 1.
        passwordAttempts++
        if (loginError is LoginState.Idle) {
            setErrorMessage(
                BoxSearchStrings.loginErrorTitle,
                BoxSearchErrors.idleErrorMessage
            )
        } else if (loginError is LoginState.Success) {
            setErrorMessage(
                BoxSearchStrings.connectionErrorTitle,
                BoxSearchErrors.successErrorMessage
            )
        } else if (loginError is LoginState.NoConnection) {
            setErrorMessage(
                BoxSearchStrings.connectionErrorTitle,
                BoxSearchErrors.noConnectionErrorMessage
            )
        } else if (loginError is LoginState.Cancelled) {
            setErrorMessage(
                BoxSearchStrings.loginErrorTitle,
                BoxSearchErrors.cancelledErrorMessage
            )
        } else if (loginError is LoginState.ServerError) {
            setErrorMessage(
                BoxSearchStrings.loginErrorTitle,
                BoxSearchErrors.serverErrorMessage
            )
        } else if (loginError is LoginState.InvalidUserOrPassword) {
            // With user-name login, the password text is used only if some user in userList has
            // isFritzUser, otherwise a dedicated no-user message; methods other than the two
            // password ones fall back to the server error text.
            when (telbeVia.loginType) {
                LoginMethod.USER_NAME_AND_PASSWORD -> {
                    val first = telbeVia.userList.stream()
                        .filter { obj: UserData -> obj.isFritzUser }
                        .findFirst()
                    setErrorMessage(
                        BoxSearchStrings.loginErrorTitle,
                        if (first.isPresent) {
                            getPasswordErrorResId(loginError.boxHasDefaultPassword)
                        } else {
                            BoxSearchErrors.noFritzUserMessage
                        }
                    )
                }

                LoginMethod.PASSWORD -> setErrorMessage(
                    BoxSearchStrings.loginErrorTitle,
                    getPasswordErrorResId(loginError.boxHasDefaultPassword)
                )

                else -> setErrorMessage(
                    BoxSearchStrings.loginErrorTitle,
                    BoxSearchErrors.serverErrorMessage
                )
            }
        }
    }

    private fun showTimeoutError() {
        hideButton()
        progressVisible.postValue(true)
        hintVisible.postValue(true)
        description.postValue(resources.getString(BoxSearchStrings.maintenanceDescription))
        secondaryVisible.postValue(false)
        buttonText.postValue(resources.getString(BoxSearchStrings.alternateButtonText))
    }

    /**
     * Passes the whole array, the model name and the mesh flag (null treated as false) to
     * ProductNameFormatter.select and casts the result to String, so a non-String result throws
     * ClassCastException.
     */
    private fun formatStringArray(@ArrayRes stringArrayId: Int): String {
        val strings = resources.getStringArray(stringArrayId)
        return ProductNameFormatter.select(
            strings,
            telbeVia.modelName,
            telbeVia.isMeshSetProduct ?: false
        ) as String
    }

    // Message is formatted with the retry delay in seconds and the app name
    private fun setErrorMessage(@StringRes titleId: Int, @ArrayRes messageId: Int) {
        title = resources.getString(titleId)
        // Example: the 10000 ms delay converts to 10, so the chosen entry is formatted with 10 and
        // config.appName as its two arguments.
        message = String.format(
            formatStringArray(messageId),
            PASSWORD_RETRY_DELAY_MSEC.let { TimeUnit.MILLISECONDS.toSeconds(it) }, config.appName
        )
    }

    /**
     * Shared by PUSH_BUTTON and NONE: the main button is hidden while the error and hint areas are
     * shown.
     */
    private fun showPushButtonPrompt() {
        buttonVisible.postValue(false)
        errorVisible.postValue(true)
        hintVisible.postValue(true)
        secondaryVisible.postValue(false)
    }

    private fun showLimitedUpnpError() {
        showErrorDescription(BoxSearchErrors.upnpDisabledDescription)
    }

    private fun showLimitedTr64Error() {
        showErrorDescription(BoxSearchErrors.tr64DisabledDescription)
    }

    private fun showGatewayBlocked() {
        hideButton()
        showBlockedEvent.postValue(true)
    }

    private fun showOldOsError() {
        hideButton()
        // APP_SETUP and INITIAL_BOX_SETUP share one description and FEATURE_SETUP has its own;
        // each is formatted with the required OS version.
        val formatMajor = when (config.boxSearchContext) {
            BoxSearchConfig.BoxSearchContext.APP_SETUP,
            BoxSearchConfig.BoxSearchContext.INITIAL_BOX_SETUP -> {
                String.format(
                    formatStringArray(
                        BoxSearchErrors.oldOsDescription
                    ), config.requiredFritzOsVersion
                )
            }
            BoxSearchConfig.BoxSearchContext.FEATURE_SETUP -> {
                String.format(
                    formatStringArray(BoxSearchErrors.oldOsFeatureSetupDescription),
                    config.requiredFritzOsVersion
                )
            }
        }
        progressVisible.postValue(true)
        hintVisible.postValue(true)
        description.postValue(formatMajor)
        buttonText.postValue(resources.getString(BoxSearchStrings.oldOsButtonText))
        secondaryVisible.postValue(false)
        // The fallback-app hint and its link appear only during app setup with a fallback app name
        // configured; other contexts leave extraInfo and the link flags unchanged.
        if (config.boxSearchContext == BoxSearchConfig.BoxSearchContext.APP_SETUP
            && config.hasFallbackAppName()
        ) {
            extraInfo.postValue(
                resources.getString(
                    BoxSearchStrings.fallbackAppHint,
                    config.requiredFritzOsVersion,
                    config.fallbackAppName
                )
            )
            certificateVisible.postValue(true)
            linkVisible.postValue(true)
        }
    }

    /**
     * Also clears extraInfo and the certificate and link flags so a fallback hint from an earlier
     * state does not stay visible.
     */
    private fun showErrorDescription(@ArrayRes errorDescriptionId: Int) {
        hideButton()
        progressVisible.postValue(true)
        hintVisible.postValue(true)
        description.postValue(formatStringArray(errorDescriptionId))
        buttonText.postValue(resources.getString(BoxSearchStrings.limitedAccessButtonText))
        secondaryVisible.postValue(false)
        extraInfo.postValue("")
        certificateVisible.postValue(false)
        linkVisible.postValue(false)
    }

    /**
     * Uses setValue, unlike most state changes, so the loading panel switches at once; must run on
     * the main thread.
     */
    private fun showDefaultState() {
        loadingVisible.value = true
        buttonVisible.value = false
        clearErrors()
    }

    /**
     * UNKNOWN is handled as a Maintenance result, which also sets lastLoginError and counts one
     * attempt in passwordAttempts.
     */
    private fun showLoginType(loginMethod: LoginMethod) {
        loginType.postValue(loginMethod)
        if (initialSetup.value == true) {
            usernameText.postValue(
                formatStringArray(
                    BoxSearchErrors.initialSetupUsernameText
                )
            )
            passwordText.postValue(
                formatStringArray(
                    BoxSearchErrors.initialSetupPasswordText
                )
            )
        }
        description.postValue("")
        progressVisible.postValue(true)
        // === on an enum constant gives the same result as ==.
        isGateway.postValue(telbeVia.connectivity === BoxInfo2.Connectivity.GATEWAY)
        when (loginMethod) {
            LoginMethod.PASSWORD -> {
                buttonVisible.postValue(true)
                clearErrors()
            }

            LoginMethod.USER_NAME_AND_PASSWORD -> {
                buttonVisible.postValue(true)
                clearErrors()
            }

            LoginMethod.UNKNOWN -> {
                handleLoginResult(LoginState.Maintenance)
            }

            LoginMethod.PUSH_BUTTON -> {
                description.postValue(
                    String.format(
                        formatStringArray(
                            BoxSearchErrors.pushButtonDescription
                        ), config.appName
                    )
                )
                buttonText.postValue(resources.getString(BoxSearchStrings.loginPromptButtonText))
                showPushButtonPrompt()
            }

            LoginMethod.NONE -> {
                description.postValue(
                    String.format(
                        formatStringArray(BoxSearchErrors.noLoginDescription),
                        config.appName
                    )
                )
                buttonText.postValue(resources.getString(BoxSearchStrings.loginPromptButtonText))
                showPushButtonPrompt()
            }
        }
    }

    private fun hideButton() {
        buttonVisible.postValue(false)
    }

    /**
     * With a default password the first counted attempt gets defaultPasswordMessage and attempts
     * 2, 3 and so on get defaultPasswordRetryMessage; without one, wrongPasswordMessage every
     * time. An earlier non-password result also counts toward this.
     */
    private fun getPasswordErrorResId(boxHasDefaultPassword: Boolean): Int {
        return if (boxHasDefaultPassword && passwordAttempts <= 1) BoxSearchErrors.defaultPasswordMessage
        else if (boxHasDefaultPassword && passwordAttempts > 1) BoxSearchErrors.defaultPasswordRetryMessage
        else BoxSearchErrors.wrongPasswordMessage
    }

    /**
     * Appends the apps path to the stored ip exactly as stored; no scheme is added here.
     */
    fun getAppsUrl() = telbeVia.ip + "/?lp=apps"

    /**
     * Looks the icon up by model name (empty when null) and mesh flag; when nothing matches, the
     * default icon for COLORED_MEDIUM is used.
     */
    fun buildStatusText(): EntryImage {
        val entryImage = EntryImage()
        entryImage.iconResource = IconResolver.resolveIcon(
            telbeVia.modelName ?: "",
            IconResolver.IconStyle.COLORED_MEDIUM,
            telbeVia.isMeshSetProduct ?: false
        )
        if (entryImage.iconResource == null) {
            entryImage.iconResource = IconResolver
                .defaultIcons[IconResolver.IconStyle.COLORED_MEDIUM]
        }
        return entryImage
    }

    /**
     * Returns friendlyName unless it equals the model name, then displayName; when both are null
     * they compare equal and displayName is returned.
     */
    fun getDisplayName(): String? {
        return if (telbeVia.friendlyName == telbeVia.modelName) telbeVia.displayName else telbeVia.friendlyName
    }

    companion object {
        /**
         * Shown to the user as 10 seconds by setErrorMessage.
         */
        private const val PASSWORD_RETRY_DELAY_MSEC = 10000L
    }
}
