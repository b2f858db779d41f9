/*
 * Lists the ways a login can be carried out, including NONE and UNKNOWN.
 */
package app.login

enum class LoginMethod {
    NONE,
    PASSWORD,
    USER_NAME_AND_PASSWORD,
    PUSH_BUTTON,
    UNKNOWN
}
