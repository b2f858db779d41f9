package de.zalriza.android.smarthome.details

import android.app.Application
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.resourceids.SectionTitles
import details.binding.ActionButtonsBinding
import details.binding.TemplateBaseBinding
import details.binding.ThermostatDetailsBinding2
import de.zalriza.android.smarthome.R
import stubs.device.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.providers.ThermostatGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatWidgetProvider
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatWindowOpenViewModel
import de.zalriza.android.smarthome.details.fragments.DurationBottomSheetFragment
import de.zalriza.android.smarthome.details.fragments.ThermostatDetailsFragment
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import de.zalriza.android.smarthome.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.Device
import stubs.device.StoredBox
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeNodes
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode

/** D2: the thermostat widget's tap opens the thermostat screen, whose raise button, tapped as a finger does, raises the target temperature on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatScreenTest : DetailScreenTest() {
    @Test
    fun raiseButtonRaisesTheTargetTemperature() {
        // At home: the phone on the box's Wi-Fi, where the app finds the box reachable.
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        val target = target()
        // The thermostat control's up button (its binding's next button; the layout gives it no id).
        val raise = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? TemplateBaseBinding }?.nextButton }
        idleUntil(shown = { "the screen shows no raise button: ${raise()}" }) { raise()?.run { isShown && isEnabled && hasOnClickListeners() } == true }
        // The box is reachable: the screen's content is not dimmed.
        assertEquals(1f, screen.window.decorView.all().firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ThermostatDetailsBinding2 }.scrollView.alpha)
        // The header's set temperature is the box's target (20.0; the room measures 19.5), and it follows the raise.
        val header = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? TemplateBaseBinding }?.titleText?.text.toString() }
        idleUntil(shown = { "the header showed ${header()}" }) { "20.0" in header() }
        // Tapped as a finger does: the up button lies apart from the down button.
        StoredBox.tap(raise()!!)
        idleUntil(shown = { "the raise button left the box's target at ${target()}" }) { target() > target }
        idleUntil(shown = { "the header showed ${header()}" }) { "20.5" in header() }
        // Half a degree more is no boost: no boost-duration sheet.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        assertTrue(screen.supportFragmentManager.all().none { it is DurationBottomSheetFragment })
        // The quick selection (anti-freeze, saving, comfort, boost) works while the box is reachable, as the buttons do.
        val quick = { composeNodes(screen).filter { SemanticsProperties.ToggleableState in it.config } }
        idleUntil(shown = { "the quick selection's items: ${quick().map { it.config }}" }) { quick().size == 4 && quick().none { SemanticsProperties.Disabled in it.config } }
    }

    private fun target() = box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
        .getAsJsonObject("setPointTemperature").get("celsius").asDouble
}

/** D2, from its widget: Back on the thermostat's settings screen returns to the thermostat screen, Back there opens the main screen (a class of its own: a second widget screen in one class stays unloaded). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatWidgetBackTest : DetailScreenTest() {
    @Test
    fun backFromASettingsScreenStaysOnTheThermostat() {
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        thermostatRead(screen)
        tapEnabled(app.getString(R.string.thermostat_config_lock), screen)
        idleUntil(shown = { "the key lock screen was not opened" }) { screen.supportFragmentManager.backStackEntryCount == 1 }
        @Suppress("DEPRECATION") screen.onBackPressed()
        idleUntil(shown = { "Back left the key lock screen open" }) { screen.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals(null, org.robolectric.Shadows.shadowOf(app).nextStartedActivity)
        @Suppress("DEPRECATION") screen.onBackPressed()
        idleUntil(shown = { "Back on the thermostat screen did not open the main screen" }) {
            org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.component?.className == "de.zalriza.android.smarthome.dashboard.activities.DashboardActivity"
        }
    }
}

/** D2: the temperature pager's first page (anti-freeze) turns the box's target off (a class of its own, as above). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatPagerTest : DetailScreenTest() {
    /** The temperature pager's first page (anti-freeze), selected as a finger's drag selects it, turns the box's target off. */
    @Test
    fun pagerFirstPageTurnsTheTargetOff() {
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        val pager = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? TemplateBaseBinding }?.pager }
        idleUntil(shown = { "the screen shows no temperature pager" }) { pager()?.run { isShown && isUserInputEnabled && currentItem > 0 } == true }
        val fragment = screen.supportFragmentManager.fragments.first { it is ThermostatDetailsFragment }
        ui.details.ViewModelPageChangeCallback(ViewModelProvider(fragment)[ThermostatDetailsViewModel::class.java]).apply {
            onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING)
            onPageScrollStateChanged(ViewPager2.SCROLL_STATE_SETTLING)
            onPageSelected(0)
        }
        val mode = { box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
            .getAsJsonObject("setPointTemperature").get("mode")?.asString }
        idleUntil(shown = { "the pager's first page left the box's target mode ${mode()}" }) { mode() == "off" }
    }
}

