package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil

/**
 * D5: the energy meter's details view model shows the meter's name and reading as the box stand-in
 * reports them.
 */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterDetailsTest : RepositoriesWithBox() {
    @Test
    fun meterShowsTheBoxReading() {
        val repositories = RepositoryProvider
        val viewModel = EnergyMeterDetailsViewModel(repositories.smartHomeRepository, repositories.notificationRepository,
            repositories.connectionStateHandler, boxId, device("House meter").id)
        val state = viewModel.uiState.collected()

        idleUntil(shown = { "the meter's reading was not shown: ${state.value}" }) { state.value.meterReading != null }
        assertEquals("House meter", state.value.deviceName)
        assertEquals(1234567, state.value.meterReading?.meterReadingInWh)
    }
}
