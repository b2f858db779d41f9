package app.discovery

import android.app.Application
import app.api.DeviceListener
import boxsearch.TelbeViaSearch
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.models.finder.UpnpDevice
import fritz.client.FritzService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import org.robolectric.RuntimeEnvironment
import stubs.device.Device
import stubs.device.StoredBox
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The box search by address (job B1's manual entry) through the app's finder: the description
 * files on port 49000 of the given address are found, each device is staged with its
 * description, and the box is reported once its box information was read. B1 by discovery: the
 * finder's SSDP search, without an address, finds the box on the phone's network.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoxFinderTest {
    private val box = QuadeTixClientTest.startOnBoxPorts()

    @After
    fun stopBox() = StoredBox.stop(box)

    @Test
    fun searchOnThePhonesNetworkFindsTheBoxOnce() {
        Device.joinWifi(RuntimeEnvironment.getApplication())
        val found = search(null)
        StoredBox.idleUntil(20) { !FritzService.getInstance().isRunning }
        assertEquals(box.host(), found.single().host)
        assertEquals(box.state().box("friendlyName"), found.single().name)
    }

    /**
     * A search started right after the last one was stopped (as a new screen's search stops the finder first): the
     * stopped search's listener thread ends, so the new search's listener takes the box's answers alone and finds the
     * box with both its gateway descriptions.
     */
    @Test
    fun searchRightAfterAStoppedSearchFindsTheBoxWithBothGateways() {
        Device.joinWifi(RuntimeEnvironment.getApplication())
        val first = search(null)
        StoredBox.idleUntil(20) { first.isNotEmpty() }
        FritzService.getInstance().stop()
        val found = search(null)
        StoredBox.idleUntil(20) { !FritzService.getInstance().isRunning }
        assertEquals(1, Thread.getAllStackTraces().keys.count { it.isAlive && it.name == "SearchClient demon" })
        assertEquals(listOf(true, true), found.single().let { listOf(it.hasDslforumGateway(), it.hasSchemasUpnpGateway()) })
    }

    @Test
    fun searchByAddressFindsTheBox() {
        val found = search(listOf(box.host()))

        StoredBox.idleUntil(20) { found.isNotEmpty() }

        val boxInfo = found.single()
        assertEquals(box.host(), boxInfo.host)
        assertEquals(box.state().box("udn"), boxInfo.internetGatewayDevices!!.first().udn)
        assertEquals(box.state().box("modelName"), boxInfo.jasonBoxInfo.name)
    }

    /**
     * A search stopped after its lost-devices check has run (20 s after the search started) leaves no timer thread
     * of its own behind.
     */
    @Test
    fun searchStoppedAfterTheLostDevicesCheckLeavesNoTimerThread() {
        val timers = { Thread.getAllStackTraces().keys.filter { it.isAlive && it.name.startsWith("Timer-") }.toSet() }
        val before = timers()
        val started = System.currentTimeMillis()
        val found = search(listOf(box.host()))
        StoredBox.idleUntil(20) { found.isNotEmpty() }
        StoredBox.idleUntil(30) { System.currentTimeMillis() - started > 22000 }
        FritzService.getInstance().stop()
        StoredBox.idleUntil(5, shown = { timers() - before }) { (timers() - before).isEmpty() }
    }

    /**
     * The box found by its address (no UDN yet, or none reported) is the same device as the one discovery reports
     * with its UDN, also in a hash set.
     */
    @Test
    fun aDeviceWithoutItsUdnIsFoundInAHashSetByTheSameDeviceWithIt() {
        val location = URL("http://127.0.0.1:49000/tr64desc.xml")
        val urn = TelbeViaSearch.searchTargets.first()
        val devices = hashSetOf(UpnpDevice(urn, "", location, ""), UpnpDevice(urn, null, location, ""))
        assertTrue(UpnpDevice(urn, box.state().box("udn"), location, "") in devices)
    }

    private fun search(hosts: List<String>?): List<BoxInfo> {
        val found = CopyOnWriteArrayList<BoxInfo>()
        val finder = FritzService.getInstance()
        finder.setConfig(TelbeViaSearch())
        finder.addListener(object : DeviceListener {
            override fun onBoxFound(box: BoxInfo) {
                found.add(box)
            }
            override fun onDeviceAdded(upnpDevice: de.zalriza.efa.api.models.finder.UpnpDevice?) {}
            override fun onDeviceRemoved(upnpDevice: de.zalriza.efa.api.models.finder.UpnpDevice?) {}
        })
        finder.matchBoxes(TelbeViaSearch.searchTargets.toList(), hosts)
        return found
    }
}
