package de.zalriza.android.smarthome.details

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonParser
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.fragments.configuration.TimerWeeklyFragment
import de.zalriza.android.smarthome.details.viewmodel.ThermostatViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.PeriodConfigurationRequestState
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerEditHolidayPeriodViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerHolidayViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerNoHeatingViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerEditScheduleViewModel
import app.automation.TimerWeeklyEntry.ThermostatMode.COMFORT
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingConfig
import schedule.ScheduleRingHelper
import schedule.ScheduleRingTimeframe
import androidx.compose.ui.graphics.Color
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.details.compose.timer.TimerPreHeatingViewModel
import de.zalriza.android.smarthome.repository.remote.ResourceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain
import stubs.device.StoredBox.tapNode
import de.zalriza.android.smarthome.details.utils.dayIndexToDate
import java.time.Duration
import java.time.LocalDateTime
import java.time.MonthDay

/**
 * The thermostat's configuration screens against the box stand-in: D16 the heating timer's switch, opened from the
 * thermostat's detail screen; through their view models, as the screens create them, D12 the temperature offset at the device's limit and its external sensor, and the
 * configuration that the details' refresh reads from the box (offset, holidays, weekly schedule).
 */
@RunWith(RobolectricTestRunner::class)
class ThermostatConfigurationTest : DeviceScreenTest() {
    private fun thermostat() = subDevice("Bedroom thermostat")

    /** The thermostat's offset screen's view model, with its state once the screen has loaded. */
    private fun offsetScreen() = ThermostatTemperatureOffsetViewModel(SavedStateHandle(mapOf("arg_sub_device_id" to thermostat())),
        RepositoryProvider.smartHomeRepository).let { viewModel ->
        val state = viewModel.uiState.collected()
        idleUntil(shown = { "the offset screen showed ${state.value}" }) { state.value.boxId != null }
        viewModel to state
    }

    private fun thermostatOnTheBox(key: String) = box.state().unit(THERMOSTAT).run {
        if (key == "timer") getAsJsonObject(key) else getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface").getAsJsonObject(key)
    }

    @Test
    fun timerSwitchTurnsTheWeeklyTimerOn() {
        // The thermostat's screen, as a dashboard tile opens it: its timer section's button opens the heating timer
        // (DetailActivity.openDetails: TimerWeeklyFragment), whose state entry opens the timer's switch.
        val screen = open("Bedroom thermostat", DeviceType.THERMOSTAT)
        // The button works once the section knows the thermostat's timer.
        tapEnabled(app.getString(CommonStrings.timerSectionButtonText), screen)
        check(openedScreen(screen) is TimerWeeklyFragment)
        tapNode(app.getString(DetailsStrings.editStateTitle), screen)
        // The switch screen reads the thermostat's box as it opens (its switch needs it), as a finger waits for the screen.
        idleUntil(shown = { "no timer switch: ${composeTexts(screen)}" }) { app.getString(R.string.timer_activation_switch_label) in composeTexts(screen) }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        tapNode(app.getString(R.string.timer_activation_switch_label), screen)

        idleUntil(shown = { "the box's timer is ${thermostatOnTheBox("timer")}" }) {
            val timer = thermostatOnTheBox("timer")
            timer?.get("timerMode")?.asString == "weekly" && timer.getAsJsonArray("weekly")?.size() == 28
        }
    }

    @Test
    fun offsetIsNotRaisedBeyondTheDevicesLimit() {
        val (viewModel, state) = offsetScreen()

        // The "+" step from 4.5 reaches the device's highest offset, 5 degrees.
        viewModel.increaseOffset(state.value.boxId!!, 4.5f, state.value.roomTemperature ?: 19.5f)

        idleUntil(shown = { "the box's offset is ${thermostatOnTheBox("temperatureOffset")}" }) {
            thermostatOnTheBox("temperatureOffset")?.get("internalOffset")?.asFloat == 5f
        }
        // At the limit the screen offers "-" but no further "+".
        idleUntil(shown = { "the offset screen showed ${state.value}" }) {
            state.value.run { currentOffset == 5f && !increaseEnabled && decreaseEnabled }
        }
    }

