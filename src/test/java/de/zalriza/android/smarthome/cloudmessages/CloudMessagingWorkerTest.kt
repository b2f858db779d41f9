package de.zalriza.android.smarthome.cloudmessages

import android.app.Application
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.acm.AcmSetup
import avm.relay.RelayClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.RemoteMessage
import de.zalriza.android.acm.services.MessagingService
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.network.RepositoryExceptionHandler
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManagerHolder
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import navigation.DefaultNavigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import stubs.device.StoredBox
import stubs.keystore.AndroidKeyStoreProvider
import stubs.push.PushBackend

/**
 * Job M2: a box that the box setup stored is registered for push messages by the app's worker:
 * the app registers with the push backend (stand-in), configures itself from the backend's push,
 * hands its receiver to the box (stand-in) and stores the box's sender id.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of their own (an instrumented package keys it): the repositories these tests start exist
// once per process, and the tests that boot SmartHomeApplication start them again.
@Config(application = Application::class, instrumentedPackages = ["feature"])
class CloudMessagingWorkerTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var box: BoxServer
    private lateinit var backend: PushBackend

    @Before
    fun setUp() {
        box = QuadeTixClientTest.startOnBoxPorts()
        backend = PushBackend.start()
        RelayClient.baseUrl = backend.url()
        startPushService(app)
        startRepositories(app)
        // The push setup that an earlier test's stored box started (its services never ran here) holds the lock.
        AcmSetup.getSetupLock().set(false)
        CloudMessaging.initialize(RepositoryProvider, app)
    }

    @After
    fun tearDown() {
        StoredBox.stop(box)
        backend.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun boxSetupRegistersTheBoxForPushMessages() {
        val udn = StoredBox.store(app, box).host2

        runBlocking { CloudMessagingWorker.startConfiguration(app, udn) }
        StoredBox.idleUntil(shown = { "the box was not registered for push messages" }) {
            runSystem()
            RepositoryProvider.notificationRepository.getBoxByUdn(udn)?.pushMessageSenderId != null
        }

        assertEquals(box.state().box("boxSenderId"), RepositoryProvider.notificationRepository.getBoxByUdn(udn)!!.pushMessageSenderId)
        assertEquals("push-token-1", backend.apps().single().pushToken)
        assertTrue(backend.apps().single().activated)
    }

    /** What the system does meanwhile, beside the main looper: the intent services the app started, the backend's pushes. */
    private fun runSystem() {
        StoredBox.runStartedServices(app)
        backend.takePushes().forEach { data ->
            Robolectric.buildService(MessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("relay@fcm.googleapis.com").setData(data).build())
        }
    }

    companion object {
        /** The push service's own state on a phone: the Firebase app and the token it already holds. */
        fun startPushService(app: Application) {
            FirebaseApp.initializeApp(
                app,
                FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                    .setApiKey("AIzaSyA-stand-in-key-000000000000000000").setProjectId("stand-in")
                    .setGcmSenderId("1234567890").build(),
            )
            java.io.File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
            val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
            app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|1234567890|*", """{"token":"push-token-1","appVersion":"$version","timestamp":${System.currentTimeMillis()}}""")
                .commit()
        }

        /** What SmartHomeApplication starts with: WorkManager, the navigator and the repositories (on the phone's key store). */
        fun startRepositories(app: Application) {
            runCatching { NavigatorProvider.setNavigator(DefaultNavigator.instance) }
            // WorkManager runs work only in the app's main process.
            ShadowApplication.setProcessName(app.packageName)
            WorkManagerImpl.setDelegate(null)
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
            // The repositories and the box connection manager exist once per process, as on the phone.
            if (runCatching { BoxConnectionManagerHolder.manager }.isSuccess) return
            AndroidKeyStoreProvider.install()
            RepositoryProvider.initialize(app, RepositoryExceptionHandler(LocalBroadcastManager.getInstance(app)),
                CloudMessagingWorker.Helper, OneTimeWidgetUpdateWorker.Helper)
        }

    }
}
