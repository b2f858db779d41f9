package de.zalriza.android.acm.services

import acm.push.BoxRegistration
import acm.push.CallbackResult
import android.app.Application
import app.acm.AcmSetup
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import avm.relay.RelayClient
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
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
import stubs.device.StoredBox.runStartedServices
import stubs.push.PushBackend

/**
 * Job M3: a box setup registers the app instance with the push backend (stand-in), the backend's
 * reply arrives as a push, the app activates itself with digest login and configures the box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRegistrationTest {
    private lateinit var backend: PushBackend
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stored = mutableMapOf<String, BoxRegistration>()
    private val sessions = mutableListOf<String>()

    private val callbacks = object : QuietCallbacks() {
        override fun getDeviceLogger(udn: String): BoxRegistration? = stored[udn]
        override fun reportError(udn: String, exception: Exception) { throw AssertionError(exception) }
        override fun storeConfig(udn: String, config: BoxRegistration) { stored[udn] = config }
        override fun createSession(udn: String, cryptAlgorithms: String, appAvmAddress: String, appAvmPasswordHash: String): CallbackResult {
            sessions.add(appAvmAddress)
            return CallbackResult("box-secret", "BOX-SENDER-0123456789")
        }
    }

    @Before
    fun setUp() {
        backend = PushBackend.start()
        RelayClient.baseUrl = backend.url()
        CloudMessagingWorkerTest.startPushService(app)
        AcmSetup.init(app, "de.zalriza.android.smarthome", callbacks)
    }

    @After
    fun tearDown() {
        backend.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun boxSetupRegistersTheAppWithThePushBackend() {
        AcmSetup.setup(app, "box-udn-1")
        runStartedServices(app)

        val registered = backend.apps().single()
        assertEquals("push-token-1", registered.pushToken)
        val pushes = backend.takePushes()
        assertEquals(1, pushes.size)

        val messaging = Robolectric.buildService(MessagingService::class.java).create().get()
        messaging.onMessageReceived(RemoteMessage.Builder("relay@fcm.googleapis.com").setData(pushes[0]).build())
        runStartedServices(app)

        assertTrue(registered.activated)
        assertTrue(ArsAppRegisterService.isRegistered(app))
        assertEquals(listOf(registered.address), sessions)
        assertEquals("BOX-SENDER-0123456789", stored["box-udn-1"]!!.boxSenderId)
    }
}