/** D2: a drag of the temperature pager that ends where it began selects no page (a class of its own, as above). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatPagerDragTest : DetailScreenTest() {
    /** After a drag that ends where it began, the first page the app selects itself leaves the box's target on. */
    @Test
    fun pagerPageSelectedInCodeAfterADragLeavesTheTarget() {
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        val pager = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? TemplateBaseBinding }?.pager }
        idleUntil(shown = { "the screen shows no temperature pager" }) { pager()?.run { isShown && isUserInputEnabled && currentItem > 0 } == true }
        val fragment = screen.supportFragmentManager.fragments.first { it is ThermostatDetailsFragment }
        ui.details.ViewModelPageChangeCallback(ViewModelProvider(fragment)[ThermostatDetailsViewModel::class.java]).apply {
            onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING)
            onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
            onPageSelected(0)
        }
        val mode = { box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
            .getAsJsonObject("setPointTemperature").get("mode")?.asString }
        val turnedOff = runCatching { idleUntil(seconds = 10) { mode() == "off" } }.isSuccess
        assertEquals("a page selected in code after the drag turned the box's target off", false, turnedOff)
    }
}

/** D2: a boost started from the thermostat screen's quick selection (its duration sheet's 30 minutes) shows its end in the boost row, whose Stop ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatBoostTest : DetailScreenTest() {
    @Test
    fun boostRowShowsTheBoostsEnd() {
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        // The quick selection's circles: anti-freeze, saving, comfort, boost.
        val boost = { composeNodes(screen).filter { SemanticsProperties.ToggleableState in it.config }.getOrNull(3) }
        idleUntil(shown = { "no boost circle that takes taps" }) { boost()?.config?.contains(SemanticsProperties.Disabled) == false }
        boost()!!.config[SemanticsActions.OnClick].action!!.invoke()
        tapNode(app.resources.getQuantityString(TimerStringIds.minutesPlural, 30, 30))
        val boxBoost = { box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface").getAsJsonObject("boost") }
        idleUntil(shown = { "the box's boost: ${boxBoost()}" }) { boxBoost().get("enabled").asBoolean }
        val row = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ActionButtonsBinding }?.messageText }
        val text = app.getString(SectionTitles.BOOST_MODE_END, TimeUtils.formatHourMinute(boxBoost().get("endTime").asLong * 1000))
        idleUntil(shown = { "the boost row showed \"${row()?.text}\" (shown: ${row()?.isShown}), not \"$text\"" }) {
            row()?.run { isShown && this.text.toString() == text } == true
        }
        // The row's first button (it opens the boost sheet again) names the running boost too; its Stop ends the boost
        // on the box, which reports it over (no end time), and the row goes.
        val buttons = screen.window.decorView.all().firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ActionButtonsBinding }
        idleUntil(shown = { "the boost circle: ${boost()?.config}" }) { boost()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On }
        assertEquals(text, buttons.positiveButton.all().filterIsInstance<TextView>().first().text.toString())
        StoredBox.tap(buttons.negativeButton)
        idleUntil(shown = { "the box's boost: ${boxBoost()}" }) { !boxBoost().get("enabled").asBoolean && boxBoost().get("endTime").asLong == 0L }
        idleUntil(shown = { "the boost row still shows \"${row()?.text}\"" }) { row()?.isShown != true }
        // The boost circle, selected while the boost ran, is not once it is over.
        idleUntil(shown = { "the boost circle: ${boost()?.config}" }) { boost()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.Off }
    }
}

/** D2: the quick selection's anti-freeze circle turns the target off, which the header names, and opens the anti-freeze sheet, as the held down button does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatAntiFreezeTest : DetailScreenTest() {
    @Test
    fun antiFreezeCircleOpensTheAntiFreezeSheet() {
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        val antiFreeze = { composeNodes(screen).filter { SemanticsProperties.ToggleableState in it.config }.firstOrNull() }
        idleUntil(shown = { "no anti-freeze circle that takes taps" }) { antiFreeze()?.config?.contains(SemanticsProperties.Disabled) == false }
        antiFreeze()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val title = app.getString(R.string.thermostat_anti_freeze_duration_title)
        idleUntil(shown = { "the sheet showed ${composeTexts()}" }) { title in composeTexts() }
        val header = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? TemplateBaseBinding }?.titleText?.text.toString() }
        val set = app.getString(DetailsStrings.SET_TEMPERATURE_FORMAT, app.getString(DetailsStrings.thermostat_target_off))
        idleUntil(shown = { "the header showed ${header()}, not $set" }) { header() == set }
    }
}

/** D2, group: the thermostat group's screen shows the group's control, whose raise button raises its member's target on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class ThermostatGroupScreenTest : GroupScreenTest() {
    @Test
    fun raiseButtonRaisesTheMembersTarget() {
        Device.joinWifi(app)
        val screen = openFromWidget(ThermostatGroupWidgetProvider::class.java, "Heating")
        val raise = { screen.window.decorView.all().firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? TemplateBaseBinding }?.nextButton }
        idleUntil(shown = { "the group screen shows no raise button: ${raise()}" }) { raise()?.run { isShown && isEnabled } == true }
        val target = { box.state().unit(HALL).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface")
            .getAsJsonObject("setPointTemperature").get("celsius").asDouble }
        val before = target()
        StoredBox.tap(raise()!!)
        idleUntil(shown = { "the raise button left the member's target at ${target()}" }) { target() > before }
    }
}

/**
 * D13: the window-open detection's sensitivity and duration reach the box, as its screen sets them; the screen is opened
 * from its entry on the thermostat's detail screen (DetailActivity, as a dashboard tile opens it): its sensitivity slider
 * and its duration field (typed, then confirmed from the keyboard).
 */
