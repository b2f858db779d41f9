/*
 * Runs DectUleStateRequest against a local box server on a background scope and reads the state it
 * reports. Each test calls request with a password. request builds a client for the server with
 * that password and wraps it in a connection manager that returns the client for every lookup. It
 * runs the request and waits until its result is no longer Loading. The right password gives
 * Success with NotRunning, and a wrong one gives an Error with code 403.
 */
package de.zalriza.android.smarthome.repository

import android.app.Application
import app.automation.TelbeVia2
import app.smarthome3.AinState
import app.smarthome3.CoroutineLauncher
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import fritz.client.Credentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.box.BoxServer
import stubs.box.BoxState
import stubs.device.StoredBox
import fritz.client.FritzClientTest

/**
 * A box command on the network scope (ApiCommand): the pairing state the device registration
 * polls is read from the box stand-in, and a login the box refuses reaches the caller as an error
 * carrying the box's HTTP status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DectUleStateRequestTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * stopBox stops after that test.
     */
    private val box = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())

    @After
    fun stopBox() = box.stop()

    private fun request(password: String): Resource<AinState> {
        val client = FritzClientTest.client(box, password)
        // Every lookup returns the same client, whatever id or credentials are passed, and
        // removing or clearing does nothing, so the request always talks to this test's server.
        val connections = object : BoxConnectionManager {
            override fun getClientById(telbeViaId: Long) = client
            override fun getClient(telbeVia: TelbeVia2) = client
            override fun removeClient(id: Long) = Unit
            override fun getClientWithCredentials(telbeVia: TelbeVia2, credentials: Credentials) = client
            override fun clearClients() = Unit
        }
        val result = DectUleStateRequest(1, connections, CoroutineLauncher(Dispatchers.IO), CoroutineScope(Dispatchers.IO)).run()
        // The request works on IO threads, so its result fills in later and has to be polled. The
        // condition also holds while value is still null, because null is not Loading.
        StoredBox.idleUntil(20) { result.value?.status != ResourceState.Loading }
        // The !! throws a NullPointerException if no result was ever set, which fails the test.
        return result.value!!
    }

    @Test
    fun pairingStateComesFromTheBox() {
        val state = request(box.password())
        assertTrue(state.status is ResourceState.Success)
        assertTrue(state.data is AinState.NotRunning)
    }

    @Test
    fun refusedLoginCarriesTheBoxStatus() {
        val state = request("wrong-password")
        // The cast throws ClassCastException if the status is not an Error, which also fails the
        // test.
        assertEquals(403, (state.status as ResourceState.Error).code)
    }
}
