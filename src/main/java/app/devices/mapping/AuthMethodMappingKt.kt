/*
 * Maps each login type onto the authentication method of the same name, so adding a login type
 * breaks compilation until a branch is added here.
 */
package app.devices.mapping

import app.repository.TelbeViaRepository.AuthenticationMethod
import quadetix.LoginTypeHelper.LoginType

fun LoginType.toAuthMethod(): AuthenticationMethod = when (this) {
    LoginType.NONE -> AuthenticationMethod.NONE
    LoginType.PUSH_BUTTON -> AuthenticationMethod.PUSH_BUTTON
    LoginType.USER_NAME_AND_PASSWORD -> AuthenticationMethod.USER_NAME_AND_PASSWORD
    LoginType.PASSWORD -> AuthenticationMethod.PASSWORD
    LoginType.UNKNOWN -> AuthenticationMethod.UNKNOWN
}
