package de.zalriza.android.smarthome.details.viewmodel.configuration


/**
 * Represents the UI state/data for creating/modifying a timer holiday period.
 *
 * @property boxId Envisioned box ID
 * @property holidayPeriod Existing or a new holiday period
 * @property periodConfigurationRequestState State of a server request for creating/modifying a period
 * @property showPeriodOverlappingDialog Whether to show an error dialog when trying to save a new or updated period, that overlaps with an existing one
 * @property showDeletePeriodDialog Whether to show a dialog for confirming the removal of a period
 */
data class TimerEditHolidayPeriodViewState(
    val boxId: Long? = null,
    val holidayPeriod: HolidayPeriod? = null,
    val periodConfigurationRequestState: PeriodConfigurationRequestState? = null,
    val showPeriodOverlappingDialog: Boolean = false,
    val showDeletePeriodDialog: Boolean = false,
)
