package app.automation

import app.automation.DeviceEntry.DeviceType2
import app.automation2.Device2
import app.automation2.SubDevice
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import org.junit.Assert.assertEquals
import org.junit.Test
import thermostat.OnOffUnit
import thermostat.PowerMeterUnit

/**
 * The device kind the lists and details pick their screens by: a metered outlet is a switch, the
 * same units under a light group make a bulb, and the on state comes from the on/off unit.
 */
class SmartHomeDeviceTypeTest {

    private fun device(modelName: String, groupType: DeviceType2, on: Boolean): Device2 {
        val group = SubDevice("11630 123456-1", 1, "11630 123456", null, null, "Plug", 0, groupType, true)
        group.units = listOf(
            OnOffUnit("u1", group.id, on, false, null, null),
            PowerMeterUnit("u2", group.id, 1200, 230000, 5000, null, null)
        )
        return Device2(
            "11630 123456", 1, 1L, "Plug", modelName, "AVM", "7.57", true, 0, 0L, null, null,
            SmartHomeDevice2.DeviceCategory.SOCKET, false, true
        ).apply { groups = listOf(group) }
    }

    @Test
    fun meteredOutletIsSwitchAndLightGroupMakesBulb() {
        val outlet = device("Unknown plug", DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING, on = true)
        assertEquals(DeviceType.SWITCH, outlet.type)
        assertEquals(true, outlet.isOn)

        val lamp = device("Unknown lamp", DeviceType2.DIMMABLE_COLOR_BULB, on = false)
        assertEquals(DeviceType.BULB, lamp.type)
        assertEquals(false, lamp.isOn)
    }

    @Test
    fun knownSocketModelIsSwitchWithoutUnits() {
        val plug = device(FritzDeviceModel.FD200.fallbackName!!, DeviceType2.GENERIC, on = false).apply { groups = emptyList() }
        assertEquals(DeviceType.SWITCH, plug.type)
        assertEquals(null, plug.isOn)
    }
}
