package de.zalriza.android.smarthome.details.viewmodel

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.asLiveData
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain

/**
 * D5: the energy meter's details view model shows the meter's name and reading as the box stand-in
 * reports them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["feature"])
class EnergyMeterDetailsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    @After
    fun stopBox() {
        CloudMessagingWorkerTest.stopSearch()
        box.stop()
    }

    @Test
    fun meterShowsTheBoxReading() {
        CloudMessagingWorkerTest.startRepositories(app)
        AnalyticsTracker.init(app)
        val boxId = CloudMessagingWorkerTest.storeBox(box).id
        val repositories = RepositoryProvider
        repositories.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
        var meter: String? = null
        idleUntil(shown = { "the meter was not loaded" }) {
            meter = offMain { repositories.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "House meter" }?.id }
            meter != null
        }
        val viewModel = EnergyMeterDetailsViewModel(repositories.smartHomeRepository, repositories.notificationRepository,
            repositories.connectionStateHandler, boxId, meter!!)
        val state = viewModel.uiState.also { it.asLiveData().observeForever { } }

        idleUntil(shown = { "the meter's reading was not shown: ${state.value}" }) { state.value.meterReading != null }
        assertEquals("House meter", state.value.deviceName)
        assertEquals(1234567, state.value.meterReading?.meterReadingInWh)
    }
}
