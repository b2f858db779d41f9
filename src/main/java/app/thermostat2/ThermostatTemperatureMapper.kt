/*
 * Turns thermostat temperatures into display text, color and icon resources, and turns per-member
 * adaptation errors of a group into one summary error. Temperatures are handled as doubled
 * integers in half-degree steps, with 253 standing for the minimum and 254 for the maximum. Float
 * degrees are doubled by toTemperatureIndex or formatTemperature, then resolved through
 * getTemperatureResource and the temperatureToResource table; createDisplay combines both paths.
 * For groups, countGroupErrors builds a count per error type, and summarizeGroupErrors collapses
 * that map into a single ThermostatError while removing entries from the map it receives. The only
 * shared state is the two immutable lookup tables.
 */
package app.thermostat2

import android.content.Context
import app.thermostat.ThermostatError
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import res.TemperatureConstants
import res.TemperatureStrings
import res.TemperatureStyles

internal object ThermostatTemperatureMapper {
    /**
     * Both bounds are strict, so 7.5 and 28.5, the values createDisplay labels as minimum and
     * maximum, fail these checks.
     */
    fun isAboveMinTemperature(temperature: Float) = temperature > 7.5f
    fun isBelowMaxTemperature(temperature: Float) = temperature < 28.5f

    /**
     * Each map entry holds the running count for its type, and types that never occur are absent;
     * a null member list returns an empty map. Example: members VALVE_BLOCKED, INSTALLATION_MODE,
     * INSTALLATION_IN_PREPARATION give {VALVE_BLOCKED=1, NOT_INSTALLED=2}.
     */
    fun countGroupErrors(
        groupThermostatUnit: ThermostatUnit?,
        groupMemberThermostatUnits: List<ThermostatUnit>?
    ): Map<ThermostatError.ThermostatErrorType, Int> {
        val errors = mutableMapOf<ThermostatError.ThermostatErrorType, Int>()
        var notInstalled = 0
        var adaptationInProgress = 0
        var adaptationFailed = 0
        var valveIssue = 0
        var valveBlocked = 0
        var differentTargetTemperatures = 0
        // When the group has no temperature of its own, the per-member check below falls back to
        // membersConsistent. That flag is true only if exactly one distinct non-null target
        // remains, so a null list or members with no targets count as inconsistent.
        val groupTemperature = groupThermostatUnit?.minTemperature

        // Let's check if the members in the group are consistent based the target temperature, only in the case where the group directly does not provide its current target temperature.
        val membersConsistent =
            groupMemberThermostatUnits
                ?.asSequence()
                ?.mapNotNull { targetTemperatureOf(it) }
                ?.distinct()
                ?.toList()
                ?.size == 1

        // Counting happens per member; the group's own adaptation error is never examined here.
        groupMemberThermostatUnits?.forEach { unit ->
            when (unit.adaptationError) {
                // These states add nothing to the map.
                ThermostatUnit.AdaptationError.NO_ERROR,
                ThermostatUnit.AdaptationError.UNKNOWN,
                null -> {
                    // No error
                }

                ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS -> {
                    adaptationInProgress++
                    errors[ThermostatError.ThermostatErrorType.ADAPTION_IN_PROGRESS] =
                        adaptationInProgress
                }

                ThermostatUnit.AdaptationError.ADAPTATION_FAILED -> {
                    adaptationFailed++
                    errors[ThermostatError.ThermostatErrorType.ADAPTATION_FAILED] =
                        adaptationFailed
                }

                ThermostatUnit.AdaptationError.VALVE_TRAVEL_TOO_SHORT -> {
                    valveIssue++
                    errors[ThermostatError.ThermostatErrorType.VALVE_ISSUE_GENERIC] = valveIssue
                }

                ThermostatUnit.AdaptationError.VALVE_BLOCKED -> {
                    valveBlocked++
                    errors[ThermostatError.ThermostatErrorType.VALVE_BLOCKED] = valveBlocked
                }

                // Both installation states are merged into one NOT_INSTALLED count.
                ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION,
                ThermostatUnit.AdaptationError.INSTALLATION_MODE -> {
                    notInstalled++
                    errors[ThermostatError.ThermostatErrorType.NOT_INSTALLED] =
                        notInstalled
                }
            }
            // With a group temperature, only members whose minTemperature differs are counted.
            // Without one, the shared membersConsistent flag decides for all members at once.
            // Example: no group value, members 20, 22 and null give distinct [20, 22], so all
            // three are counted, null included. Members 40 and null give [40], so none are
            // counted.
            if (
                !(
                    groupTemperature?.let {
                        unit.minTemperature == it
                    } ?: membersConsistent
                )
            ) {
                differentTargetTemperatures++
                errors[ThermostatError.ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES] = differentTargetTemperatures
            }
        }
        return errors
    }

