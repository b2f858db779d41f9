package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox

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
}
