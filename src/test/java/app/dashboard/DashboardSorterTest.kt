package app.dashboard

import app.automation.RoutineData
import app.automation.SmartHomeDevice2
import app.automation2.Device2
import app.dashboard.items.DashboardDeviceItem
import app.dashboard.items.DashboardRoutineItem
import app.resourceids.SectionTitles
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.efa.api.models.smarthome.converters.toGroups
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewGroup
import org.junit.Assert.assertEquals
import org.junit.Test

/** C1/C3: the dashboard list the edit screen shows is built by DashboardSorter from the stored items. */
class DashboardSorterTest {

    private fun routine(routineId: String, routineName: String) = object : RoutineData {
        override val id = routineId
        override val name = routineName
        override val isAvailable = true
        override val timestamp = 0L
    }

    private fun plainDevice(id: String, name: String, present: Boolean) = Device2(
        id, null, 1L, name, "plain", null, null, present, 0, 0L, null, null,
        SmartHomeDevice2.DeviceCategory.OTHER, null, null,
    )

    @Test
    fun routinesSortByNameAndPresentDevicesComeFirstUnderTheSensorHeaderOnly() {
        val routines = listOf(routine("r1", "Zebra"), routine("r2", "Alpha"))
        val routineItems = listOf(DashboardRoutineItem(1, 1, 1L, 0, "r1", false), DashboardRoutineItem(2, 1, 1L, 1, "r2", false))
        val devices = listOf(plainDevice("d1", "Attic", present = false), plainDevice("d2", "Cellar", present = true))
        val deviceItems = devices.mapIndexed { i, d -> DashboardDeviceItem(10 + i, 1, 1L, i, d.id, false, false, DeviceType.UNKNOWN) }

        val items = DashboardSorter().buildDashboardItems(
            emptyList(), emptyList(), emptyList(), emptyList(), routines, routineItems,
            emptyList(), emptyList(), devices, deviceItems,
        )

        val shown = items.map {
            when (it) {
                is ModelHolder.TextResIdHolder -> it.model
                is ModelHolder.DashboardModelHolder -> it.model.text
            }
        }
        // The devices header is dropped again (no switch, bulb, thermostat or blind); plain devices
        // go under the sensors header, the present one first.
        assertEquals(listOf(SectionTitles.ROUTINES, "Alpha", "Zebra", SectionTitles.DEVICE_SENSORS, "Cellar", "Attic"), shown)
        assertEquals(routineItems[1], (items[1] as ModelHolder.DashboardModelHolder).model.dashboardItem)
    }

    /** C1: a group the box lists without a connection flag and with no unit of its own (an empty group) reads as not connected. */
    @Test
    fun aGroupWithoutAConnectionFlagOrUnitReadsAsNotConnected() {
        val group = EndpointOverviewGroup("grp1", "grp1", EndpointOverviewGroup.GroupCategory.SWITCHABLE, emptyList(), name = "Empty group")

        assertEquals(listOf(false), listOf(group).toGroups(emptyList()).map { it.isConnected })
    }
}
