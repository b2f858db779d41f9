package de.zalriza.android.smarthome.details

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import app.automation.TimerWeeklyEntry
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.fragments.configuration.SwitchTimerFragment
import de.zalriza.android.smarthome.details.views.schedulering.views.TimeframeControl
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchEditScheduleViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import java.time.DayOfWeek
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import schedule.ScheduleRingTimeframe
import smarthome.timerswitch.weekly.WeeklyScheduleHelper
import smarthome.timerswitch.weekly.defaultSchedule
import smarthome.timerswitch.weekly.groupDaysByColor
import stubs.device.AppScreen
import stubs.device.Device
import stubs.device.StoredBox.composeNodes
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode
import stubs.device.StoredBox.windows
import theme.AppTheme

/**
 * D17 the switch timer of a socket against the box stand-in: set through its screens, opened from the socket's detail
 * screen; a timer the box would refuse, through SwitchTimerViewModel as SwitchTimerFragment creates it (its factory).
 */
@RunWith(RobolectricTestRunner::class)
class SwitchTimerTest : DeviceScreenTest() {
    /** The timer screen's view model for the socket (as its factory creates it), once it shows the socket's box. */
    private fun timerScreen(): Pair<SwitchTimerViewModel, Long> {
        val viewModel = SwitchTimerViewModel(SavedStateHandle(), subDevice("Living room socket"), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        idleUntil(shown = { "the timer screen got no box" }) { state.value.boxId != null }
        return viewModel to state.value.boxId!!
    }

    private fun boxTimer() = box.state().unit(SOCKET).getAsJsonObject("timer")

    @Test
    fun dailyTimerIsSetFromTheSocketScreen() {
        // The socket's screen, as a dashboard tile opens it: its timer button (showing the timer's mode) opens the
        // switch timer (DetailActivity.openDetails: SwitchTimerFragment) at its overview, whose daily tile opens the daily setup.
        val screen = open("Living room socket", DeviceType.SWITCH)
        tapEnabled(app.getString(R.string.timer_mode_disabled), screen)
        check(openedScreen(screen) is SwitchTimerFragment)
        tapNode(app.getString(DetailsStrings.dailyTitle), screen)
        // Switch on at 00:00 each day: the row's switch, its time from the time picker; then activate.
        val switchOn = app.getString(R.string.switch_timer_daily_turn_on)
        idleUntil(shown = { "no daily setup: ${composeTexts(screen)}" }) { switchOn in composeTexts(screen) }
        composeNodes(screen).first { node -> switchOn in node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
            .parent!!.children.first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        tapEnabled("--:--", screen)
        tapNode(app.getString(android.R.string.ok))
        tapEnabled(app.getString(DetailsStrings.activateButtonText), screen)
        idleUntil(shown = { "the box's timer: ${boxTimer()}" }) { boxTimer().get("timerMode").asString == "daily" }
        // Back on the socket's screen, its timer button (now "Daily") opens the daily timer, which shows the time set.
        screen.supportFragmentManager.popBackStackImmediate()
        tapEnabled(app.getString(R.string.timer_mode_daily), screen)
        idleUntil(shown = { "the daily timer showed ${composeTexts(screen)}" }) { "00:00" in composeTexts(screen) }
    }

    @Test
    fun rhythmicTimerWithoutOnTimeIsRefused() {
        val (viewModel, boxId) = timerScreen()
        val before = boxTimer().toString()
        viewModel.setTimerForDevice(boxId, SwitchTimerData.SwitchTimerDataRhythmic(onTime = null, offTime = 30), true)
        idleUntil(shown = { "no error was shown" }) { viewModel.uiState.value.userMessage == DetailsStrings.timerRequestError }
        assertEquals(before, boxTimer().toString())
    }

    companion object {
        private const val SOCKET = "10000 0000001"
    }
}

/** D17, weekly: the socket's weekly timer, opened from its screen (a class of its own: a second socket screen in one class stays unloaded). */
@RunWith(RobolectricTestRunner::class)
class SwitchTimerWeeklyTest : DeviceScreenTest() {
    @Test
    fun weeklyScheduleCardsShowAmPm() {
        // The phone's clock is 12-hour: the weekly timer's day cards read the preset's times with AM/PM (6:00 PM - 10:00 PM).
        val screen = open("Living room socket", DeviceType.SWITCH)
        tapEnabled(app.getString(R.string.timer_mode_disabled), screen)
        tapNode(app.getString(DetailsStrings.weeklyTitle), screen)
        idleUntil(shown = { "the weekly cards showed ${composeTexts(screen)}" }) { composeTexts(screen).any { "6:00 PM" in it && "10:00 PM" in it } }
    }

    @Test
    fun dayTakenOffAWeeklyCardLeavesIt() {
        // The preset's Mon-Fri card opened in the editor (as the weekly screen's card tap does), Friday taken off, saved.
        val socket = subDevice("Living room socket")
        val editor = SwitchEditScheduleViewModel(SavedStateHandle(), socket)
        val state = editor.uiState.collected()
        var saved = emptyList<TimerWeeklyEntry>()
        editor.setSchedule(WeeklyScheduleHelper.toSchedule(defaultSchedule(), socket), DayOfWeek.entries.take(5).toSet(), {}, { saved = it }, {})
        editor.toggleDay(DayOfWeek.FRIDAY)
        idleUntil(shown = { "the editor showed ${state.value}" }) { state.value.selectedDays.size == 4 }
        editor.confirmSchedule()
        // The first card now holds Mon-Thu, and Friday (minutes 5760-7199 of the week) is never switched on.
        assertEquals(DayOfWeek.entries.take(4).toSet(), saved.groupDaysByColor(1, 0).values.first())
        assertEquals(emptyList<Int>(), saved.filter { it.level / 1440 == 4 && it.enabled == true }.map { it.level })
    }
}

/** D16/D17, the schedule editors' ring: its time fields (a class of its own: a second Compose screen in one class stays unloaded). */
@RunWith(RobolectricTestRunner::class)
class SwitchTimerEntryTest : DeviceScreenTest() {
    @Test
    fun clearedSelectionClosesTheTimeEntry() {
        // The editor ring's time fields for its selected timeframe (6:00-8:00): a finger's tap on the start field opens
        // the time entry; then the ring's selection is cleared (ScheduleRing hands null): the entry closes with it.
        var selected by mutableStateOf<ScheduleRingTimeframe<Boolean>?>(ScheduleRingTimeframe(360, 480, ColorResources.switchTimeframeDuration, true))
        val screen = Robolectric.buildActivity(AppScreen::class.java).setup().get()
        screen.setContent { AppTheme { Box { TimeframeControl(selected, false, false, {}, { _, _ -> }, {}) } } }
        idleUntil(shown = { "no start field: ${composeTexts(screen)}" }) { composeNodes(screen).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "06:00" } }
        val field = composeNodes(screen).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "06:00" }.boundsInWindow
        val shown = windows().size
        fun entries() = windows().size - shown
        Device.press(screen.window.decorView, field.center.x, field.center.y, 60)
        idleUntil(shown = { "no time entry opened" }) { entries() == 1 }
        selected = null
        // A few frames, while the fields fade out: the entry has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("the time entry stayed open without a timeframe", 0, entries())
    }
}
