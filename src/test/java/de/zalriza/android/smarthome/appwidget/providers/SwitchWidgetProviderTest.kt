package de.zalriza.android.smarthome.appwidget.providers

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import java.util.concurrent.Executors

/** Job L1: a tap on a switch widget toggles its socket on the box (stand-in). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of their own (an instrumented package keys it): the repositories these tests start exist
// once per process, and the tests that boot SmartHomeApplication start them again.
@Config(application = Application::class, instrumentedPackages = ["feature"])
class SwitchWidgetProviderTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var box: BoxServer

    @Before
    fun setUp() {
        box = QuadeTixClientTest.startOnBoxPorts()
        CloudMessagingWorkerTest.startRepositories(app)
    }

    @After
    fun tearDown() {
        CloudMessagingWorkerTest.stopSearch()
        box.stop()
    }

    private fun socketIsOn() = box.state().unit(AIN).getAsJsonObject("interfaces")
        .getAsJsonObject("onOffInterface").get("active").asBoolean

    private fun waitFor(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end, what)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun tapTogglesTheSocketOnTheBox() {
        val telbeVia = CloudMessagingWorkerTest.storeBox(box)
        val status = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(telbeVia.id)
        status.observeForever { }
        // The socket as the widget's configuration screen lists it (Room refuses the main thread).
        var devices = emptyList<SmartHomeDevice2>()
        waitFor({ "the box's devices were not loaded: ${status.value} ${devices.map { it.label }}" }) {
            devices = Executors.newSingleThreadExecutor().submit<List<SmartHomeDevice2>> {
                runBlocking { RepositoryProvider.smartHomeRepository.loadDevicesOnBox(telbeVia.id) }
            }.get()
            devices.any { it.label == "Living room socket" }
        }
        val socket = devices.first { it.label == "Living room socket" }.id
        val on = socketIsOn()

        app.sendBroadcast(Intent("appwidget_button_clicked").setClassName(app, SwitchWidgetProvider::class.java.name)
            .putExtra("extra_ain", socket).putExtra("extra_widget_id", 7))

        waitFor({ "the socket was not switched" }) { socketIsOn() != on }
    }

    private companion object {
        /** The socket's unit on the box. */
        const val AIN = "10000 0000001"
    }
}
