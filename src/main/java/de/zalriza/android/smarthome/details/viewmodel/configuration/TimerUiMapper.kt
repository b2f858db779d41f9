/*
 * Converts UI switch timer data into the automation TimerData interface for one sub-device. The
 * when picks an anonymous TimerData for each known subtype. Each object reports its TimerMode and
 * returns a settings adapter that is built once, when the object is created. Most adapters keep
 * the SwitchTimerData and read its fields on each access. The weekly branch instead copies every
 * entry's values into WeeklyDayEntryState objects up front.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerData
import app.automation.TimerData.TimerMode
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataCountdown
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataDaily
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataOnce
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRandom
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRhythmic
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataWeekly

/**
 * Each branch overrides only getMode and the one getter that matches its mode. The other TimerData
 * getters are not overridden here.
 */
fun SwitchTimerData.toTimerConfig(subDeviceId: String): TimerData {
    return when (this) {
        is SwitchTimerDataDaily -> {
            object : TimerData {
                /**
                 * this@toTimerConfig names the receiver, because a plain this inside the object
                 * expression refers to the anonymous TimerData.
                 */
                private val timeWindow = DailyTimeWindow(subDeviceId, this@toTimerConfig)

                /**
                 * Mode is DAILY if either enable flag is true, and DISABLED when both are null or
                 * false. For example, enabledTurnOn=false with enabledTurnOff=null gives DISABLED.
                 */
                override fun getMode() = if (enabledTurnOn == true || enabledTurnOff == true) TimerMode.DAILY else TimerMode.DISABLED
                override fun getTimeWindow(): DailyTimeWindow {
                    return timeWindow
                }
            }
        }
        is SwitchTimerDataOnce -> {
            object : TimerData {
                private val once = OnceTimerSettings(subDeviceId, this@toTimerConfig)

                override fun getMode() = TimerMode.ONCE
                override fun getOnce(): OnceTimerSettings {
                    return once
                }
            }
        }
        is SwitchTimerDataWeekly ->{
            object : TimerData {
                /**
                 * A null weeklyEntries list becomes an empty list, so getDayEntries never returns
                 * null. Each entry maps to one WeeklyDayEntryState tagged with subDeviceId.
                 */
                private val dayEntries = this@toTimerConfig.weeklyEntries?.map { e ->
                    WeeklyDayEntryState(
                        subDeviceId = subDeviceId,
                        entry = e
                    )
                } ?: emptyList()

                override fun getMode() = TimerMode.WEEKLY

                override fun getDayEntries(): List<WeeklyDayEntryState> {
                    return dayEntries
                }

            }

        }
        is SwitchTimerDataCountdown -> {
            object : TimerData {
                private val countdown = CountdownSettings(subDeviceId, this@toTimerConfig)

                override fun getMode() = TimerMode.COUNTDOWN
                override fun getCountdown(): CountdownSettings {
                    return countdown
                }
            }
        }

        is SwitchTimerDataRhythmic -> {
            object : TimerData {
                private val rhythmic = RhythmicSettings(subDeviceId, this@toTimerConfig)

                override fun getMode() = TimerMode.RHYTHMIC
                override fun getRhythmic(): RhythmicSettings {
                    return rhythmic
                }
            }
        }

        is SwitchTimerDataRandom -> {
            object : TimerData {
                private val thresholds = RandomSettings(subDeviceId, this@toTimerConfig)

                override fun getMode() = TimerMode.RANDOM
                override fun getThresholds(): RandomSettings {
                    return thresholds
                }
            }
        }

        else -> TODO("Will be implemented with respective timer screen.")
    }
}
