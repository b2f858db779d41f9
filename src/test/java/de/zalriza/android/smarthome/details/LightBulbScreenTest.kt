package de.zalriza.android.smarthome.details

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.net.SerializerRegistry
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonPrimitive
import com.skydoves.colorpickerview.ColorPickerView
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.efa.api.models.smarthome.ColorDefaults
import de.zalriza.efa.api.models.smarthome.SmartHomeDevice
import de.zalriza.efa.api.models.smarthome.common.HsColor
import de.zalriza.efa.api.models.smarthome.converters.buildInterfaces
import de.zalriza.efa.api.models.utils.XmlDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubs.device.Device
import stubs.device.HostNetwork
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.windows

/**
 * D1: the light bulb's details screen as DetailActivity opens it for the box stand-in's bulb: the level
 * slider stands at the bulb's level and, once let go, sends its level to the bulb on the box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostNetwork::class])
class LightBulbScreenTest : RepositoriesWithBox() {
    @Test
    fun levelSliderReachesTheBulb() {
        // At home: the phone on the box's Wi-Fi.
        Device.joinWifi(app)
        val screen = openBulbScreen()
        val views = { screen.window.decorView.all() }
        // The level control shows the bulb's level (60 on the stand-in).
        idleUntil(shown = { "the screen showed ${views().filterIsInstance<TextView>().map { it.text }}" }) {
            views().any { it is TextView && it.text == "60" }
        }
        val slider = views().filterIsInstance<SeekBar>().first()
        // The slider stands at the bulb's level; the box is reachable: it takes a finger.
        idleUntil(shown = { "the slider stood at ${slider.progress}, enabled: ${slider.isEnabled}" }) { slider.progress == 60 && slider.isEnabled }

        // The user's drag to 30: the screen follows the slider and sends the level once it is let go.
        Device.slide(slider, 30)

        idleUntil(shown = { "the bulb's level on the box is ${level()}" }) { level() == 30 }
    }

    /** The colour template hint (no colour templates yet) shows its dismiss button, a secondary one, as the card's secondary button. */
    @Test
    fun colourTemplateHintShowsItsSecondaryButton() {
        Device.joinWifi(app)
        val screen = openBulbScreen()
        val dismiss = app.getString(R.string.color_template_hint_dismiss)
        val button = { screen.window.decorView.all().filterIsInstance<AvmButton>()
            .firstOrNull { b -> b.isShown && b.all().any { it is TextView && it.text.toString() == dismiss } } }
        idleUntil(shown = { "the colour template hint did not show" }) { button() != null }

        assertEquals(R.id.secondaryButtonId, button()!!.id)
    }

    /** The colour defaults' read, as the dashboard observes it, ends in success once the box's defaults are stored. */
    @Test
    fun colourDefaultsReadEndsInSuccess() {
        Device.joinWifi(app)
        var status: ResourceState? = null
        RepositoryProvider.telbeViaRepository.observeRemoteBox(boxId).observeForever { status = it }
        idleUntil(shown = { "the status stayed $status" }) { status is ResourceState.Success }
    }

    /** The bulb's details screen as DetailActivity opens it for the stand-in's Kitchen bulb. */
    private fun openBulbScreen() = Robolectric.buildActivity(DetailActivity::class.java, Intent(app, DetailActivity::class.java)
        .putExtra("deviceId", device("Kitchen bulb").id).putExtra("telbeViaId", boxId)
        .putExtra("viewType", DeviceType.BULB)).setup().get()

    private fun level() = box.state().unit("10000 0000003-1").getAsJsonObject("interfaces")
        .getAsJsonObject("levelControlInterface").get("level").asInt
}

/**
 * D1, D17: the dashboard's bulb tile opens the bulb's screen, which offers the bulb's on/off timer (the box account may
 * configure the bulb), and whose switch, tapped as a finger does, switches the bulb off on the box.
 */
@RunWith(RobolectricTestRunner::class)
class LightBulbSwitchTest : TileScreenTest() {
    @Test
    fun switchSwitchesTheBulbAndTheTimerShows() {
        val screen = openFromTile("Kitchen bulb")
        val timer = app.getString(R.string.on_off_timer_description)
        idleUntil(shown = { "the screen showed ${composeTexts(screen)}" }) {
            screen.window.decorView.all().any { it is ComposeView && it.isShown && timer in composeTexts(root = it) }
        }
        StoredBox.tap(shown(screen, SwitchCompat::class.java))
        idleUntil(shown = { "the bulb on the box: ${box.state().unit("10000 0000003-1")}" }) {
            !boxInterface("10000 0000003-1", "onOffInterface").get("active").asBoolean
        }
    }
}

