/*
 * Holds the immutable screen state for editing a timer's no-heating period; every field has a
 * default, so an empty instance can be built with no arguments.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration


/**
 * Only the two dialog flags are non-null and default to false; every other field defaults to null.
 */
data class TimerEditNoHeatingPeriodViewState(
    val boxId: Long? = null,
    val hasNoHeatingPeriod: Boolean? = null,
    val noHeatingStart: Int? = null,
    val noHeatingEnd: Int? = null,
    val periodConfigurationRequestState: PeriodConfigurationRequestState? = null,
    val showPeriodOverlappingDialog: Boolean = false,
    val showDeletePeriodDialog: Boolean = false
)
