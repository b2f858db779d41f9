/*
 * Maps days to Monday-based indices and week minutes; for example, Wednesday (value 3) starts at 2
 * * 1440 = 2880 and ends at 4320.
 */
package de.zalriza.android.smarthome.utils

import java.time.DayOfWeek

fun DayOfWeek.getDayIndex() = value - 1

fun DayOfWeek.getStartOfDayMinutes() = getDayIndex() * 24 * 60

fun DayOfWeek.getEndOfDayMinutes() = this.getStartOfDayMinutes() + 24 * 60

fun Set<DayOfWeek>.toIntegerList(): List<Int> {
    return this.map { it.value }
}

/**
 * DayOfWeek.of throws for any value outside 1..7.
 */
fun List<Int>.toDayOfWeekSet(): Set<DayOfWeek> {
    return this.map { DayOfWeek.of(it) }.toSet()
}
