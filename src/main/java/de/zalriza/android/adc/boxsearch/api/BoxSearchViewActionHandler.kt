/*
 * Callback contract that search screens call on their host for navigation, probing a box by IP,
 * joining Wi-Fi, fetching login parameters and logging in. Results come back through lambda
 * parameters, not return values, so callers continue their flow inside those callbacks.
 */
package de.zalriza.android.adc.boxsearch.api

import app.box.BoxInfo2
import app.box.UserData
import app.login.LoginMethod
import app.login.LoginState
import app.product.ProductType

interface BoxSearchViewActionHandler {

    fun onNoBoxFound()

    fun showLoginScreen()

    /**
     * Delivers the probed BoxInfo2 through onResult instead of returning it.
     */
    fun checkBox(boxIp: String, onResult: (BoxInfo2) -> Unit)

    fun connectWifi(wifiSsid: String, wifiPassword: String)

    fun onHelpRequested()

    /**
     * The user list is nullable, which is a separate case from an empty list.
     */
    fun fetchLoginParameters(ipAddress: String, onLoginParameters: (LoginMethod, List<UserData>?) -> Unit)

    /**
     * Takes the same inputs as loginBox plus rememberPassword; the outcome is reported through the
     * success or failure callback.
     */
    fun loginToBox(
        selectedBox: BoxInfo2,
        userName: String,
        password: CharSequence,
        fritzProductType: ProductType,
        onLoginSuccessful: () -> Unit,
        onLoginFailed: (LoginState) -> Unit,
        rememberPassword: Boolean
    )

    fun loginBox(
        selectedBox: BoxInfo2,
        userName: String,
        password: CharSequence,
        fritzProductType: ProductType,
        onLoginSuccessful: () -> Unit,
        onLoginFailed: (LoginState) -> Unit
    )

    fun onCancelSearch()

    fun showBoxIpInput()

    fun onSearchRetry()

    fun openUrl(url: String)

    fun finishSearch()
}
