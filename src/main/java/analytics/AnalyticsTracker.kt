/*
 * Sends usage events to the ErrorReporter service and limits the periodic ones to one per day.
 * init must run first: until then trackEvent drops every event, and the preference-backed
 * timestamps read as 0 and ignore writes. Each daily tracker checks its stored timestamp with
 * isOlderThan, stores the current time, then sends its event, so the daily limit survives app
 * restarts through SharedPreferences. App start timing is kept in memory only: markAppStart
 * records the start and trackAppStartDuration reports it once per process.
 */
package analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.text.format.DateUtils
import backend.ReportingBackend
import app.preferences.PreferenceHelper
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import logging.LoggerFacade
import app.analytics3.ErrorReporter
import kotlin.reflect.KProperty

object AnalyticsTracker {

    /**
     * Monotonic elapsedRealtime reading taken by markAppStart, so wall-clock changes do not skew
     * the duration; 0 means no start was marked, and trackAppStartDuration then does nothing.
     */
    private var lastAppStartElapsedMs: Long = 0
    /**
     * Set by the first duration report and never cleared, so the duration is sent at most once per
     * process; isDeviceStatsDue also treats an unset flag as due.
     */
    private var appStartTracked = false

    fun init(applicationContext: Context) {
        val trackingOptedOut = ErrorReporter.isTrackingOptedOut(applicationContext)
        // The backend's log callback forwards each tag and message to verbose logging.
        ErrorReporter.initialize(ReportingBackend(applicationContext) { tag, message ->
            LoggerFacade.logVerbose(tag, message)
        }, trackingOptedOut, false)
        // Only once this flag and the preferences are set do trackEvent and the timestamp
        // delegates take effect.
        initialized = true
        preferences = PreferenceHelper(applicationContext).preferences
    }

    /**
     * Maps a Long property onto one SharedPreferences key. Reads return 0 while preferences is
     * null or the key is missing. Writes go through apply, which saves asynchronously, and are
     * skipped while preferences is null.
     */
    private class PreferenceLongDelegate(private val preferenceKey: String) {

