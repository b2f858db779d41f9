/*
 * Checks that DateTimeState cuts a minute count down to the start of its day, both when it is
 * built and when it is assigned, and keeps the displayed month it is given.
 */
package de.zalriza.android.smarthome.details.compose.common

import java.time.Month
import org.junit.Assert.assertEquals
import org.junit.Test

class DateTimeStateTest {

    @Test
    fun aSelectedDateReadsBackAsMidnightOfItsDay() {
        // February 1 is 31 days of minutes into the year.
        val state = DateTimeState(initialSelectedDateMinutes = 31 * 24 * 60 + 600, initialDisplayedMonth = Month.MARCH)
        assertEquals(31 * 24 * 60, state.selectedDateMinutes)
        assertEquals(Month.MARCH, state.displayedMonth)

        // One minute past day 59's start still reads back as that start.
        state.selectedDateMinutes = 59 * 24 * 60 + 1
        assertEquals(59 * 24 * 60, state.selectedDateMinutes)
    }
}