    /**
     * The minimum temperature is used as the target for the consistency check.
     */
    private fun targetTemperatureOf(thermostatUnit: ThermostatUnit): Int? = thermostatUnit.minTemperature

    /**
     * The sentinels pass through undoubled, and every other value is doubled. toInt truncates
     * toward zero, so 20.3 becomes 40.6, then 40, which maps to the 20.0°C resource. 7.5 becomes
     * 15, which is the minimum, and 28.5 becomes 57, which is the maximum.
     */
    fun toTemperatureIndex(temperature: Float): Int {
        // Step is 0.5, index from 16 (=8°C) to 56 (=28°C)
        val doubleTemperature = if (temperature == 254f || temperature == 253f) {
            temperature
        } else {
            temperature * 2f
        }
        return getTemperatureResource(doubleTemperature.toInt())
    }

    /**
     * 253 must be matched before the upper range; otherwise it would fall into 57..MAX and resolve
     * to the maximum. Values at or below 15 clamp to the minimum, and the table covers 16 through
     * 56.
     */
    fun getTemperatureResource(temperature: Int): Int = when (temperature) {
        253 -> TemperatureConstants.temperatureMinimum
        in Int.MIN_VALUE..15 -> TemperatureConstants.temperatureMinimum
        254, in 57..Int.MAX_VALUE -> TemperatureConstants.temperatureMaximum
        else -> temperatureToResource[temperature] ?: TemperatureConstants.temperatureDefault
    }

    /**
     * A null input stays null, and formatTemperatureText renders it as "--". Example: 21.5 becomes
     * 43.
     */
    fun formatTemperature(context: Context, temperature: Float?): String {
        val doubleTemperature = when (temperature) {
            254f, 253f -> temperature.toInt()
            else -> temperature?.times(2f)?.toInt()
        }
        return formatTemperatureText(context, doubleTemperature)
    }

    fun formatTemperatureText(context: Context, temperature: Int?): String {
        return when {
            // Only 254 is replaced by the maximum label; every other value is halved back to
            // degrees before formatting, so 43 formats 21.5.
            temperature != null -> when (temperature) {
                254 -> context.getString(TemperatureStrings.labelMaximum)
                else -> context.getString(TemperatureStrings.temperatureFormat).format(temperature / 2f)
            }
            else -> "--"
        }
    }

    /**
     * The checks run in order and the first match wins: unavailable, any adaptation error, minimum
     * marker, isSupported, isAdapting, and finally the color for usedTemperature. usedTemperature
     * is on the doubled scale expected by getTemperatureResource.
     */
    fun getDisplayState(
        thermostatUnit: ThermostatUnit?,
        isDevicePresent: Boolean = true,
        usedTemperature: Int? = null
    ): ImageAndColorResource {
        if (!isDevicePresent || thermostatUnit == null || usedTemperature == null) {
            return ImageAndColorResource(TemperatureStyles.iconUnavailable)
        }
        if (thermostatUnit.adaptationError != null && thermostatUnit.adaptationError != ThermostatUnit.AdaptationError.NO_ERROR) {
            return ImageAndColorResource(TemperatureStyles.iconUnavailable)
        }
        if (thermostatUnit.minTemperature == 253) {
            return ImageAndColorResource(TemperatureStyles.iconMinimum)
        }
        if (thermostatUnit.isSupported) {
            return ImageAndColorResource(TemperatureStyles.iconMinimum, TemperatureConstants.temperatureHighlight)
        }
        if (thermostatUnit.isAdapting) {
            return ImageAndColorResource(TemperatureStyles.iconTemperature, TemperatureConstants.temperatureDefault)
        }
        return ImageAndColorResource(TemperatureStyles.iconTemperature, getTemperatureResource(usedTemperature))
    }

