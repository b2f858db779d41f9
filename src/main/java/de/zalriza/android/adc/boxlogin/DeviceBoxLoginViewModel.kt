/*
 * Adapts the login form view model to device logins: it sets a device-specific error message at
 * construction and, only after a successful login, posts a success string and shows the user-name
 * field. The nested factory lets ViewModelProvider build it with a BoxInfo2.
 */
package de.zalriza.android.adc.boxlogin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.box.BoxInfo2

class DeviceBoxLoginViewModel(deviceInfo: BoxInfo2) : LoginFormViewModel(boxInfo = deviceInfo) {

    override fun onLoginResult(success: Boolean) {
        super.onLoginResult(success)

        // Failed logins get only the base-class handling.
        if (!success) {
            return
        }

        // postValue lets this run off the main thread; observers receive the value later on the
        // main thread.
        bruteForceCounter.postValue(BoxLoginStrings.deviceLoginSucceeded)
        isUsernameFieldVisible.postValue(true)
    }

    init {
        errorMessageRes.value = BoxLoginStrings.deviceLoginError
    }

    class DeviceBoxLoginViewModelFactory(private val deviceInfo: BoxInfo2) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DeviceBoxLoginViewModel(deviceInfo) as T
        }
    }
}
