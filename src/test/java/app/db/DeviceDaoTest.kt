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

    private fun device(id: String, boxId: Long) = Device2(id, null, boxId, "Device $id", "Model", null, null, true, 0,
        0L, null, null, SmartHomeDevice2.DeviceCategory.SOCKET, null, null)

    @Test
    fun replaceDevicesDropsOnlyTheBoxsUnlistedDevices() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries().build()
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO TelbeVia (id, udn, friendlyName, modelName, fritzOsVersion, localPortSecure, remoteAccessEnabled, " +
                "branoLiaEnabled, ddnsEnabled, appRemoteAccessAllowed, hasAppConfigRight) " +
                "VALUES (1, 'udn1', 'Box 1', 'M', '8', 443, 0, 0, 0, 0, 0), (2, 'udn2', 'Box 2', 'M', '8', 443, 0, 0, 0, 0, 0)")
        db.upsert(device("a", 1))
        db.upsert(device("b", 1))
        db.upsert(device("c", 2))
        db.upsert(SubDevice("a1", null, "a", null, null, "Socket", null, DeviceEntry.DeviceType2.AVM_PLUG_SOCKET, true))

        db.logDao.replaceDevices(1, setOf("a"))

        val onBox = db.logDao.listByBoxId(1)
        assertEquals(listOf("a"), onBox.map { it.device.id })
        assertEquals(listOf("a1"), onBox.single().subDevices.map { it.subDevice.id })
        assertEquals(1, db.logDao.countByIds(listOf("b", "c")))
        db.close()
    }
}
