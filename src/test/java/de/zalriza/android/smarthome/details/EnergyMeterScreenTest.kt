package de.zalriza.android.smarthome.details

import android.widget.TextView
import de.zalriza.android.smarthome.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil

/**
 * D5: the energy meter's tile opens its details screen, which shows the meter's name and its reading as the box
 * stand-in reports them (1,234,567 Wh), and no offline notice.
 */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterScreenTest : TileScreenTest() {
    @Test
    fun screenShowsTheMeterNameAndReading() {
        // Frames come as the clock moves, as on a phone: unpaused, Robolectric runs a frame at once for each one asked
        // for, and the chart card's endless loading animation then never lets the main looper go idle.
        ShadowChoreographer.setPaused(true)
        val screen = openFromTile("House meter")

        val texts = { screen.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() } }
        idleUntil(shown = { "the screen showed ${texts()} ${composeTexts(screen)}" }) {
            "House meter" in texts() && "001234" in composeTexts(screen)
        }
        assertFalse(app.getString(R.string.device_details_offline_title) in composeTexts(screen))
    }
}