/**
 * D1, colour: the dashboard's bulb tile opens the bulb's screen (the dashboard has loaded the box's colours, the
 * grid's values); its colour tab shows the colour grid, and a colour tapped as a finger does is set on the bulb on the
 * box and named on the screen; so is a colour touched on the wheel of the colour picker sheet (the custom-colour button).
 */
@RunWith(RobolectricTestRunner::class)
class LightBulbColourTest : TileScreenTest() {
    @Test
    fun colourGridReachesTheBulb() {
        val screen = openFromTile("Kitchen bulb")
        val views = { screen.window.decorView.all() }
        // The bulb offers white light and colour: the tabs show.
        idleUntil(shown = { "the colour tabs did not show" }) { views().any { it is TabLayout && it.isShown && it.tabCount == 2 } }
        StoredBox.tap(views().filterIsInstance<TabLayout>().first().getTabAt(1)!!.view)
        // The colour tab shows the grid of the box's 12 colours (in place of the white tab's 9 colour temperatures);
        // its first button is red (hue 0), sent at saturation 1 (the box's lowest, 90). Tapped as a finger does: the
        // grid lies apart from the custom-colour button.
        val grid = { views().firstOrNull { it is GridLayout && it.childCount == 12 && it.isShown } }
        idleUntil(shown = { "the colour grid did not show" }) { grid() != null }
        StoredBox.tap(grid()!!.all().first { it.id == R.id.color_button && it.tag == 1 })

        idleUntil(shown = { "the bulb's colour on the box is ${colour()}" }) { colour() == "0/90 hueSaturation" }
        // The screen names the colour.
        shownText(screen, app.resources.getStringArray(de.zalriza.android.smarthome.details.R.array.color_names)[0] + ", ")

        // The custom-colour button under the grid (its label read) opens the colour picker sheet; the colour a finger
        // touches on its wheel is set on the bulb (hue in degrees, saturation 0..255) as a colour of the user's own,
        // which the screen names.
        val label = app.getString(R.string.light_bulb_custom_color_button)
        StoredBox.tap(views().filterIsInstance<AvmButton>().first { b ->
            b.isShown && b.parent == grid()!!.parent && b.all().any { it is TextView && it.text.toString() == label } })
        val wheel = { windows().flatMap { it.all() }.firstOrNull { it is ColorPickerView && it.isShown } as ColorPickerView? }
        idleUntil(shown = { "the colour picker did not open" }) { wheel() != null }
        // A finger's touch (press and release) right of the wheel's middle, where its selector stands at first.
        val at = IntArray(2).also(wheel()!!::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            wheel()!!.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + wheel()!!.width * 0.7f, at[1] + wheel()!!.height / 2f, 0))
        }
        val hsv = FloatArray(3).also { Color.colorToHSV(wheel()!!.color, it) }
        val touched = "${hsv[0].toInt()}/${(hsv[1] * 255).toInt()} hueSaturation"
        idleUntil(shown = { "the bulb's colour on the box is ${colour()}, the wheel's $touched" }) { colour() == touched }
        check(boxInterface("10000 0000003-1", "colorControlInterface").get("activeHsColorPreset") == null) { "the box holds a preset" }
        shownText(screen, app.getString(de.zalriza.android.smarthome.details.R.string.color_custom))

        // The user switches to another app and back, the screen not recreated: the phone saves its state as it stops
        // it; the colour picker sheet that was open shows again.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(screen), "controller")
            .pause().stop().saveInstanceState(Bundle()).restart().resume()
        idleUntil(shown = { "the colour picker did not show again" }) { wheel() != null }
    }

    private fun colour() = box.state().unit("10000 0000003-1").getAsJsonObject("interfaces")
        .getAsJsonObject("colorControlInterface").let {
            val hs = it.getAsJsonObject("hsColor")
            "${hs.get("hue").asInt}/${hs.get("saturation").asInt} ${it.get("currentColorMode").asString}"
        }
}

/**
 * D1, colour templates: on the bulb's screen (opened from the dashboard's tile), the colour tab's red (its button 1, the box's preset 1)
 * is set, and the template button opens the name dialog, whose add button saves the bulb's light (red, a colour of the
 * box's palette) at its level as a template of the box; the bulb is then switched to white at the box; the screen's template
 * list shows the saved template by its name, and its apply button sets red on the bulb again, which the screen names.
 */
