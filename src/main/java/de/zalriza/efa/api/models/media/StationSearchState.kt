/*
 * Parses a station search state name into ACTIVE or INACTIVE, case-insensitively, through either
 * get or fromString.
 */
package de.zalriza.efa.api.models.media

import app.net.Preconditions
import java.util.Locale

enum class StationSearchState {
    ACTIVE,
    INACTIVE;

    companion object {
        @JvmStatic
        fun get(value: String): StationSearchState {
            return fromString(value)
        }

        fun fromString(value: String): StationSearchState {
            Preconditions.checkNotEmpty(value, "value")
            // Uppercasing with Locale.US avoids locale-specific letter mapping, so "active" gives
            // ACTIVE; unmatched names make valueOf throw IllegalArgumentException.
            return valueOf(value.uppercase(Locale.US))
        }
    }
}
