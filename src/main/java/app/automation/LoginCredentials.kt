/*
 * Holds a user name with an optional last-used flag and password, compared by value.
 */
package app.automation

class LoginCredentials(
    val userName: String,
    val isLastUsedUser: Boolean? = false,
    val password: String? = ""
) {

    /**
     * Equal only when all three fields match, with nulls compared as values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginCredentials) return false

        return true
                && other.userName == userName
                && other.isLastUsedUser == isLastUsedUser
                && other.password == password
    }

    override fun hashCode(): Int =
        (((userName.hashCode() * 31 + isLastUsedUser.hashCode()) * 31) + password.hashCode())

    /**
     * Returns only the user name, so the password never appears in string output.
     */
    override fun toString() = userName
}
