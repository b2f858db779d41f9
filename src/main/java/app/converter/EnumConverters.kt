package app.converter

import androidx.room.TypeConverter
import app.automation.AutomationFeature
import app.automation.Direction
import app.automation.PresenceState
import app.automation.ToggleAction
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType

/**
 * This class implements typeconverters for the enum classes and integer lists used in the database.
 */
class EnumConverters {

    /**
     * Converts apply mask to string
     */
    @TypeConverter
    fun applyMaskName(applyMask: AutomationFeature): String {
        // Enums are stored by name, not ordinal, so reordering constants keeps stored values
        // readable while renaming does not.
        return applyMask.name
    }

    /**
     * Converts a string to geofence apply mask
     */
    @TypeConverter
    fun toApplyMask(value: String): AutomationFeature {
        // valueOf throws IllegalArgumentException for any stored name that no longer matches a
        // constant, so renaming an enum constant breaks reading existing rows.
        return AutomationFeature.valueOf(value)
    }

    /**
     * Converts color mode enum to string
     */
    @TypeConverter
    fun colorModeName(colorMode: ColorUnit.ColorMode): String {
        return colorMode.name
    }

    /**
     * Converts a string to color mode enum
     */
    @TypeConverter
    fun toColorMode(value: String): ColorUnit.ColorMode {
        return ColorUnit.ColorMode.valueOf(value)
    }

    /**
     * Converts DeviceType enum to string
     */
    @TypeConverter
    fun deviceTypeName(deviceType: DeviceType): String {
        return deviceType.name
    }

    /**
     * Converts a string to DeviceType enum
     */
    @TypeConverter
    fun toDeviceType(value: String): DeviceType {
        return DeviceType.valueOf(value)
    }

    /**
     * Converts geofence trigger enum to string
     */
    @TypeConverter
    fun geofenceTriggerName(geofenceTrigger: Direction?): String? {
        return geofenceTrigger?.name
    }

    /**
     * Converts a string to a geofence trigger enum
     */
    @TypeConverter
    fun toGeofenceTrigger(value: String?): Direction? {
        // Null and blank strings both map to null; any other unknown name still throws from
        // valueOf.
        return if (value.isNullOrBlank()) null else Direction.valueOf(value)
    }

    /**
     * Converts a geofence action enum to string
     */
    @TypeConverter
    fun routineGeofenceActionName(routineGeofenceActionType: ToggleAction?): String? {
        return routineGeofenceActionType?.name
    }

    /**
     * Converts a string to a geofence action enum
     */
    @TypeConverter
    fun toRoutineGeofenceAction(value: String?): ToggleAction? {
        return if (value.isNullOrBlank()) null else ToggleAction.valueOf(value)
    }

    /**
     * Converts scenario type enum to string
     */
    @TypeConverter
    fun scenarioTypeName(scenarioType: PresenceState?): String? {
        return scenarioType?.name
    }

    /**
     * Converts a string to a scenario type enum
     */
    @TypeConverter
    fun toScenarioType(value: String?): PresenceState? {
        return if (value.isNullOrBlank()) null else PresenceState.valueOf(value)
    }

    /**
     * Converts a group type enum to string
     */
    @TypeConverter
    fun groupTypeName(groupType: DeviceCategory): String {
        return groupType.name
    }

    /**
     * Converts a string to a group type enum
     */
    @TypeConverter
    fun toGroupType(value: String): DeviceCategory {
        return DeviceCategory.valueOf(value)
    }

    /**
     * Converts a list of integers to a comma-separated string or "NULL" if null.
     *
     * @param intList The list of integers or null.
     * @return A comma-separated string of integers if the list is not null; otherwise, "NULL".
     */
    @TypeConverter
    fun intListToString(intList: List<Int?>?): String {
        // Null becomes the literal "NULL" and an empty list becomes "", so the two stay apart when
        // written but both read back as null in toIntList.
        return intList?.joinToString(",") ?: "NULL" // Represent null as the string "NULL"
    }

    /**
     * Converts a comma-separated string or "NULL" to a list of integers or null.
     *
     * @param data The comma-separated string or "NULL".
     * @return A list of integers or null if the string is "NULL" or empty.
     */
    @TypeConverter
    fun toIntList(data: String?): List<Int?>? {
        // An empty string reads back as null, not as an empty list, so an empty list does not
        // survive a round trip.
        return if (data.isNullOrEmpty() || data == "NULL") {
            null
        } else {
            // Null elements were written as "null" by joinToString and come back as null through
            // toIntOrNull, as does any other non-numeric part; "1,,3" gives [1, null, 3].
            data.split(",").map { it.toIntOrNull() }
        }
    }
}
