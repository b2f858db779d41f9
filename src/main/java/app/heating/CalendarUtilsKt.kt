package app.heating

import java.util.Calendar

/**
 * Subtracts one whole day from a [Calendar] object.
 */
internal fun Calendar.minusOneDay() {
    // The calendar is changed in place.
    add(Calendar.DAY_OF_YEAR, -1)
}

/**
 * Subtracts one hour from a [Calendar] object.
 */
internal fun Calendar.minusOneHour() {
    // The calendar is changed in place.
    add(Calendar.HOUR_OF_DAY, -1)
}