@RunWith(RobolectricTestRunner::class)
class LightBulbTemplateTest : TileScreenTest() {
    @Test
    fun templateButtonSavesTheBulbsLight() {
        val screen = openFromTile("Kitchen bulb")
        val views = { screen.window.decorView.all() }
        idleUntil(shown = { "the colour tabs did not show" }) { views().any { it is TabLayout && it.isShown && it.tabCount == 2 } }
        views().filterIsInstance<TabLayout>().first().getTabAt(1)!!.view.performClick()
        val grid = { views().firstOrNull { it is GridLayout && it.childCount == 12 && it.isShown } }
        idleUntil(shown = { "the colour grid did not show" }) { grid() != null }
        grid()!!.all().first { it.id == R.id.color_button && it.tag == 1 }.performClick()
        idleUntil(shown = { "the bulb on the box: ${bulb()}" }) { bulb() == "60 0/90 hueSaturation 1" }

        shown(screen, AvmButton::class.java, app.getString(R.string.level_label_device)).performClick()
        val dialog = { windows().flatMap { it.all() } }
        idleUntil(shown = { "the template dialog did not show" }) { dialog().any { it is TextInputEditText && it.isShown } }
        dialog().filterIsInstance<TextInputEditText>().first { it.isShown }.setText("Reading light")
        dialog().first { it.id == R.id.button_add_template && it.isShown }.performClick()

        val template = { box.state().templates().map { it.asJsonObject }.firstOrNull { it.get("name").asString == "Reading light" } }
        idleUntil(shown = { "the box's templates: ${box.state().templates()}" }) { template() != null }
        check(template()!!.get("memberUnitUids").toString() == """["10000 0000003-1"]""" &&
            template()!!.getAsJsonObject("set").getAsJsonObject("colorControlInterface")
                .getAsJsonObject("activeHsColorPreset")?.get("presetId")?.asInt == 1) { "the box's template: ${template()}" }

        // The bulb is changed at the box (level 20, white at 4000 K); the screen's template list shows the saved template by
        // its name, and its apply button, once the row has loaded the template, sets the template's red on the bulb again.
        box.state().set("10000 0000003-1", "levelControlInterface", "level", JsonPrimitive(20))
        box.state().set("10000 0000003-1", "colorControlInterface", "colorTemperature", JsonPrimitive(4000))
        box.state().set("10000 0000003-1", "colorControlInterface", "currentColorMode", JsonPrimitive("temperature"))
        val row = { screen.window.decorView.all().filterIsInstance<RecyclerView>().flatMap { it.all() }
            .firstOrNull { it is TextView && it.text == "Reading light" && it.isShown }?.parent as? ViewGroup }
        idleUntil(shown = { "the template list did not show the template" }) { row() != null }
        val apply = { row()!!.all().filterIsInstance<AvmButton>().first() }
        assertTrue(apply().all().any { it is TextView && it.text.toString() == "Apply" })
        idleUntil(shown = { "the template's apply button stayed disabled" }) { apply().isEnabled }
        apply().performClick()
        idleUntil(shown = { "the bulb on the box: ${bulb()}" }) { bulb() == "60 0/90 hueSaturation 1" }
        // The screen names the box's colour (red), not a colour of the user's own.
        val red = app.resources.getStringArray(de.zalriza.android.smarthome.details.R.array.color_names)[0]
        shownText(screen, "$red, ")
    }

    private fun bulb() = box.state().unit("10000 0000003-1").getAsJsonObject("interfaces").let {
        val colour = it.getAsJsonObject("colorControlInterface")
        val hs = colour.getAsJsonObject("hsColor")
        "${it.getAsJsonObject("levelControlInterface").get("level")} ${hs?.get("hue")}/${hs?.get("saturation")} " +
            "${colour.get("currentColorMode").asString} ${colour.getAsJsonObject("activeHsColorPreset")?.get("presetId")}"
    }
}

/** The box's colour defaults as the bulb's colour tab reads them (a plain class: it boots no app). */
class ColourDefaultsTest {
    /** The box's colour defaults with an empty list of colour temperatures give no colour temperatures. */
    @Test
    fun colourDefaultsWithoutColourTemperaturesGiveNone() {
        val xml = "<colordefaults>\n<hsdefaults>\n</hsdefaults>\n<temperaturedefaults>\n</temperaturedefaults>\n</colordefaults>\n"

        assertEquals(emptyList<Int>(), XmlDataHelper.fromXml(xml, ColorDefaults::class.java, null).colorTemperatureValues)
    }

    /** A bulb on a colour of its own (not one of the defaults) reports that colour's hue and saturation. */
    @Test
    fun customColourKeepsItsSaturation() {
        val xml = "<device identifier=\"1\" id=\"1\" functionbitmask=\"0\" fwversion=\"1\" manufacturer=\"m\" productname=\"p\">" +
            "<present>1</present><colorcontrol current_mode=\"1\" mapped=\"0\"><hue>35</hue><saturation>120</saturation>" +
            "<unmapped_hue>40</unmapped_hue><unmapped_saturation>200</unmapped_saturation></colorcontrol></device>"

        val device = XmlDataHelper.fromXml(xml, SmartHomeDevice::class.java, SerializerRegistry.getMatcher())

        assertEquals(HsColor(40, 200), device.buildInterfaces().colorControlInterface!!.hsColor)
    }
}
