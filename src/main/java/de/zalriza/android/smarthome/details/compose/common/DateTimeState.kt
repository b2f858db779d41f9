/*
 * Holds Compose-observable state for a selected date and a displayed month. The date is exposed as
 * minutes since the start of the year, but only the day is kept: setting minutes reduces them to a
 * day index through dayIndexToDate, and reading rebuilds minutes from dayOfYear. The Saver stores
 * both values in a list and rebuilds the state through the constructor.
 */
package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import de.zalriza.android.smarthome.details.utils.dayIndexToDate
import java.time.LocalDate
import java.time.Month

/**
 * Saveable state holding the selected date (as minutes since the start of the year) and the displayed month.
 */
class DateTimeState(private val initialSelectedDateMinutes: Int? = null, private val initialDisplayedMonth: Month? = null) {

    /**
     * Without an initial month, the current month from the system clock is shown.
     */
    private val displayedMonthState: MutableState<Month> = mutableStateOf(initialDisplayedMonth ?: LocalDate.now().month)
    /**
     * Null starting minutes mean no date is selected.
     */
    private val selectedDateState: MutableState<LocalDate?> = mutableStateOf(initialSelectedDateMinutes?.let { dayIndexToDate(it / (24 * 60)) })

    var displayedMonth: Month
        get() = displayedMonthState.value
        set(value) {
            displayedMonthState.value = value
        }

    var selectedDateMinutes: Int?
        get() = selectedDateState.value?.let { (it.dayOfYear - 1) * 24 * 60 }
        set(dateMinutes) {
            // Integer division drops the time of day, so 1500 minutes gives day index 1, and a
            // value read back is always a multiple of 1440.
            val newDate = dateMinutes?.let { dayIndexToDate(it / (24 * 60)) }
            // The state is written only when the resulting date differs, so different minutes
            // within one day write nothing.
            if(selectedDateState.value != newDate)
                selectedDateState.value = newDate
        }

    companion object {
        /**
         * The default [Saver] implementation for [DateTimeState].
         */
        val Saver: Saver<DateTimeState, *> = listSaver(
            save = { listOf(it.selectedDateMinutes, it.displayedMonth) },
            restore = { DateTimeState(it[0] as Int?, it[1] as Month) }
        )
    }
}
