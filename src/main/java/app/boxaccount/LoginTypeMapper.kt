package app.boxaccount

import app.login.LoginMethod

/**
 * Maps the login type the box reports (quadetix.LoginTypeHelper.LoginType) or the stored one
 * (TelbeViaRepository.AuthenticationMethod) onto the login method of the login screens.
 */
object LoginTypeMapper {

    /** Both login types carry the constant names of [LoginMethod]. */
    fun toLoginType(loginType: Enum<*>): LoginMethod = LoginMethod.valueOf(loginType.name)
}
