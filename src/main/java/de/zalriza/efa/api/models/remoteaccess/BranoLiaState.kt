/*
 * Maps the lowercase text codes of a remote access and dynamic DNS status onto enum constants and
 * back. Each constant stores its code, toString returns that code, and fromString turns a code
 * back into the constant, so parsing and printing round-trip.
 */
package de.zalriza.efa.api.models.remoteaccess

/**
 * stateName holds the exact lowercase code that fromString matches and toString returns.
 */
enum class BranoLiaState(private val stateName: String) {
    BRANOLIA_DISABLED("branolia_disabled"), REGISTER_FAILED("register_failed"), UNREGISTER("unregister"), DYNDNS_UNKNOWN(
        "dyndns_unknown"
    ),
    DYNDNS_ACTIVE("dyndns_active"), DYNDNS_UPDATE_FAILED("dyndns_update_failed"), DYNDNS_AUTH_ERROR(
        "dyndns_auth_error"
    ),
    DYNDNS_SERVER_UNREACHABLE("dyndns_server_unreachable"), DYNDNS_SERVER_ERROR("dyndns_server_error"), DYNDNS_SERVER_UPDATE(
        "dyndns_server_update"
    ),
    DYNDNS_NOT_VERIFIED("dyndns_not_verified"), DYNDNS_VERIFIED("dyndns_verified"), RESERVED(
        "reserved"
    ),
    /**
     * UNKNOWN is parsed only from the literal text "unknown"; it is not a fallback for unmatched
     * input.
     */
    UNKNOWN("unknown");

    /**
     * Returns the code rather than the constant name, so DYNDNS_ACTIVE prints as "dyndns_active".
     */
    override fun toString(): String {
        return stateName
    }

    companion object {
        @JvmStatic
        fun getState(state: String): BranoLiaState {
            return fromString(state)
        }

        fun fromString(state: String): BranoLiaState {
            // Matching is exact and case-sensitive: "dyndns_active" gives DYNDNS_ACTIVE, while
            // "DYNDNS_ACTIVE", an empty string or any other text throws IllegalArgumentException.
            return when (state) {
                "branolia_disabled" -> BRANOLIA_DISABLED
                "register_failed" -> REGISTER_FAILED
                "unregister" -> UNREGISTER
                "dyndns_unknown" -> DYNDNS_UNKNOWN
                "dyndns_active" -> DYNDNS_ACTIVE
                "dyndns_update_failed" -> DYNDNS_UPDATE_FAILED
                "dyndns_auth_error" -> DYNDNS_AUTH_ERROR
                "dyndns_server_unreachable" -> DYNDNS_SERVER_UNREACHABLE
                "dyndns_server_error" -> DYNDNS_SERVER_ERROR
                "dyndns_server_update" -> DYNDNS_SERVER_UPDATE
                "dyndns_not_verified" -> DYNDNS_NOT_VERIFIED
                "dyndns_verified" -> DYNDNS_VERIFIED
                "reserved" -> RESERVED
                "unknown" -> UNKNOWN
                else -> throw IllegalArgumentException("Unknown state: $state")
            }
        }
    }
}
