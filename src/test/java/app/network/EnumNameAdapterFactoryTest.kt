/*
 * Checks that a Gson built with EnumNameAdapterFactory handles two kinds of enum.
 * ForcedDisconnectionHour is read from a string key and written as a bare number, while
 * HelperBlindAction is left to Gson's own handling with its serialized names.
 */
package app.network

import com.google.gson.GsonBuilder
import de.zalriza.efa.api.models.initialboxsetup.ForcedDisconnectionHour
import de.zalriza.efa.api.models.initialboxsetup.InternetConnection
import de.zalriza.efa.api.models.smarthome.rest.HelperBlindAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The REST client's Gson (RetrofitClient) reads and writes the models by their SerializedName names. */
class EnumNameAdapterFactoryTest {

    /**
     * Only the factory is registered, so any enum handling beyond Gson's defaults comes from it.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(EnumNameAdapterFactory()).create()

    @Test
    fun numberedEnumIsReadByKeyAndWrittenAsNumber() {
        // The hour arrives as the quoted string "3", and the factory maps that key to the constant
        // _3.
        val connection = gson.fromJson("""{"UID":"c1","forcedDisconnectionHour":"3"}""", InternetConnection::class.java)
        assertEquals(ForcedDisconnectionHour._3, connection.forcedDisconnectionHour)
        // Written back, the same field is the unquoted number 3, so the written form differs from
        // the form that was read.
        assertTrue(gson.toJson(connection).contains("\"forcedDisconnectionHour\":3"))
        // A key with no matching constant, here "24", yields null rather than an exception.
        assertNull(gson.fromJson("\"24\"", ForcedDisconnectionHour::class.java))
    }

    @Test
    fun namedEnumFallsBackToGsonWithItsSerializedNames() {
        // The JSON name "moveDown" resolves to MOVE_DOWN, and STOP is written as "stop".
        assertEquals(HelperBlindAction.MOVE_DOWN, gson.fromJson("\"moveDown\"", HelperBlindAction::class.java))
        assertEquals("\"stop\"", gson.toJson(HelperBlindAction.STOP))
    }
}
