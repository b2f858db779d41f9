/*
 * Converts a nullable integer lock flag into an enum. Null becomes UNKNOWN, 0 becomes NOT_LOCKED
 * and 1 becomes LOCKED. Any other value throws IllegalStateException. getState is a Java-static
 * alias for fromValue.
 */
package de.zalriza.efa.api.models.homenetwork

enum class InternetDeviceLockState(val value: Int?) {
    NOT_LOCKED(0),
    LOCKED(1),
    UNKNOWN(null);

    override fun toString(): String {
        // Renders the name and the raw value in quotes, for example 'LOCKED(1)' or
        // 'UNKNOWN(null)'.
        return "'$name($value)'"
    }

    companion object {
        @JvmStatic
        fun getState(integer: Int?): InternetDeviceLockState = fromValue(integer)

        fun fromValue(value: Int?): InternetDeviceLockState {
            return when(value) {
                null -> UNKNOWN
                LOCKED.value -> LOCKED
                NOT_LOCKED.value -> NOT_LOCKED
                else -> throw IllegalStateException("Unknown InternetDeviceLockState '$value'.")
            }
        }
    }
}
