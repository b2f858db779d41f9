/*
 * Checks on an in-memory Room database that the cleanup queries for devices, sub-devices and
 * thermostat units remove rows only under the box they are given. Each test builds boxes 1 and 2
 * with twoBoxes, inserts rows under both, runs one cleanup for box 1, then reads both boxes back.
 */
package app.db

import android.app.Application
import androidx.room.Room
import app.automation.DeviceEntry
import app.automation.SmartHomeDevice2
import app.automation2.Device2
import app.automation2.SubDevice
import de.zalriza.android.smarthome.database.Database
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDaoTest {

    /**
     * Every device is present and a socket; only its id and box differ.
     */
    private fun device(id: String, boxId: Long) = Device2(id, null, boxId, "Device $id", "Model", null, null, true, 0,
        0L, null, null, SmartHomeDevice2.DeviceCategory.SOCKET, null, null)

    private fun subDevice(id: String, deviceId: String) =
        SubDevice(id, null, deviceId, null, null, "Socket", null, DeviceEntry.DeviceType2.AVM_PLUG_SOCKET, true)

    /** An in-memory database holding two boxes, 1 and 2. */
    private fun twoBoxes(): Database {
        // Main-thread queries are allowed so the tests can call the DAOs directly.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries().build()
        // The two boxes are inserted with raw SQL into TelbeVia, with ids 1 and 2 that the
        // devices' boxId values refer to.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO TelbeVia (id, udn, friendlyName, modelName, fritzOsVersion, localPortSecure, remoteAccessEnabled, " +
                "branoLiaEnabled, ddnsEnabled, appRemoteAccessAllowed, hasAppConfigRight) " +
                "VALUES (1, 'udn1', 'Box 1', 'M', '8', 443, 0, 0, 0, 0, 0), (2, 'udn2', 'Box 2', 'M', '8', 443, 0, 0, 0, 0, 0)")
        return db
    }

    @Test
    fun replaceDevicesDropsOnlyTheBoxsUnlistedDevices() {
        val db = twoBoxes()
        db.upsert(device("a", 1))
        db.upsert(device("b", 1))
        db.upsert(device("c", 2))
        db.upsert(subDevice("a1", "a"))

        // Keeps only a on box 1, so b goes, while c stays because it belongs to box 2.
        db.logDao.replaceDevices(1, setOf("a"))

        val onBox = db.logDao.listByBoxId(1)
        assertEquals(listOf("a"), onBox.map { it.device.id })
        // The kept device keeps its sub-device a1.
        assertEquals(listOf("a1"), onBox.single().subDevices.map { it.subDevice.id })
        // Of b and c, only c remains, so the count is 1.
        assertEquals(1, db.logDao.countByIds(listOf("b", "c")))
        db.close()
    }

    /** A refresh of box 1 drops its sub-devices the box no longer reports, and keeps those of box 2. */
    @Test
    fun removeSubDevicesDropsOnlyTheBoxsUnlistedSubDevices() {
        val db = twoBoxes()
        db.upsert(device("a", 1))
        db.upsert(device("c", 2))
        db.upsert(subDevice("a1", "a"))
        db.upsert(subDevice("a2", "a"))
        db.upsert(subDevice("c1", "c"))

        // Keeps only a1 on box 1: a2 goes, and c1 under box 2 is untouched.
        db.readingDao.removeSubDevices(1, setOf("a1"))

        assertEquals(listOf("a1"), db.logDao.listByBoxId(1).single().subDevices.map { it.subDevice.id })
        assertEquals(listOf("c1"), db.logDao.listByBoxId(2).single().subDevices.map { it.subDevice.id })
        db.close()
    }

    /** The same refresh keeps only box 1's thermostat units that the box reports, and those of box 2. */
    @Test
    fun retainUnitsDropsOnlyTheBoxsUnlistedThermostatUnits() {
        val db = twoBoxes()
        db.upsert(device("a", 1))
        db.upsert(device("c", 2))
        db.upsert(subDevice("a1", "a"))
        db.upsert(subDevice("c1", "c"))
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO UnitThermostat (id, subDeviceId, tempComfort, tempEnergySaving, isLockedBySoftware, isLockedByHardware, " +
                "nextChangeTempTarget, isHolidayModeActive, isSummerModeActive) " +
                "VALUES ('ta', 'a1', 0, 0, 0, 0, 0, 0, 0), ('tc', 'c1', 0, 0, 0, 0, 0, 0, 0)")

        // An empty set for box 1 removes every thermostat unit under it, so only tc, under box 2's
        // sub-device c1, remains.
        db.deviceDao.retainUnits(1, emptySet())

        assertEquals(listOf("tc"), db.deviceDao.findAllById(listOf("ta", "tc")).map { it.id })
        db.close()
    }
}
