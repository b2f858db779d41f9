/*
 * Checks the toTransition and toCode extension functions between Geofence transition codes and
 * Direction: enter and exit map to their directions, exit maps back to its code, and dwell throws.
 */
package de.zalriza.android.smarthome.repository.worker

import app.automation.Direction
import com.google.android.gms.location.Geofence
import org.junit.Assert.assertEquals
import org.junit.Test

class GeofenceMapperTest {

    @Test
    fun enterAndExitCodesBecomeTheirDirectionsAndBack() {
        assertEquals(Direction.ENTER, Geofence.GEOFENCE_TRANSITION_ENTER.toTransition())
        assertEquals(Direction.EXIT, Geofence.GEOFENCE_TRANSITION_EXIT.toTransition())
        assertEquals(Geofence.GEOFENCE_TRANSITION_EXIT, Direction.EXIT.toCode())
    }

    /**
     * The test passes only if an IllegalStateException, or a subclass of it, is thrown.
     */
    @Test(expected = IllegalStateException::class)
    fun dwellTransitionIsNotSupported() {
        Geofence.GEOFENCE_TRANSITION_DWELL.toTransition()
    }
}
