/*
 * Maps Let's Encrypt certificate status codes onto enum constants and back; toString gives the
 * lowercase code that fromString accepts.
 */
package de.zalriza.efa.api.models.remoteaccess

enum class LetsEncryptState(private val stateName: String) {
    NOT_USED("not_used"), GET("get"), VALID("valid"), INVALID("invalid"), UNKNOWN("unknown");

    override fun toString(): String {
        return stateName
    }

    companion object {
        @JvmStatic
        fun getState(state: String): LetsEncryptState {
            return fromString(state)
        }

        fun fromString(state: String): LetsEncryptState {
            // Exact, case-sensitive match: "valid" gives VALID, while "Valid" or empty text throws
            // IllegalArgumentException.
            return when (state) {
                "not_used" -> NOT_USED
                "get" -> GET
                "valid" -> VALID
                "invalid" -> INVALID
                "unknown" -> UNKNOWN
                else -> throw IllegalArgumentException("Unknown state: $state")
            }
        }
    }
}
