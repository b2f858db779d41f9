/*
 * Binding helpers for the login form: they put a saved user into an auto-complete field, map the
 * view model's current InputError onto a TextInputLayout, and choose the user-name hint. They read
 * LiveData values once, at call time, and do not observe them, so callers must call them again
 * whenever the data changes.
 */
package de.zalriza.android.adc.boxlogin

import android.widget.AutoCompleteTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.box.UserData
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.adc.boxlogin.LoginFormViewModel.InputError

fun selectSavedUser(autoCompleteTextView: AutoCompleteTextView, user: UserData?, position: Int?) {
    // Both values must be present; if either is null the field is left as it is.
    if (user != null && position != null) {
        // Passing false turns off filtering for this call, so setting the text does not reopen the
        // suggestion dropdown.
        autoCompleteTextView.setText(user.userName, false)
        autoCompleteTextView.setListSelection(position)
    }
}


fun applyErrorState(
    view: TextInputLayout,
    errorLiveData: MutableLiveData<InputError>?,
    isLoginWithUsername: LiveData<Boolean>?,
    boxHasDefaultPassword: LiveData<Boolean>?,
    modelName: LiveData<String>?
) {
    val error = errorLiveData?.value

    // A null error only clears the message, while NONE below also hides the error area through
    // isErrorEnabled.
    if (error == null) {
        view.error = null
    }

    view.clearFocus()

    when (error) {
        InputError.INPUT_INCORRECT -> LoginFormViewModel.showIncorrectInputError(view, isLoginWithUsername, boxHasDefaultPassword, modelName)
        InputError.INPUT_EMPTY -> LoginFormViewModel.showEmptyInputError(view)
        InputError.INPUT_PASSWORD_WEAK -> LoginFormViewModel.showPasswordError(view)
        InputError.INPUT_NO_PERMISSION -> LoginFormViewModel.showUsernameError(view)
        InputError.NONE -> view.isErrorEnabled = false
        null -> {}
    }

    // Once an error is visible on the view, the stored login count is reset through the view's
    // context.
    if (LoginFormViewModel.isErrorShownOnView(view, error)) {
        LoginFormViewModel.resetLoginCount(view.context)
    }
}


fun updateHint(view: TextInputLayout, isFritzUser: Boolean, modelName: String) {
    // Fritz users get a hint built from the model name; all others get the generic user-name
    // string.
    val hint = if (isFritzUser) {
        LoginFormViewModel.getModelSpecificString(view.context, BoxLoginResources.fritzUserHint, modelName)
    } else {
        view.context.getString(BoxLoginStrings.userNameHint)
    }

    view.hint = hint
}
