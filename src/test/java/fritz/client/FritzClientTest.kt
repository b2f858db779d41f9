package fritz.client

import de.zalriza.efa.api.exceptions.HttpException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import stubs.box.BoxServer
import stubs.box.BoxState
import java.io.ByteArrayOutputStream

/**
 * The box client against the box stand-in: a TR-064 action answered after the digest login, and
 * the refusal of a wrong password, a smart-home read after the box ended the session (the client
 * takes a new session id and sends the read once more), and the support data download (session id call, then the form
 * post) that feedback sends. The client is built for remote use, so every call goes to the
 * stand-in's free HTTPS port (descriptions and SOAP under /tr064).
 */
class FritzClientTest {
    private val box = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())

    @After
    fun stopBox() = box.stop()

    private fun client(password: String) = client(box, password)

    @Test
    fun digestLoginReadsRemoteAccessInfo() {
        val info = client(box.password()).cacheService.remoteAccessInfo
        assertEquals(box.state().section("remoteAccess").get("port").asInt, info.port)
    }

    @Test
    fun supportDataNamesTheBoxDevices() {
        val out = ByteArrayOutputStream()
        client(box.password()).connectionInfo.downloadSupportData(out)
        val ain = box.state().devices()[0].asJsonObject["ain"].asString
        assertTrue(out.toString(Charsets.UTF_8).lines().any { it.startsWith(ain) })
    }

    @Test
    fun endedSessionIsRenewed() {
        val devices = client(box.password()).deviceService
        devices.getOverview()
        box.state().endSessions()
        assertEquals(box.state().devices().size(), devices.getOverview().devices.size)
        val ain = box.state().devices()[0].asJsonObject["ain"].asString
        devices.renameDevice(ain, "Renamed")
        box.state().endSessions()
        devices.renameDevice(ain, "Renamed again")
        assertEquals("Renamed again", box.state().devices()[0].asJsonObject["name"].asString)
    }

    @Test
    fun wrongPasswordIsRefused() {
        try {
            client("wrong-password").cacheService.remoteAccessInfo
            fail("the box answered without a valid login")
        } catch (e: HttpException) {
            assertEquals(401, e.statusCode)
        }
    }

    companion object {
        /** A client of the stand-in for remote use (every call on its free HTTPS port) with the box user and [password]. */
        fun client(box: BoxServer, password: String): FritzClient =
            FritzClient.Builder(box.host(), box.securePort(), box.securePort()).trustAll(true)
                .modelStore(Credentials(box.user(), password)).build()
    }
}
