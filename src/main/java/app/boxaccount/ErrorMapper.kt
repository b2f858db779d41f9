package app.boxaccount

import app.login.LoginState
import quadetix.LoginErrorMapper.LoginError

/**
 * Maps a login error onto the state the login screens show.
 */
object ErrorMapper {

    fun toLoginState(loginError: LoginError, boxHasDefaultPassword: Boolean): LoginState = when (loginError) {
        LoginError.INVALID_USER_OR_PASSWORD -> LoginState.InvalidUserOrPassword(boxHasDefaultPassword)
        LoginError.CONNECTION_ERROR -> LoginState.NoConnection
        LoginError.SSL_TIMEOUT_ERROR -> LoginState.Timeout
        // The box blocks further logins for a while: the screen asks to wait and try again.
        LoginError.BRUTE_FORCE_PROTECTION -> LoginState.Idle
        LoginError.TOO_MANY_APP_USERS -> LoginState.ServerError
        LoginError.SSL_ERROR, LoginError.UNKNOWN_ERROR -> LoginState.Failed
    }
}