    /**
     * The guards follow the same order as getDisplayState, so the two should change together. The
     * result is null when usedTemperature falls outside every band of getTemperatureStyle.
     */
    fun getTemperatureIcon(
        thermostatUnit: ThermostatUnit?,
        isDevicePresent: Boolean = true,
        usedTemperature: Int? = null
    ): Int? {
        if (!isDevicePresent || thermostatUnit == null || usedTemperature == null) {
            return TemperatureStyles.iconUnavailable
        }
        if (thermostatUnit.adaptationError != null && thermostatUnit.adaptationError != ThermostatUnit.AdaptationError.NO_ERROR) {
            return TemperatureStyles.iconUnavailable
        }
        if (thermostatUnit.minTemperature == 253) {
            return TemperatureStyles.iconMinimum
        }
        if (thermostatUnit.isSupported) {
            return TemperatureStyles.iconHighlight
        }
        if (thermostatUnit.isAdapting) {
            return TemperatureStyles.iconLevel6
        }
        return getTemperatureStyle(usedTemperature)
    }

    /**
     * The bands use the doubled scale. For example, 40 (20°C) falls in 38..42 and gives level 4.
     * 254 shares level 6 with 49..56, while 253 and anything below 16 or between 57 and 253 give
     * null.
     */
    fun getTemperatureStyle(temperature: Int): Int? = when (temperature) {
        in 16..21 -> TemperatureStyles.iconLevel1
        in 22..27 -> TemperatureStyles.iconLevel2
        in 28..37 -> TemperatureStyles.iconLevel3
        in 38..42 -> TemperatureStyles.iconLevel4
        in 43..48 -> TemperatureStyles.iconLevel5
        in 49..56, 254 -> TemperatureStyles.iconLevel6
        else -> null
    }

    /**
     * Exact float matches choose the labelled cases. 28.5 or 254 gives the maximum label with no
     * icon, and 7.5 or 253 gives the minimum label with its icon. Every other value gets formatted
     * text and the color from toTemperatureIndex.
     */
    fun createDisplay(context: Context, temperature: Float): TemperatureDisplayData =
        when (temperature) {
            28.5f, 254f -> TemperatureDisplayData(
                context.getString(TemperatureStrings.labelMaximum),
                null,
                getTemperatureResource(254),
            )
            7.5f, 253f -> TemperatureDisplayData(
                context.getString(TemperatureStrings.labelMinimum),
                TemperatureStyles.iconMinimumLabel,
                getTemperatureResource(253),
            )
            else -> TemperatureDisplayData(formatTemperature(context, temperature), null, toTemperatureIndex(temperature))
        }

    /**
     * When any priority type is present, GROUP_DIFFERENT_TARGET_TEMPERATURES is dropped, so it is
     * reported only on its own. Example: {NOT_INSTALLED=2, GROUP_DIFFERENT_TARGET_TEMPERATURES=3}
     * becomes ThermostatError(NOT_INSTALLED, 2). {VALVE_BLOCKED=1, NOT_INSTALLED=2} gives
     * ThermostatError(3).
     */
    fun summarizeGroupErrors(groupErrors: MutableMap<ThermostatError.ThermostatErrorType, Int>): ThermostatError? {
        // Key set view: removing a type here also removes it from groupErrors
        val errorTypes = groupErrors.keys

        // If priority errors exist, remove GROUP_DIFFERENT_TARGET_TEMPERATURES.
        if (errorTypes.intersect(PriorityErrorTypes).isNotEmpty()) {
            // The removal goes through the key set view, which also empties that entry in the
            // caller's map, so groupErrors and errorTypes stay in step for the sums below.
            errorTypes.remove(ThermostatError.ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES)
        }

        return when {
            errorTypes.isEmpty() -> {
                // No errors overall
                null
            }
            errorTypes.size == 1 -> {
                // Exactly one type of error found - use that specific type
                val (errorType, count) = groupErrors.entries.first()
                ThermostatError(errorType, count)
            }
            else -> {
                // Multiple different error types
                val totalErrors = groupErrors.values.sum()
                // The total adds counts across all remaining types, so one member can be counted
                // under several types.
                ThermostatError(totalErrors)
            }
        }
    }

