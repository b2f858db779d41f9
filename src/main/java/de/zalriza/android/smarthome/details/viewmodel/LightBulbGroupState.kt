/*
 * Derives the tile colour state of a light bulb group in steps. First it checks whether all bulbs
 * count as errored. Otherwise the group's on state and whether its compared members match the
 * group colour unit pick active or inactive, and mixed or matching. A matching group is then split
 * into same or custom colour by its mode and the box's default hue and saturation pairs.
 */
package de.zalriza.android.smarthome.details.viewmodel

import app.automation.ColorTable
import app.automation.SmartHomeDevice2
import app.automation.containsHueAndSaturation
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit

/**
 * The colour state of a light bulb group's tile, from its members, its on state, its colour unit and
 * the box's default colours (the bulb group's details and its dashboard tile show it).
 */
object LightBulbGroupState {

    // Members that are not reachable light bulbs are not compared
    private fun haveSameColor(
        groupMembers: List<SmartHomeDevice2>,
        groupColorUnit: ColorUnit?
    ): Boolean {
        // An empty member list counts as one colour. Only members where both isReadOnly() and
        // isBulb hold are checked, so a null group colour unit makes any such member a mismatch.
        if (groupMembers.isEmpty()) return true
        for (member in groupMembers) {
            if (member.isReadOnly() && member.isBulb) {
                val memberColorUnit = member.getUnitsOfType(ColorUnit::class.java).firstOrNull()
                if (memberColorUnit == null || groupColorUnit?.isSameColorAs(memberColorUnit) != true) return false
            }
        }
        return true
    }

    fun resolveActiveState(
        groupColorUnit: ColorUnit?,
        defaultColors: List<ColorTable>?
    ): TileColorState {
        // Colour temperature mode always counts as same colour. Otherwise only a hue and
        // saturation pair found in defaultColors does; a null table gives the custom colour state.
        if (groupColorUnit!!.mode == ColorUnit.ColorMode.COLOR_TEMPERATURE) return TileColorState.ACTIVE_SAME_COLOR
        if (defaultColors?.containsHueAndSaturation(
                groupColorUnit.hue,
                groupColorUnit.saturation
            ) == true
        )
            return TileColorState.ACTIVE_SAME_COLOR
        return TileColorState.ACTIVE_CUSTOM_COLOR
    }

    fun resolveInactiveState(
        groupColorUnit: ColorUnit?,
        defaultColors: List<ColorTable>?
    ): TileColorState {
        // Same decision as resolveActiveState, mapped to the switched-off states.
        if (groupColorUnit!!.mode == ColorUnit.ColorMode.COLOR_TEMPERATURE) return TileColorState.INACTIVE_SAME_COLOR
        if (defaultColors?.containsHueAndSaturation(
                groupColorUnit.hue,
                groupColorUnit.saturation
            ) == true
        )
            return TileColorState.INACTIVE_SAME_COLOR
        return TileColorState.INACTIVE_CUSTOM_COLOR
    }

    fun getGroupState(
        groupMembers: List<SmartHomeDevice2>,
        isGroupTurnedOn: Boolean,
        groupColorUnit: ColorUnit?,
        defaultColors: List<ColorTable>?
    ): TileColorState {
        val isSameColor = haveSameColor(groupMembers, groupColorUnit)
        // Bulbs that are not read-only count as errored. With 3 of 3 errored the tile is
        // DISCONNECTED; with 1 of 3 the steps below decide. A group with no bulbs also lands on
        // DISCONNECTED, since 0 equals 0.
        val lightBulbsWithError = groupMembers.count {
            it.isBulb && !it.isReadOnly()
        }
        val numberLightBulbs = groupMembers.count { it.isBulb }
        if (lightBulbsWithError == numberLightBulbs) {
            return TileColorState.DISCONNECTED
        }
        if (isGroupTurnedOn && isSameColor) {
            return resolveActiveState(groupColorUnit, defaultColors)
        }
        if (isGroupTurnedOn && !isSameColor) {
            return TileColorState.ACTIVE_MIXED_COLOR
        }
        if (!isGroupTurnedOn && isSameColor) {
            return resolveInactiveState(groupColorUnit, defaultColors)
        }
        if (!isGroupTurnedOn && !isSameColor) {
            return TileColorState.INACTIVE_MIXED_COLOR
        }
        return TileColorState.ACTIVE_MIXED_COLOR
    }
}
