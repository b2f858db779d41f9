/*
 * Parses a station search mode name into START or STOP, case-insensitively, for callers using
 * either get or fromString.
 */
package de.zalriza.efa.api.models.media

import app.net.Preconditions
import java.util.Locale

enum class StationSearchMode {
    START,
    STOP;

    companion object {
        @JvmStatic
        fun get(value: String): StationSearchMode {
            return fromString(value)
        }

        fun fromString(value: String): StationSearchMode {
            Preconditions.checkNotEmpty(value, "value")
            // Uppercasing with Locale.US keeps letters like i stable in any default locale, so
            // "start" gives START; other names make valueOf throw.
            return valueOf(value.uppercase(Locale.US))
        }
    }
}
