/*
 * Internal enumeration of three constants with no members or behaviour.
 */
package app.smarthome3

internal enum class ChangeKind {
    Tofu, Invalid, Changed,
}