    /**
     * Membership of any of these types suppresses the different-target entry;
     * GROUP_PARTLY_CONNECTED is checked here although countGroupErrors does not produce it.
     */
    private val PriorityErrorTypes = setOf(
        ThermostatError.ThermostatErrorType.NOT_INSTALLED,
        ThermostatError.ThermostatErrorType.ADAPTATION_FAILED,
        ThermostatError.ThermostatErrorType.ADAPTION_IN_PROGRESS,
        ThermostatError.ThermostatErrorType.VALVE_ISSUE_GENERIC,
        ThermostatError.ThermostatErrorType.VALVE_BLOCKED,
        ThermostatError.ThermostatErrorType.GROUP_PARTLY_CONNECTED,
    )

    /**
     * Keys are doubled degrees, one per half degree from 16 to 56; getTemperatureResource reads
     * this table only for that range.
     */
    private val temperatureToResource = mapOf(
        16 to TemperatureConstants.temperature_8_0, // 8.0°C
        17 to TemperatureConstants.temperature_8_5, // 8.5°C
        18 to TemperatureConstants.temperature_9_0, // 9.0°C
        19 to TemperatureConstants.temperature_9_5, // 9.5°C
        20 to TemperatureConstants.temperature_10_0, // 10.0°C
        21 to TemperatureConstants.temperature_10_5, // 10.5°C
        22 to TemperatureConstants.temperature_11_0, // 11.0°C
        23 to TemperatureConstants.temperature_11_5, // 11.5°C
        24 to TemperatureConstants.temperature_12_0, // 12.0°C
        25 to TemperatureConstants.temperature_12_5, // 12.5°C
        26 to TemperatureConstants.temperature_13_0, // 13.0°C
        27 to TemperatureConstants.temperature_13_5, // 13.5°C
        28 to TemperatureConstants.temperature_14_0, // 14.0°C
        29 to TemperatureConstants.temperature_14_5, // 14.5°C
        30 to TemperatureConstants.temperature_15_0, // 15.0°C
        31 to TemperatureConstants.temperature_15_5, // 15.5°C
        32 to TemperatureConstants.temperature_16_0, // 16.0°C
        33 to TemperatureConstants.temperature_16_5, // 16.5°C
        34 to TemperatureConstants.temperature_17_0, // 17.0°C
        35 to TemperatureConstants.temperature_17_5, // 17.5°C
        36 to TemperatureConstants.temperature_18_0, // 18.0°C
        37 to TemperatureConstants.temperature_18_5, // 18.5°C
        38 to TemperatureConstants.temperature_19_0, // 19.0°C
        39 to TemperatureConstants.temperature_19_5, // 19.5°C
        40 to TemperatureConstants.temperature_20_0, // 20.0°C
        41 to TemperatureConstants.temperature_20_5, // 20.5°C
        42 to TemperatureConstants.temperature_21_0, // 21.0°C
        43 to TemperatureConstants.temperature_21_5, // 21.5°C
        44 to TemperatureConstants.temperature_22_0, // 22.0°C
        45 to TemperatureConstants.temperature_22_5, // 22.5°C
        46 to TemperatureConstants.temperature_23_0, // 23.0°C
        47 to TemperatureConstants.temperature_23_5, // 23.5°C
        48 to TemperatureConstants.temperature_24_0, // 24.0°C
        49 to TemperatureConstants.temperature_24_5, // 24.5°C
        50 to TemperatureConstants.temperature_25_0, // 25.0°C
        51 to TemperatureConstants.temperature_25_5, // 25.5°C
        52 to TemperatureConstants.temperature_26_0, // 26.0°C
        53 to TemperatureConstants.temperature_26_5, // 26.5°C
        54 to TemperatureConstants.temperature_27_0, // 27.0°C
        55 to TemperatureConstants.temperature_27_5, // 27.5°C
        56 to TemperatureConstants.temperature_28_0, // 28.0°C
    )
}
