package app.login

import app.box.CertificateError

/**
 * A when over these subclasses can be exhaustive with no else branch.
 */
sealed class LoginState {
    object Success : LoginState()
    object Failed : LoginState()
    data class InvalidUserOrPassword(val boxHasDefaultPassword: Boolean) : LoginState()
    object Cancelled : LoginState()
    /**
     * Carries the certificate problem so the caller can act on it.
     */
    data class SslError(val dataHolder: CertificateError) : LoginState()
    object NoConnection : LoginState()
    object Timeout : LoginState()
    object ServerError : LoginState()
    object Maintenance : LoginState()
    /** The box refuses logins for a while after too many failed attempts. */
    object Idle : LoginState()
}
