package de.zalriza.android.smarthome.details

import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import de.zalriza.android.smarthome.commonresources.DeviceType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil

/**
 * D1: the light bulb's details screen as DetailActivity opens it for the box stand-in's bulb: the level
 * slider stands at the bulb's level and, once let go, sends its level to the bulb on the box.
 */
@RunWith(RobolectricTestRunner::class)
class LightBulbScreenTest : RepositoriesWithBox() {
    @Test
    fun levelSliderReachesTheBulb() {
        val screen = Robolectric.buildActivity(DetailActivity::class.java, Intent(app, DetailActivity::class.java)
            .putExtra("deviceId", device("Kitchen bulb").id).putExtra("telbeViaId", boxId)
            .putExtra("viewType", DeviceType.BULB)).setup().get()
        val views = { screen.window.decorView.all() }
        // The level control shows the bulb's level (60 on the stand-in).
        idleUntil(shown = { "the screen showed ${views().filterIsInstance<TextView>().map { it.text }}" }) {
            views().any { it is TextView && it.text == "60" }
        }
        val slider = views().filterIsInstance<SeekBar>().first()
        // The slider stands at the bulb's level.
        idleUntil(shown = { "the slider stood at ${slider.progress}" }) { slider.progress == 60 }

        // The user's drag to 30: the screen follows the slider and sends the level once it is let go.
        val drag = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }
            .get(slider) as SeekBar.OnSeekBarChangeListener
        drag.onStartTrackingTouch(slider)
        slider.progress = 30
        drag.onStopTrackingTouch(slider)

        idleUntil(shown = { "the bulb's level on the box is ${level()}" }) { level() == 30 }
    }

    private fun level() = box.state().unit("10000 0000003-1").getAsJsonObject("interfaces")
        .getAsJsonObject("levelControlInterface").get("level").asInt
}
