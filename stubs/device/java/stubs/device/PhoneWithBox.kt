// Test helper of the phone stand-in: the opening that the tests which boot the real app share.
package stubs.device

import android.app.Application
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer

/**
 * A test that boots the real app: the phone is prepared before the app starts (Device.preparePhone), its
 * network connects as the host's does, and the box stand-in (on the box's own ports unless [startBox] names
 * others) runs for each test; the app's box search and the box stop after it.
 */
@Config(shadows = [HostNetwork::class])
abstract class PhoneWithBox {
    companion object {
        @BeforeClass @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    protected open fun startBox(): BoxServer = QuadeTixClientTest.startOnBoxPorts()

    /** Runs from the test's start: the app may look for it as soon as it runs. */
    @Suppress("LeakingThis")
    protected val box: BoxServer = startBox()

    @After
    fun stopBox() = StoredBox.stop(box)
}
