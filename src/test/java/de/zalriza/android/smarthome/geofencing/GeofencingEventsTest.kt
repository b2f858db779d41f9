package de.zalriza.android.smarthome.geofencing

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.location.Geofence
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.StoredBox

/**
 * The system events of the geofencing part, delivered to the app's manifest receivers as the host
 * sends them (the retry action of a notification; a transition and the boot: GeofenceActionsTest.kt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeofencingEventsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A new WorkManager per test: its instance outlives the test's application in this JVM. */
    @Before
    fun workManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        // The work database can outlive the test as well.
        WorkManager.getInstance(app).apply { cancelAllWork().result.get(); pruneWork().result.get() }
    }

    /** Input of each queued request of the given worker class. */
    private fun queued(worker: String): List<Data> {
        shadowOf(Looper.getMainLooper()).idle()
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        val ids = WorkManager.getInstance(app).getWorkInfosByTag(worker).get().map { it.id.toString() }
        return StoredBox.offMain { ids.map { specs.getWorkSpec(it)!!.input } }
    }

    @Test
    fun retryFromTheNotificationQueuesOnlyTheFailedActionsOnce() {
        val intent = Intent("work-1").setClassName(app, "$PACKAGE.repository.broadcastreceiver.GeofenceNotificationRetryReceiver")
            .putExtra("notification_tag", "work-1")
            .putExtra("geofence_id", 7L)
            .putExtra("transition_type", Geofence.GEOFENCE_TRANSITION_EXIT)
            .putStringArrayListExtra("action_id_list", arrayListOf("tmp-1"))
        app.sendBroadcast(intent)

        val input = queued(WORKER).single()
        assertEquals(7L, input.getLong("data_key_geofence_id", 0))
        assertEquals(listOf("tmp-1"), input.getStringArray("data_key_action_id_list")!!.toList())
        assertEquals(0, input.getInt("data_key_max_retries", -1))
    }

    private companion object {
        const val PACKAGE = "de.zalriza.android.smarthome"
        const val WORKER = "$PACKAGE.repository.worker.ProcessGeofenceEventsWorker"
    }
}
