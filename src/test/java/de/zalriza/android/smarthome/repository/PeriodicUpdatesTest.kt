package de.zalriza.android.smarthome.repository

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.JsonPrimitive
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.device.Device
import stubs.device.StoredBox

/**
 * Job N2: while the app is in the foreground, the periodic refresh reads the box (stand-in) again, so a
 * socket switched at the box shows switched in the app. Its own process: the process lifecycle it
 * follows starts once per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PeriodicUpdatesTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    @After
    fun tearDown() {
        RepositoryProvider.smartHomeRepository.stopPeriodicUpdates()
        StoredBox.stop(box)
    }

    /** Whether the app holds the socket as switched on (Room refuses the main thread). */
    private fun socketIsOnInApp(boxId: Long) = StoredBox.offMain {
        RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Living room socket" }?.isOn
    }

    @Test
    fun foregroundPollingReadsTheBox() {
        Device.startProviders(app)
        CloudMessagingWorkerTest.startRepositories(app)
        val boxId = StoredBox.store(app, box).id
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
        StoredBox.idleUntil(shown = { "the box's devices were not loaded" }) { socketIsOnInApp(boxId) == false }

        Robolectric.buildActivity(Activity::class.java).setup()
        RepositoryProvider.smartHomeRepository.startPeriodicUpdates(0, 200)
        box.state().set("10000 0000001", "onOffInterface", "active", JsonPrimitive(true))

        check(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) { "the app is not in the foreground" }
        StoredBox.idleUntil(shown = { "the periodic refresh did not read the box" }) { socketIsOnInApp(boxId) == true }
    }
}
