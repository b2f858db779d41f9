package de.zalriza.android.boxconnectionstate

import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.Device
import stubs.device.HostNetwork
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox

/**
 * N1, box replacement: a new box took the stored box's place (another MAC; its description names the stored box's UDN
 * as its origin). On the home network the app's detection finds the new box at the address and moves the stored box
 * over to it. The phone joins by cable (Ethernet): Robolectric's active network stays its mobile data beside a joined
 * Wi-Fi, and a phone that is not on the home network doesn't look for a replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostNetwork::class])
class BoxReplacementTest : RepositoriesWithBox() {
    @Test
    fun theNewBoxAtTheAddressTakesTheStoredBoxOver() {
        val udn = "uuid:75802409-bccb-40e7-8e6c-5a5a5a000002"
        box.state().section("box").apply { addProperty("udn", udn); addProperty("serial", "5A5A5A000002") }
        Device.joinEthernet(app)
        StoredBox.idleUntil(60, { "the stored box was not moved to the new box" }) {
            RepositoryProvider.notificationRepository.getBoxByUdn(udn)?.id == boxId
        }
    }
}
