// Test helper of the phone stand-in: the opening that the tests which start the app's repositories themselves
// (no app boot) share.
package stubs.device

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.asLiveData
import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.StateFlow
import org.junit.AfterClass
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import stubs.box.BoxState
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain

/**
 * A test against the box stand-in through the app's repositories, started as SmartHomeApplication starts them
 * (they live once per process). The box is stored once, with its device list observed as a screen observes it,
 * and stays up for all the class's tests; it stops after them.
 */
// A sandbox of their own (an instrumented package keys it): see AppStart.startRepositories.
@Config(application = Application::class, instrumentedPackages = ["feature"])
abstract class RepositoriesWithBox {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val box: BoxServer get() = stored!!.first
    protected val boxId: Long get() = stored!!.second

    @Before
    fun storeBox() {
        AppStart.startRepositories(app)
        // The app's start sets up the error reporting that the statistics loading logs to.
        AnalyticsTracker.init(app)
        if (stored == null) {
            val box = QuadeTixClientTest.startOnBoxPorts()
            val boxId = StoredBox.store(app, box).id
            StoredBox.takenIn()
            RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
            stored = box to boxId
        }
    }

    /** What [read] gives from the app's database (off the main thread: Room refuses it), once the box's lists arrived. */
    protected fun <T : Any> loaded(what: String, read: suspend () -> T?): T {
        var found: T? = null
        idleUntil(shown = { "$what was not loaded" }) {
            found = offMain(read)
            found != null
        }
        return found!!
    }

    /** The box's device with this [label], once the app stored it. */
    protected fun device(label: String): SmartHomeDevice2 =
        loaded(label) { RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == label } }

    /** The id of the sub-device of the device with this [label] (what the configuration screens are opened with). */
    protected fun subDevice(label: String): String = device(label).groups.first().id

    /** The interface [name] of the box's unit [ain], as the box holds it now. */
    protected fun boxInterface(ain: String, name: String) = BoxState.interfaces(box.state().unit(ain)).getAsJsonObject(name)

    /** A screen collects its state while it shows it. */
    protected fun <S> StateFlow<S>.collected(): StateFlow<S> = also { asLiveData().observeForever { } }

    companion object {
        private var stored: Pair<BoxServer, Long>? = null

        @AfterClass @JvmStatic
        fun stopBox() {
            stored?.first?.let(StoredBox::stop)
            stored = null
        }
    }
}