    @Test
    fun offsetMovesTheRoomTemperatureTheBoxReports() {
        val (viewModel, state) = offsetScreen()
        idleUntil(shown = { "the offset screen showed ${state.value}" }) { state.value.roomTemperature != null && state.value.currentOffset != null }
        val room = state.value.roomTemperature!!
        val offset = state.value.currentOffset!!
        viewModel.decreaseOffset(state.value.boxId!!, offset, room)
        idleUntil(shown = { "the box's offset is ${thermostatOnTheBox("temperatureOffset")}" }) {
            thermostatOnTheBox("temperatureOffset")?.get("internalOffset")?.asFloat == offset - 0.5f
        }
        // The app reads the box again (as its poll does); the offset screen opened again shows the room at the new offset.
        val read = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId)
        idleUntil(shown = { "the read of the box: ${read.value}" }) { read.value !is ResourceState.Loading }
        val (_, reopened) = offsetScreen()
        idleUntil(shown = { "the reopened offset screen showed ${reopened.value}" }) { reopened.value.roomTemperature == room - 0.5f }
    }

    @Test
    fun holidayTemperatureReachesTheBox() {
        // The thermostat starts with no holiday period: one that another test of the class set at the box is removed
        // there, and the app reads the box's devices again (as its poll does).
        synchronized(box.state()) { thermostatOnTheBox("holidayPeriods")?.add("periods", JsonParser.parseString("[]")) }
        val read = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId)
        idleUntil(shown = { "the read of the box: ${read.value}" }) { read.value !is ResourceState.Loading }
        val viewModel = TimerHolidayViewModel(SavedStateHandle(mapOf("subDeviceId" to thermostat())), RepositoryProvider.smartHomeRepository)
        val state = viewModel.uiState.collected()
        idleUntil(shown = { "the holiday screen showed ${state.value}" }) { state.value.boxId != null && state.value.holidayPeriods.isEmpty() }

        viewModel.increaseHolidayTemperature(state.value.boxId!!, 16f)

        idleUntil(shown = { "the box's thermostat is ${thermostatOnTheBox("holidayPeriods")}, ${thermostatOnTheBox("reducedTemperature")}" }) {
            thermostatOnTheBox("holidayPeriods")?.getAsJsonObject("temperature")?.get("celsius")?.asDouble == 16.5
        }

        // A new holiday period, saved from its editor (the tab's button opens it as the first period), reaches the box
        // and shows in the tab's list at once. It starts today (an hour ahead, as the editor counts), in any year.
        val today = { MonthDay.from(LocalDateTime.now().plusHours(1)) }
        val opened = today()
        val editor = TimerEditHolidayPeriodViewModel(SavedStateHandle(mapOf("subDeviceId" to thermostat(), "periodId" to 0L, "periodNumber" to 1)),
            RepositoryProvider.smartHomeRepository)
        val edited = editor.getState().collected()
        idleUntil(shown = { "the editor showed ${edited.value}" }) { edited.value.boxId != null }
        val start = MonthDay.from(dayIndexToDate(edited.value.holidayPeriod!!.startTimeInMinutesYTD / 1440))
        assertTrue("the new period starts on $start", start == opened || start == today())
        editor.updateHolidayPeriod()
        idleUntil(shown = { "the box's periods: ${thermostatOnTheBox("holidayPeriods")}" }) { thermostatOnTheBox("holidayPeriods")?.getAsJsonArray("periods")?.size() == 1 }
        // At once: not only after a later read of the configuration (an open detail screen's poll reads it every 10 s).
        idleUntil(3, { "the list: ${state.value.holidayPeriods}" }) { state.value.holidayPeriods.size == 1 }

        // D16: the same period saved again (a new one) overlaps the first: the box refuses it (its error 2007), the editor shows the overlap dialog.
        idleUntil(shown = { "the editor showed ${edited.value}" }) { edited.value.periodConfigurationRequestState == PeriodConfigurationRequestState.Success }
        val periods = thermostatOnTheBox("holidayPeriods")?.getAsJsonArray("periods").toString()
        val again = TimerEditHolidayPeriodViewModel(SavedStateHandle(mapOf("subDeviceId" to thermostat(), "periodId" to 0L, "periodNumber" to 2)),
            RepositoryProvider.smartHomeRepository)
        val second = again.getState().collected()
        idleUntil(shown = { "the editor showed ${second.value}" }) { second.value.boxId != null }
        again.updateHolidayPeriod()
        idleUntil(shown = { "the editor showed ${second.value}" }) { second.value.showPeriodOverlappingDialog }
        assertEquals(periods, thermostatOnTheBox("holidayPeriods")?.getAsJsonArray("periods").toString())
    }

    @Test
    fun preHeatingChosenOnStaysOnWhenTheTimerIsReopened() {
        val route = SavedStateHandle(mapOf("subDeviceId" to thermostat()))
        val preHeating = TimerPreHeatingViewModel(route, RepositoryProvider.smartHomeRepository).uiState.collected()
        idleUntil(shown = { "the pre-heating screen showed ${preHeating.value}" }) { preHeating.value.boxId != null }
        TimerPreHeatingViewModel(route, RepositoryProvider.smartHomeRepository).setPreHeating(preHeating.value.boxId!!, true)
        val thermostat = { box.state().unit(THERMOSTAT).getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface") }
        idleUntil(shown = { "the box's thermostat is ${thermostat()}" }) { thermostat().get("adaptiveHeatingModeEnabled")?.asBoolean == true }

        // The app reads the box's devices again (as its poll does); the pre-heating screen opened again shows it on.
        val read = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId)
        idleUntil(shown = { "the read of the box: ${read.value}" }) { read.value !is ResourceState.Loading }
        val reopened = TimerPreHeatingViewModel(route, RepositoryProvider.smartHomeRepository).uiState.collected()
        idleUntil(shown = { "the pre-heating screen showed ${reopened.value}" }) { reopened.value.boxId != null }
        assertTrue(reopened.value.isPreHeatingActive)
    }

    @Test
    fun detailsRefreshReadsTheConfigurationSetOnTheBox() {
        // Set at the thermostat itself: the box reports them, the app never wrote them.
        synchronized(box.state()) {
            box.state().unit(THERMOSTAT).run {
                getAsJsonObject("interfaces").getAsJsonObject("thermostatInterface").run {
                    add("temperatureOffset", JsonParser.parseString("""{"sensorMode":"internal","internalOffset":-1.5}"""))
                    add("holidayPeriods", JsonParser.parseString("""{"temperature":{"mode":"temperature","celsius":12.0},
                        "periods":[{"startTime":1000,"endTime":5000,"deleteAfterEndActive":false}]}"""))
                }
                add("timer", JsonParser.parseString("""{"timerMode":"weekly","weekly":[{"time":360,"temperaturePreset":"comfort"},
                    {"time":1320,"temperaturePreset":"reduced"}]}"""))
            }
        }
        val route = SavedStateHandle(mapOf("subDeviceId" to thermostat(), "arg_sub_device_id" to thermostat()))
        val offset = ThermostatTemperatureOffsetViewModel(route, RepositoryProvider.smartHomeRepository).uiState.collected()
        val holidays = TimerHolidayViewModel(route, RepositoryProvider.smartHomeRepository).uiState.collected()
        val schedule = TimerViewModel(route, RepositoryProvider.smartHomeRepository).uiState.collected()
        val noHeating = TimerNoHeatingViewModel(route, RepositoryProvider.smartHomeRepository).uiState.collected()
        val details = ThermostatViewModel(RepositoryProvider.smartHomeRepository, RepositoryProvider.notificationRepository,
            RepositoryProvider.connectionStateHandler, boxId, device("Bedroom thermostat").id)

        // The user pulls the details to refresh them; the app's box account has the configuration right (from the login).
        idleUntil(shown = { "the screens showed ${offset.value}, ${holidays.value}, ${schedule.value}, ${noHeating.value}, ${details.timerSectionFlow.value}" }) {
            details.refresh()
            offset.value.currentOffset == -1.5f && holidays.value.holidayPeriods.size == 1 && schedule.value.heatingScheduleMap.isNotEmpty() &&
                noHeating.value?.hasNoHeatingPeriod == false && // the no-heating tab: no period set (its set-up button shows)
                details.timerSectionFlow.value.run { timerEnabled == true && timelineEntryData?.entries?.isNotEmpty() == true } // the details' timer section: on, with the box's schedule
        }
    }

    @Test
    fun weekendComfortTimesReachTheBoxAsSet() {
        // D16: the weekly schedule's editor for Sat and Sun, its comfort times 8:00-12:00 and 17:00-23:00 set on the ring and saved.
        val editor = TimerEditScheduleViewModel(SavedStateHandle(mapOf("subDeviceId" to thermostat(), "selectedDays" to intArrayOf(6, 7))),
            RepositoryProvider.smartHomeRepository)
        idleUntil(shown = { "the editor showed ${editor.state.value}" }) { editor.state.value.boxId != null }
        editor.updateTimeframes(setOf(ScheduleRingTimeframe(480, 720, 0, COMFORT), ScheduleRingTimeframe(1020, 1380, 0, COMFORT)))
        editor.updateHeatingSchedule()
        // Saturday on the box (minutes of the week from Monday): comfort from 8:00 and 17:00, reduced from 12:00 and 23:00.
        val saturday = { thermostatOnTheBox("timer")?.getAsJsonArray("weekly")?.map { it.asJsonObject }
            ?.filter { it.get("time").asInt / 1440 == 5 }?.associate { it.get("time").asInt % 1440 to it.get("temperaturePreset").asString } }
        idleUntil(shown = { "the box's timer: ${thermostatOnTheBox("timer")}" }) {
            saturday()?.filterKeys { it in listOf(480, 720, 1020, 1380) } == mapOf(480 to "comfort", 720 to "reduced", 1020 to "comfort", 1380 to "reduced")
        }
    }

    @Test
    fun ringTapAcrossAShorterComfortTimeAddsNoTimeframe() {
        // D16: a tap on the editor's ring at 10:15 makes the hour 9:45-10:45, which holds the comfort time 10:00-10:30.
        val config = ScheduleRingConfig(Color.Red, ScheduleDataToAdd(0, COMFORT))
        assertFalse(ScheduleRingHelper.isPlacementValid(config, ScheduleRingTimeframe(585, 645, 0, COMFORT), setOf(ScheduleRingTimeframe(600, 630, 0, COMFORT))))
    }

    @Test
    fun externalSensorModeReachesTheBoxAndIsStored() {
        val (viewModel, state) = offsetScreen()
        val sensor = subDevice("Hall sensor")

        viewModel.useExternalSensorMode()
        viewModel.setSensorModeExternal(state.value.boxId!!, sensor)

        val stored = { offMain { RepositoryProvider.database.deviceDao.findBySubDeviceId(thermostat()) } }
        idleUntil(shown = { "the box's offset is ${thermostatOnTheBox("temperatureOffset")}, the app stored ${stored()?.placement}" }) {
            thermostatOnTheBox("temperatureOffset")?.run { get("sensorMode")?.asString == "external" && get("externalSensorUid")?.asString == sensor } == true &&
                stored()?.run { placement == ThermostatUnit.CheckBoxPlacement.EXTERNAL && offsetSensorId == sensor } == true
        }
    }

    companion object {
        private const val THERMOSTAT = "10000 0000002"
    }
}