@RunWith(RobolectricTestRunner::class)
class ThermostatWindowOpenTest : DeviceScreenTest() {
    @Test
    fun windowOpenSettingsReachTheBox() {
        val screen = open("Bedroom thermostat", DeviceType.THERMOSTAT)
        thermostatRead(screen)
        tapNode(app.getString(R.string.thermostat_config_window_open), screen)
        val viewModel = openedModel(screen, ThermostatWindowOpenViewModel::class.java)
        idleUntil(shown = { "the window-open settings were not shown" }) { viewModel.uiState.value.boxId != null }
        // The slider moved to its end (high); the duration typed (the field keeps it while the keyboard is up) and confirmed with the keyboard's Done.
        Device.slide(composeNodes(screen).first { SemanticsActions.SetProgress in it.config }, ThermostatUnit.SliderPosition.HIGH.sliderPosition)
        // A duration of 0 is refused with the field's range (it takes 0 to 120).
        Device.type(screen.window.decorView, composeNodes(screen).first { SemanticsActions.SetText in it.config }, "0")
        Device.enter(screen.window.decorView)
        assertEquals("Enter a duration between 1 and 120 minutes.", ShadowToast.getTextOfLatestToast())
        Device.type(screen.window.decorView, composeNodes(screen).first { SemanticsActions.SetText in it.config }, "30")
        Device.enter(screen.window.decorView)
        val windowOpen = { box.state().unit("10000 0000002").getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface").getAsJsonObject("windowOpenMode") }
        idleUntil(shown = { "the box's window-open mode is ${windowOpen()}" }) {
            windowOpen().get("internalSensitivity")?.asString == "high" && windowOpen().get("internalDuration")?.asInt == 30
        }
    }
}
