/*
 * Converts a nullable integer priority flag into an enum. Null becomes UNKNOWN, 0 becomes
 * NOT_PRIORITIZED and 1 becomes PRIORITIZED. Any other integer throws IllegalStateException.
 * getState is a Java-static alias for fromValue.
 */
package de.zalriza.efa.api.models.homenetwork

enum class InternetDeviceRealtimePriorityState(val value: Int?) {
    NOT_PRIORITIZED(0),
    PRIORITIZED(1),
    UNKNOWN(null);

    override fun toString(): String {
        // Produces text such as 'PRIORITIZED(1)', and 'UNKNOWN(null)' when there is no value.
        return "'$name($value)'"
    }

    companion object {
        @JvmStatic
        fun getState(integer: Int?): InternetDeviceRealtimePriorityState = fromValue(integer)

        fun fromValue(value: Int?): InternetDeviceRealtimePriorityState {
            return when (value) {
                null -> UNKNOWN
                PRIORITIZED.value -> PRIORITIZED
                NOT_PRIORITIZED.value -> NOT_PRIORITIZED
                else -> throw IllegalStateException("Unknown InternetDeviceRealtimePriorityState '$value'.")
            }
        }
    }
}
