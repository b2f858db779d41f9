/*
 * One timeline span: nullable start and end, a color resource and an optional payload.
 */
package de.zalriza.android.smarthome.details.compose.config

data class TimelineEntry<T>(
        val startTime: Int?,
        val endTime: Int?,
        val colorResId: Int,
        val data: T?
)
