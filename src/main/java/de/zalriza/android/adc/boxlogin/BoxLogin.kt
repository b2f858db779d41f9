/*
 * Declares a suspending login contract whose result is either an error wrapping a LoginState or an
 * idle marker.
 */
package de.zalriza.android.adc.boxlogin

import app.login.LoginState

interface BoxLogin {

    suspend fun login(userName: String, password: String, rememberPassword: Boolean): LoginResult

    sealed class LoginResult {

        data class LoginResultError(val error: LoginState) : LoginResult() {

            override fun toString(): String = "ERROR(error=$error)"
        }

        object LoginResultIdle : LoginResult()
    }

    /**
     * Returns true for every input unless an implementer overrides it.
     */
    fun isPasswordAcceptable(password: String): Boolean = true
}
