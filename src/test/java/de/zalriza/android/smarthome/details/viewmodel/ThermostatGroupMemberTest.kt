package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil

/**
 * A thermostat group's member row as GroupAdapter builds it (UnitStatusViewModel) for the box stand-in's thermostat,
 * which the box reports connected (present) and battery-powered.
 */
@RunWith(RobolectricTestRunner::class)
class ThermostatGroupMemberTest : RepositoriesWithBox() {
    @Test
    fun presentThermostatIsNotShownAsAbsent() {
        val row = UnitStatusViewModel(RepositoryProvider.smartHomeRepository, "grp-thermostats", device("Bedroom thermostat"))
        assertNotEquals(app.getString(DetailsStrings.thermostat_not_present), row.getTitle(app, emptyList()))
    }

    /** E3: a thermostat added to "Heating" from its group "Upstairs" leaves "Upstairs" on the box; "Heating" counts it. */
    @Test
    fun thermostatAddedToAnotherGroupLeavesItsGroup() {
        val repository = RepositoryProvider.smartHomeRepository
        val bedroom = subDevice("Bedroom thermostat")
        val upstairs = runBlocking { repository.createGroup(boxId, "Upstairs", setOf(bedroom)) }.data!!
        // As AddToGroupViewModel.addToGroup sends it: the group's members and the added thermostat.
        runBlocking { repository.setGroupMembers(boxId, "grp-2", setOf(subDevice("Hall thermostat"), bedroom)) }
        assertEquals(0, box.state().group(upstairs).getAsJsonArray("memberUnitUids").size())
        val heating = repository.observeMemberCount("grp-2").apply { observeForever { } }
        idleUntil(shown = { "Heating counts ${heating.value}" }) { heating.value?.allCount == 2 }
    }
}