        operator fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            return preferences?.getLong(preferenceKey, 0) ?: 0
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) =
            preferences?.edit()?.putLong(preferenceKey, value)?.apply()
    }

    private var preferences: SharedPreferences? = null
    private var initialized = false

    /** stores time of logging for number of devices, hidden devices and groups */
    private var deviceStatsLoggingTimestamp by PreferenceLongDelegate("device-stats-logging-timestamp")
    /**
     * Has its own key so hidden-device counts are limited separately from the visible-device
     * counts.
     */
    private var hiddenDeviceStatsLoggingTimestamp by PreferenceLongDelegate("hidden-device-stats-logging-timestamp")

    /** stores time of logging for firmware version */
    private var firmwareLoggingTimestamp by PreferenceLongDelegate("firmware-version-logging-timestamp")

    /** stores time of logging for ds-lite */
    private var dsLiteLoggingTimestamp by PreferenceLongDelegate("ds-lite-logging-timestamp")

    /** stores time of logging for dark mode */
    private var darkModeLoggingTimestamp by PreferenceLongDelegate("dark-mode-logging-timestamp")

    /**
     * True when more than timestampToCompareTo ms of wall-clock time have passed since
     * timestampToCheck, so a key that was never written (0) counts as old and fires at once.
     * Callers pass DateUtils.DAY_IN_MILLIS as Int, which is 86,400,000 and fits in an Int.
     */
    private fun isOlderThan(timestampToCheck: Long, timestampToCompareTo: Int): Boolean {
        return System.currentTimeMillis() - timestampToCheck > timestampToCompareTo
    }

    /**
     * Events are dropped before init. Without values the plain logEvent is used; otherwise the
     * pairs are spread into logEventWithValues.
     */
    private fun trackEvent(eventText: String, vararg values: Pair<String, Any>) {
        if (!initialized) return
        if (values.isEmpty()) {
            ErrorReporter.getService().logEvent(eventText)
        } else {
            ErrorReporter.getService().logEventWithValues(eventText, *values)
        }
    }

    fun trackAppStartDuration() {
        // Needs markAppStart to have run, and only the first such call in the process reports.
        if (lastAppStartElapsedMs != 0L && !appStartTracked) {
            appStartTracked = true
            // Integer division truncates before multiplying back, e.g. 1,234 ms gives 12 and then
            // 1,200 ms.
            val durationMs = (SystemClock.elapsedRealtime() - lastAppStartElapsedMs) / 100 * 100 // round down to 0.1 seconds
            trackEvent("startDurationDashboardLoaded2", Pair("durationMs", durationMs))
            LoggerFacade.logNotice(
                "AppStartTrackingHelper",
                "The app took $durationMs ms from start to showing cached dashboard data"
            )
        }
    }

    fun markAppStart() {
        lastAppStartElapsedMs = SystemClock.elapsedRealtime()
    }

    /**
     * Due while the start duration has not been reported in this process, or when the device-stats
     * or firmware timestamp is more than a day old.
     */
    fun isDeviceStatsDue(): Boolean {
        return !appStartTracked
                || isOlderThan(deviceStatsLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())
                || isOlderThan(firmwareLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())
    }

    fun trackDeviceCounts(
        fd100Count: Int,
        fd200Count: Int,
        fd300Count: Int,
        fd400Count: Int,
        fd500Count: Int,
        motorBlindCount: Int,
        otherDevicesCount: Int,
        switchGroupCount: Int,
        thermostatGroupCount: Int,
        lightGroupCount: Int,
        mixedGroupCount: Int,
        presetCount: Int,
        logHiddenDevices: Boolean
    ) {
        // The flag picks both the stored timestamp that gates this call and the event name; a
        // timestamp under a day old returns before anything is sent, and otherwise the new time is
        // stored before the event goes out.
        if (logHiddenDevices) {
            if (isOlderThan(hiddenDeviceStatsLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())) {
                hiddenDeviceStatsLoggingTimestamp = System.currentTimeMillis()
            } else {
                return
            }
        } else {
            if (isOlderThan(deviceStatsLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())) {
                deviceStatsLoggingTimestamp = System.currentTimeMillis()
            } else {
                return
            }
        }
        val eventName = if (logHiddenDevices) "hidden_devices" else "number_devices"
        trackEvent(
            eventName,
            "fd1XX" to fd100Count,
            "fd2XX" to fd200Count,
            "fd3XX" to fd300Count,
            "fd4XX" to fd400Count,
            "fd5XX" to fd500Count,
            "blinds" to motorBlindCount,
            "other" to otherDevicesCount,
            "switch_groups" to switchGroupCount,
            "thermostat_groups" to thermostatGroupCount,
            "light_groups" to lightGroupCount,
            "mixed_groups" to mixedGroupCount,
            "presets" to presetCount
        )
    }

    /**
     * The same daily gate with its own key; isDeviceStatsDue also reads this timestamp.
     */
    fun trackFirmware(firmwareVersion: String) {
        if (isOlderThan(firmwareLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())) {
            firmwareLoggingTimestamp = System.currentTimeMillis()
        } else {
            return
        }
        trackEvent("firmware", "fritz_os_version" to firmwareVersion)
    }

    /**
     * Sends the DS-Lite state at most once a day, storing the time before sending.
     */
    fun trackDsLite(dsLite: Boolean) {
        if (isOlderThan(dsLiteLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())) {
            dsLiteLoggingTimestamp = System.currentTimeMillis()
        } else {
            return
        }
        trackEvent("DSLite_Status", Pair("DSLite_active", dsLite))
    }

    /**
     * Sends the dark-mode state at most once a day, storing the time before sending.
     */
    fun trackDarkMode(isDarkModeActive: Boolean) {
        if (isOlderThan(darkModeLoggingTimestamp, DateUtils.DAY_IN_MILLIS.toInt())) {
            darkModeLoggingTimestamp = System.currentTimeMillis()
        } else {
            return
        }
        trackEvent("dark_mode", Pair("active", isDarkModeActive))
    }

    fun trackDeviceConcurrentModification() {
        trackEvent("timer_concurrent_modification")
    }

    fun trackWebUiOpened(
        groupType: DeviceCategory?,
        deviceType: DeviceType?,
        template: Boolean?,
        scenario: Boolean?
    ) {
        // group is added only when a group or device type is given: true for a group, false for a
        // device. type takes the first present of groupType, deviceType, template or scenario, and
        // otherwise UNKNOWN. For example, template=true alone yields just type=Template.
        val trackingArgs: List<Pair<String, String>> = buildList {
            if (groupType != null || deviceType != null)
                add("group" to (groupType != null).toString())

            val typeString = when {
                groupType != null -> groupType.toString()
                deviceType != null -> deviceType.toString()
                template == true -> "Template"
                scenario == true -> "Scenario"
                else -> "UNKNOWN"
            }

            add("type" to typeString)
        }

        trackEvent(
            "open_box_details", *trackingArgs.toTypedArray()
        )
    }

    fun trackApplyQuick() {
        trackEvent("apply_quick")
    }

    fun trackToggleGroup() {
        trackEvent("toggle_group")
    }

    fun trackToggleSwitch() {
        trackEvent("toggle_switch")
    }

    fun trackWindowOpen() {
        trackEvent("window_open")
    }

    fun trackBoost() {
        trackEvent("boost")
    }

    fun trackAppRated() {
        trackEvent("app_rated")
    }

    fun trackGeofenceCreated() {
        trackEvent("geofence_created")
    }

    fun trackGeofenceDeleted() {
        trackEvent("geofence_deleted")
    }

    fun trackGeofenceSuccess() {
        trackEvent("geofence_success")
    }

    /**
     * message is the value that trackGeofenceFailure sends under error.
     */
    enum class GeofenceFailureType(val message: String) {
        ACTIONS_FAILED("trigger failed"),
        NO_CONNECTION("no connection"),
        NO_ACTIONS("empty fence")
    }

    fun trackGeofenceFailure(failureType: GeofenceFailureType) {
        trackEvent("geofence_fail", "error" to failureType.message)
    }

    fun trackBoxInFactoryResetOpened() {
        trackEvent("box_in_factory_reset_opened")
    }

    /**
     * parameterName is the value that trackApplyPreset sends as preset_type.
     */
    enum class PresetType(val parameterName: String) {
        PLUG("plug"),
        HEATING("heating"),
    }

    fun trackApplyPreset(presetType: PresetType) {
        trackEvent("apply_preset", "preset_type" to presetType.parameterName)
    }

    enum class MigrationTrigger {
        LOCAL,
        PUSH,
    }

    data class BoxMigrationEventData(
        val trigger: MigrationTrigger,
        val successful: Boolean
    )

    /**
     * Maps the trigger to push or local and the flag to success or failed, and sends both as
     * values of box_migration.
     */
    fun trackBoxMigration(eventData: BoxMigrationEventData) {
        val trigger = when (eventData.trigger) {
            MigrationTrigger.PUSH -> "push"
            MigrationTrigger.LOCAL -> "local"
        }
        val result = if (eventData.successful) "success" else "failed"
        trackEvent("box_migration", Pair("trigger", trigger), Pair("result", result))
    }
}
