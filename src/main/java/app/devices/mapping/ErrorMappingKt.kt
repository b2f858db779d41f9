/*
 * Turns a login error into the repository's connection state; only SSL errors carry the exception
 * along, and several errors share one state, such as connection and SSL timeout errors both
 * becoming NoNetworkState.
 */
package app.devices.mapping

import app.repository.TelbeViaRepository
import quadetix.LoginErrorMapper.LoginError

fun LoginError.toLoginResult(exception: Exception): TelbeViaRepository.ConnectionState {
    return when (this) {
        // Brute-force protection gives IdleState rather than an error state, while unknown errors
        // fall in with too many app users as CancelledState.
        LoginError.BRUTE_FORCE_PROTECTION -> TelbeViaRepository.ConnectionState.IdleState
        LoginError.INVALID_USER_OR_PASSWORD -> TelbeViaRepository.ConnectionState.UnauthorizedState
        LoginError.CONNECTION_ERROR -> TelbeViaRepository.ConnectionState.NoNetworkState
        LoginError.TOO_MANY_APP_USERS -> TelbeViaRepository.ConnectionState.CancelledState
        LoginError.SSL_ERROR -> TelbeViaRepository.ConnectionState.SslErrorState(exception)
        LoginError.SSL_TIMEOUT_ERROR -> TelbeViaRepository.ConnectionState.NoNetworkState
        LoginError.UNKNOWN_ERROR -> TelbeViaRepository.ConnectionState.CancelledState
    }
}
