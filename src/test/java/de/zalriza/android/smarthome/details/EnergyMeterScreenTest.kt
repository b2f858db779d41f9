package de.zalriza.android.smarthome.details

import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.DeviceType
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil

/**
 * D5: the energy meter's details screen shows the meter's name and its reading as the box stand-in reports them
 * (1,234,567 Wh), and no offline notice. Nothing in the app opens it yet (no widget or tile opener for an energy
 * meter): DetailActivity is opened with the extras the Navigator/widget presenters put (telbeViaId, deviceId, viewType).
 */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterScreenTest : RepositoriesWithBox() {
    @Test
    fun screenShowsTheMeterNameAndReading() {
        // Frames come as the clock moves, as on a phone: unpaused, Robolectric runs a frame at once for each one asked
        // for, and the chart card's endless loading animation then never lets the main looper go idle.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(app, DetailActivity::class.java).putExtras(
            bundleOf("telbeViaId" to boxId, "deviceId" to device("House meter").id, "viewType" to DeviceType.ENERGY_METER)
        )
        val screen = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()

        val texts = { screen.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() } }
        idleUntil(shown = { "the screen showed ${texts()} ${composeTexts(screen)}" }) {
            "House meter" in texts() && "001234" in composeTexts(screen)
        }
        assertFalse(app.getString(R.string.device_details_offline_title) in composeTexts(screen))
    }
}
