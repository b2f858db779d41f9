/*
 * Checks that TimerMappers turns a box timer into the app's TimerData and back without loss. The
 * test fills the weekly, once and countdown parts, checks where toTimerDto puts them, then
 * requires toUnitTimer to return the original.
 */
package app.devices.mapping

import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import de.zalriza.efa.api.models.smarthome.rest.ActionTemperaturePreset
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerCountdown
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerOnce
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerWeeklyObj
import de.zalriza.efa.api.models.smarthome.rest.HelperSwitchDuration
import de.zalriza.efa.api.models.smarthome.rest.HelperUnitTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TimerMappersTest {

    @Test
    fun aBoxTimerIsStoredInTheAppModelAndSentBackUnchanged() {
        val boxTimer = HelperUnitTimer(
            weekly = listOf(HelperBaseTimerWeeklyObj(time = 360, onOff = true, temperaturePreset = ActionTemperaturePreset.COMFORT)),
            once = HelperBaseTimerOnce(
                mode = HelperBaseTimerOnce.Mode.TURN_ON,
                timestamp = 1700,
                switchDuration = HelperSwitchDuration(HelperSwitchDuration.Mode.TOGGLE_BACK, 30)
            ),
            countdown = HelperBaseTimerCountdown(mode = HelperBaseTimerCountdown.Mode.TURN_OFF, time = 15),
            timerMode = HelperUnitTimer.TimerMode.ONCE
        )

        val stored = TimerMappers.toTimerDto(boxTimer, "ain-1")
        assertEquals(TimerData.TimerMode.ONCE, stored.timerMode)
        // The one-time timer is kept in weekly, the weekly entries in actions.
        assertEquals(true, stored.weekly!!.toggleBack)
        // The weekly entry's COMFORT preset becomes the single action's COMFORT mode.
        assertEquals(TimerWeeklyEntry.ThermostatMode.COMFORT, stored.actions!!.single().mode)
        // No part of the box timer feeds daily, so it stays null.
        assertNull(stored.daily)

        // The round trip is compared with equals, so every part, the countdown included, must come
        // back as sent.
        assertEquals(boxTimer, TimerMappers.toUnitTimer(stored))
    }
}
