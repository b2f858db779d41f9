/*
 * Backs a device login form: it holds the form's LiveData state (credentials, hints, loading and
 * lockout flags, user-list visibility) and turns clicks into one-shot LiveEvents or InputError
 * values that the view observes. Box data arrives through the constructor and updateBoxInfo, which
 * copies the sorted user list into users, chooses between a user dropdown and a no-users hint, and
 * preselects a default user through selectUser. Login progress comes back through onLoginStarted,
 * onLoginCompleted and handleLoginError, which maps a LoginState to an InputError or to a lockout
 * countdown run on a private main-thread coroutine scope that onCleared cancels. Companion helpers
 * put error texts on TextInputLayout views, picking model-specific strings and counting password
 * failures in persisted device storage.
 */
package de.zalriza.android.adc.boxlogin

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.box.BoxInfo2
import app.box.UserData
import app.login.LoginMethod
import app.login.LoginState
import app.logging2.Logging
import app.product.ProductType
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import app.mesh.ProductNameFormatter
import livedata.LiveEvent
import util.Device2

open class LoginFormViewModel(val isInitialQuadeTix: Boolean = false, boxInfo: BoxInfo2) :
    ViewModel() {

    companion object {
        /**
         * True only for USER_NAME_AND_PASSWORD with a non-empty list, and false even then when an
         * isFritzUser user is also the last used one, or when the list is exactly one isFritzUser
         * user. Example: two users, neither isFritzUser, gives true; one isFritzUser user gives
         * false.
         */
        fun shouldUseUserSelection(
            loginType: LoginMethod,
            users: List<UserData>
        ): Boolean {
            if (loginType == LoginMethod.USER_NAME_AND_PASSWORD && users.isNotEmpty()) {
                for (user in users) {
                    if (user.isFritzUser && user.isLastUsedUser == true) {
                        return false
                    }
                }
            }
            // The negated first group rules out the single-isFritzUser list; the remaining
            // conjuncts require password-and-username login and at least one user.
            return ((loginType == LoginMethod.USER_NAME_AND_PASSWORD) && (users.size == 1) && users[0].isFritzUser).not()
                    && (loginType == LoginMethod.USER_NAME_AND_PASSWORD) && (users.isNotEmpty())
        }

        /**
         * Read-increment-write on the persisted counter, so the count survives across form
         * instances until resetLoginCount; a stored 0 becomes 1 and 1 is returned.
         */
        private fun incrementLoginCount(context: Context): Int {
            var counter = Device2.getLoginCount(context)
            counter++
            Device2.setLoginCount(context, counter)
            return counter
        }

        fun resetLoginCount(context: Context) {
            Device2.resetLoginCount(context)
        }

        /**
         * A null error also passes both inequality checks, so it yields true on the password
         * layout, as do INPUT_EMPTY, INPUT_NO_PERMISSION and INPUT_PASSWORD_WEAK.
         */
        internal fun isErrorShownOnView(view: View, error: InputError?): Boolean {
            return view.id == BoxLoginResIds.passwordInputLayout && error != InputError.INPUT_INCORRECT && error != InputError.NONE
        }

        /**
         * Priority is last-used user, then the first isFritzUser user, then index 0; for [A,
         * B(isFritzUser), C(last used)] the result is 2. The -1 for an empty list is what
         * selectUser treats as a request to clear the fields.
         */
        fun findDefaultUserIndex(userList: List<UserData>): Int {
            if (userList.isEmpty()) return -1

            val fritzUserIndex = userList.indexOfFirst { it.isFritzUser }
            val lastUsedUserIndex = userList.indexOfFirst { it.isLastUsedUser == true }

            return when {
                lastUsedUserIndex > -1 -> lastUsedUserIndex
                fritzUserIndex > -1 -> fritzUserIndex
                else -> 0
            }
        }

        fun getModelSpecificString(
            context: Context,
            stringArrayId: Int,
            modelName: String,
            @StringRes fallbackStringId: Int? = null
        ): String {
            // Only IllegalArgumentException is caught, which includes the one thrown when no
            // entry matches the model; without a fallback the exception is rethrown.
            return try {
                // A null from ProductNameFormatter.select is turned into an exception so that the
                // no-match case reaches the same fallback handling as a bad resource id.
                val strings = context.resources.getStringArray(stringArrayId)
                ProductNameFormatter.select(strings, modelName)
                    ?: throw IllegalArgumentException(modelName)
            } catch (ex: IllegalArgumentException) {
                // This return leaves getModelSpecificString directly with the fallback text.
                fallbackStringId?.let { fallbackRes -> return context.resources.getString(fallbackRes) }
                    ?: throw ex
            }
        }

        /**
         * editText!! requires the layout to wrap an EditText. Non-empty text turns error display
         * off, which also removes an earlier error message.
         */
        internal fun showEmptyInputError(view: TextInputLayout) {
            val text = view.editText!!.text
            if (0 == text.length) {
                view.error = view.context.getString(BoxLoginStrings.errorInputEmpty)
            } else {
                view.isErrorEnabled = false
            }
        }

        internal fun showIncorrectInputError(
            view: TextInputLayout,
            isLoginWithUsername: LiveData<Boolean>?,
            boxHasDefaultPassword: LiveData<Boolean>?,
            modelName: LiveData<String>?
        ) {
            // The username layout always gets the generic incorrect-input text and never touches
            // the failure counter.
            if (view.id == BoxLoginResIds.usernameInputLayout) {
                val error = view.context.getString(BoxLoginStrings.errorInputIncorrect)
                view.error = error
                return
            }
            if (view.id == BoxLoginResIds.passwordInputLayout) {
                val context = view.context
                // The counter is raised on every call for the password layout, before the hint is
                // chosen, so the first failure sees 1.
                val loginCount = incrementLoginCount(context)
                // A null LiveData or a null value counts as password-only login.
                val isLoginWithPassword = isLoginWithUsername?.value != true
                // The double-bang requires boxHasDefaultPassword and its value to be set whenever
                // the password layout is handled.
                val hasDefaultPassword = boxHasDefaultPassword?.value!!

                // Example for password-only login: default password and count 1 gives the
                // default-password hint; count 2 gives the wifi-password hint whatever the default
                // flag; username login always gets the generic text. Both model-specific branches
                // also need modelName to hold a value.
                val error = if (isLoginWithPassword
                    && hasDefaultPassword
                    && loginCount <= 1
                ) {
                    Logging.log("LoginFormViewModel", "Showing password on the box hint")
                    getModelSpecificString(
                        view.context,
                        BoxLoginArrays.defaultPasswordHints,
                        modelName?.value!!,
                        BoxLoginStrings.defaultPasswordHint
                    )
                } else if (isLoginWithPassword && loginCount > 1) {
                    Logging.log("LoginFormViewModel", "Showing box password vs. wifi credentials hint")
                    getModelSpecificString(
                        view.context,
                        BoxLoginArrays.wifiPasswordHints,
                        modelName?.value!!,
                        BoxLoginStrings.wifiPasswordHint
                    )
                } else {
                    Logging.log("LoginFormViewModel", "Showing incorrect input hint")
                    view.context.getString(BoxLoginStrings.errorInputIncorrect)
                }
                view.error = error
            }
        }

        internal fun showUsernameError(view: TextInputLayout) {
            if (view.id == BoxLoginResIds.usernameInputLayout || view.id == BoxLoginResIds.userSelectionInputLayout) {
                val error = view.context.getString(BoxLoginStrings.errorUsername)
                view.error = error
            }
        }

        internal fun showPasswordError(view: TextInputLayout) {
            if (view.id == BoxLoginResIds.passwordInputLayout) {
                val error = view.context.getString(BoxLoginStrings.errorPassword)
                view.error = error
            }
        }
    }

    /**
     * Posted through inputErrorEvent; NONE marks a submission that passed the local checks in
     * onLoginClicked.
     */
    enum class InputError {
        INPUT_EMPTY,
        INPUT_INCORRECT,
        INPUT_NO_PERMISSION,
        INPUT_PASSWORD_WEAK,
        NONE
    }

    class LoginFormViewModelFactory constructor(
        private val isInitialQuadeTix: Boolean = false,
        private val boxInfo: BoxInfo2
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored and the cast is unchecked, so the factory always builds a
         * LoginFormViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LoginFormViewModel(isInitialQuadeTix, boxInfo) as T
    }

    /**
     * A scope of its own on the main dispatcher; it outlives the ViewModel unless onCleared
     * cancels it, which also stops a running countdown.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main)

    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }

    /**
     * Replaced by updateBoxInfo; onLoginCompleted also mutates the current instance in place.
     */
    var boxInfo = boxInfo
        private set

    val loginEvent = LiveEvent<Unit>()

    val forgotPasswordEvent = LiveEvent<Unit>()

    val helpEvent = LiveEvent<Unit>()

    internal val cancelEvent = LiveEvent<Unit>()

    val userSelectedEvent = LiveEvent<UserData>()

    internal val navigateEvent = LiveEvent<Unit>()

    val noUsersHint = MutableLiveData<Boolean>().apply { value = false }

    val userListVisible = MutableLiveData(false)

    /**
     * Takes whichever source changed last rather than combining them: noUsersHint true followed by
     * userListVisible false leaves it false.
     */
    val showUserSelection = MediatorLiveData<Boolean>().apply {
        addSource(noUsersHint) { value = it }
        addSource(userListVisible) { value = it }
    }
    val username = MutableLiveData<String>().apply { value = "" }
    val password = MutableLiveData<String>().apply { value = "" }

    val boxModelName = MutableLiveData<String>().apply { value = boxInfo.modelName }

    val passwordHint = MutableLiveData<String>().apply { value = "" }
    val usernameHint = MutableLiveData<String>().apply { value = "" }
    val isDefaultPasswordVisible = MutableLiveData<Boolean>().apply { value = false }

    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    val isCountdownRunning = MutableLiveData<Boolean>().apply { value = false }

    val countdownSeconds = MutableLiveData<Int>().apply { value = 0 }

    val inputErrorEvent = MutableLiveData<InputError>()

    /**
     * Sorted copy of boxInfo.userList; selectUser positions and findDefaultUserIndex results index
     * into this list, not the box's unsorted one.
     */
    val users = mutableListOf<UserData>()

    val isFritzUser = MutableLiveData<Boolean>()

    val selectedUser = MutableLiveData<UserData>()

    /**
     * A string resource id read by getErrorMessage; null means no message.
     */
    internal val errorMessageRes = MutableLiveData<Int?>(null)

    val isUsernameFieldVisible = MutableLiveData(false)

    val bruteForceCounter = MutableLiveData<Int?>(null)

    val isLoginButtonEnabled = MutableLiveData(false)

    val isUserNameRequired = MutableLiveData(false)

    val isPasswordWeak = MutableLiveData(false)

    val hasUserList = MutableLiveData<Boolean?>(null)

    val isPasswordFieldVisible = MutableLiveData(false)

    val isDropDownVisible = MutableLiveData(false)

    val errorCode = MutableLiveData<Boolean>().apply { value = false }

    /**
     * postValue applies these on the main thread later, so values read right after this call are
     * still the old ones.
     */
    private fun clearInputFields() {
        username.postValue("")
        password.postValue("")
        isFritzUser.postValue(false)
    }

    private fun startBruteForceProtectionCountdown() {
        // Login is blocked for 10 seconds
        val waitTime = 10000L
        // Remaining time is recomputed from wall-clock time on each pass, so scheduling delays do
        // not stretch the lockout.
        val startTime = System.currentTimeMillis()
        isCountdownRunning.postValue(true)

        viewModelScope.launch {
            // Starting at 1 makes the loop body run at least once.
            var remainingSeconds = 1L
            while (remainingSeconds > 0) {
                val timePassed = System.currentTimeMillis() - startTime
                // Integer division floors the seconds: after 9001 ms elapsed, 999 / 1000 gives 0,
                // so the loop posts 0 and exits about nine seconds after the start.
                remainingSeconds = max(0L, waitTime - timePassed) / 1000
                delay(50)
                countdownSeconds.postValue(remainingSeconds.toInt())
            }
            isCountdownRunning.postValue(false)
        }
    }

    fun shouldShowDropDown(isFritzUser: Boolean, isDropDownVisible: Boolean): Boolean {
        return isFritzUser && isDropDownVisible
    }

    /**
     * Clearing first keeps repeated updates from duplicating entries; the list is ordered by
     * userName.
     */
    private fun replaceUsers(target: MutableList<UserData>, userList: List<UserData>) {
        target.clear()
        if (userList.isNotEmpty()) {
            target.addAll(userList.sortedBy { it.userName })
        }
    }

    fun refreshUserSelection(view: View) {
        // use is true when selection is currently hidden. When it is shown, the first isFritzUser
        // user is selected, and -1 (no such user) clears the fields; otherwise the default user is
        // selected.
        val use = showUserSelection.value == false
        selectUser(if (!use) users.indexOfFirst { it.isFritzUser } else findDefaultUserIndex(users))
        val userList = boxInfo.userList
        // The list is shown only when use holds and the box reports users; the hint is updated
        // only when the list stays hidden, and is true only for use with an empty box list.
        val showUserList = use && userList.isNotEmpty()
        userListVisible.postValue(showUserList)
        if (!showUserList) {
            noUsersHint.postValue(use && userList.isEmpty())
        }
    }

    fun onLoginClicked(view: View) {
        // Order matters: a weak password blocks login first, then an empty username only when the
        // no-users hint is active, then an empty password. A null value counts as empty through
        // the != false checks.
        isPasswordWeak.value?.let {
            if (it) {
                inputErrorEvent.postValue(InputError.INPUT_PASSWORD_WEAK)
                return
            }
        }
        if ((noUsersHint.value == true)
            && (username.value?.isEmpty() != false)
        ) {
            inputErrorEvent.postValue(InputError.INPUT_EMPTY)
            return
        }
        if ((password.value?.isEmpty() != false)) {
            inputErrorEvent.postValue(InputError.INPUT_EMPTY)
            return
        }
        // NONE is posted before loginEvent so observers can clear an earlier error before the
        // login runs.
        inputErrorEvent.postValue(InputError.NONE)
        loginEvent.postValue(Unit)
    }

    fun onCancelClicked(view: View) {
        cancelEvent.postValue(Unit)
    }

    fun onHelpClicked(view: View) {
        helpEvent.postValue(Unit)
    }

    /**
     * Always clears loading first. InvalidUserOrPassword publishes the box's default-password flag
     * through errorCode, Idle starts the lockout countdown and Cancelled reports missing
     * permission.
     */
    fun handleLoginError(error: LoginState) {
        isLoading.postValue(false)
        when (error) {
            is LoginState.InvalidUserOrPassword -> {
                errorCode.postValue(error.boxHasDefaultPassword)
                inputErrorEvent.postValue(InputError.INPUT_INCORRECT)
            }
            is LoginState.Idle -> startBruteForceProtectionCountdown()
            is LoginState.Cancelled -> inputErrorEvent.postValue(InputError.INPUT_NO_PERMISSION)
            else -> {
                // No action needed for other states
            }
        }
    }

    open fun onLoginResult(success: Boolean) {
        isLoading.postValue(false)
    }

    /**
     * A null users list keeps the previous list; the mutated boxInfo is then fed back through
     * updateBoxInfo so users, visibility and default selection are rebuilt before any error is
     * handled.
     */
    fun onLoginCompleted(loginType: LoginMethod, users: List<UserData>?, loginError: LoginState?) {
        isLoading.postValue(false)
        boxInfo.loginType = loginType
        users?.let { boxInfo.userList = it }
        updateBoxInfo(boxInfo)

        loginError?.let { e ->
            handleLoginError(e)
        }
    }

    open fun onLoginStarted() {
        isLoading.postValue(true)
    }

    fun setLoginButtonEnabled(value: Boolean) {
        isLoginButtonEnabled.value = value
    }

    fun onForgotPasswordClicked(view: View) {
        forgotPasswordEvent.postValue(Unit)
    }

    fun selectUser(position: Int) {
        // -1 comes from findDefaultUserIndex on an empty list or from a failed indexOfFirst, and
        // clears the inputs.
        if (position == -1) {
            clearInputFields()
            return
        }
        if (users.isEmpty()) return
        // An out-of-range position falls back to the first user instead of failing.
        val index = if (position !in users.indices) 0 else position
        users[index].let {
            username.postValue(it.userName)
            // A stored non-empty password is filled in only when the current value of the password
            // field is empty, so typed input is not overwritten; values still pending from
            // postValue are not seen here.
            it.password?.takeIf { p -> p.isNotEmpty() }?.takeIf { password.value.isNullOrEmpty() }?.let { p -> password.postValue(p) }
            isFritzUser.postValue(it.isFritzUser)
            selectedUser.postValue(it)
        }
    }

    fun validateAndNavigate() {
        // Skips the form only when exactly one user with a non-blank name and password exists; any
        // other case navigates. userSelectedEvent is set with value, so this must run on the main
        // thread.
        if (users.size != 1) {
            navigateEvent.postValue(Unit)
            return
        }

        val uniqueUser = users[0]
        if (uniqueUser.userName.isBlank() || uniqueUser.password.isNullOrBlank()) {
            navigateEvent.postValue(Unit)
            return
        }

        userSelectedEvent.value = uniqueUser
    }

    fun setUserNameRequired(value: Boolean) {
        isUserNameRequired.value = value
    }

    /**
     * True only for USER_NAME_AND_PASSWORD with more than one user; a null boxInfo or user list
     * gives false.
     */
    private fun hasMultipleUsers(boxInfo: BoxInfo2?): Boolean {
        val userList = boxInfo?.userList ?: return false

        return when {
            boxInfo.loginType != LoginMethod.USER_NAME_AND_PASSWORD -> false
            userList.size <= 1 -> false
            userList.size > 1 -> true
            userList.any({ user -> user.isFritzUser }) -> false
            else -> true
        }
    }

    fun updateBoxInfo(boxInfo: BoxInfo2) {
        this.boxInfo = boxInfo

        val loginType = boxInfo.loginType
        val users = boxInfo.userList
        // The users list must be replaced before selectUser below, which indexes this.users.
        replaceUsers(this.users, users)

        val shouldShowUserList = shouldUseUserSelection(loginType, users)
        userListVisible.postValue(shouldShowUserList)

        hasUserList.postValue(hasMultipleUsers(boxInfo))

        if (!shouldShowUserList) {
            noUsersHint.postValue(loginType == LoginMethod.USER_NAME_AND_PASSWORD && users.isEmpty())
        }

        // Select default user when in user/password mode
        if (loginType == LoginMethod.USER_NAME_AND_PASSWORD) {
            val defaultUserIndex = findDefaultUserIndex(this.users)
            selectUser(defaultUserIndex)
        }
    }

    fun getLoginTypeText(context: Context, isLoginWithUsername: Boolean): String {
        // The product type comes from boxInfo, while the model-specific text uses boxModelName,
        // which is set only at construction.
        val productType = ProductType.resolve(boxInfo.modelName)
        return if (isLoginWithUsername) {
            context.getString(BoxLoginStrings.loginTypeGeneric)
        } else when (productType) {
            ProductType.UNKNOWN,
            ProductType.POWERLINE -> context.getString(BoxLoginStrings.loginTypeGeneric)
            else -> {
                // No fallback is passed, so an unmatched model makes getModelSpecificString throw
                // IllegalArgumentException.
                getModelSpecificString(context, BoxLoginArrays.loginTypeTexts, boxModelName.value!!)
            }
        }
    }

    fun getUserPasswordLabel(context: Context, isUserPasswordLogin: Boolean): String {
        return if (isUserPasswordLogin){
            // Same lookup without a fallback; boxModelName must hold a value.
            getModelSpecificString(context, BoxLoginArrays.userPasswordLabels, boxModelName.value!!)
        } else{
            context.getString(BoxLoginStrings.passwordLabel)
        }
    }

    fun getErrorMessage(context: Context): String? {
        return errorMessageRes.value?.let { context.getString(it) }
    }

    fun shouldShowLoginTypeOption(
        isPostLoginViewVisible: Boolean?,
        boxInfo: BoxInfo2?,
        alwaysShowLoginTypeOption: Boolean?
    ): Boolean {
        // A visible post-login view always hides the option; otherwise an explicit flag wins, and
        // only without one does the user count decide.
        return when {
            isPostLoginViewVisible == true -> false
            alwaysShowLoginTypeOption != null -> alwaysShowLoginTypeOption
            else -> hasMultipleUsers(boxInfo)
        }
    }

    fun getUserTypeLabel(): String {
        // A null isFritzUser counts as false and yields the custom-user label.
        return if (isFritzUser.value == true) {
            "FRITZ! User"
        } else {
            "Custom User"
        }
    }

}
