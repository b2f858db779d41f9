/*
 * Exposes a rhythmic switch timer's on and off times through LimitPair, forwarding both from the
 * wrapped data on each read.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.LimitPair
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRhythmic

class RhythmicSettings(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : LimitPair {

    private val timerData = timer as SwitchTimerDataRhythmic

    override val onTime: Int? get() = timerData.onTime
    override val offTime: Int? get() = timerData.offTime
}
