package app.dashboard.adapter2

import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commondata.models.units.DeviceState

/** The short text the energy meter tile shows for the meter's state. */
val DeviceState.shortMessageId: Int
    get() = when (this) {
        DeviceState.NO_DATA -> R.string.dashboard_meter_no_data
        DeviceState.TEMPORARY_NO_DATA -> R.string.dashboard_meter_temporary_no_data
        DeviceState.REDUCED_RESOLUTION -> R.string.dashboard_meter_reduced_resolution
        DeviceState.NEW_METER_DETECTED -> R.string.dashboard_meter_new_meter
        DeviceState.SCATTERED_LIGHT -> R.string.dashboard_meter_scattered_light
        DeviceState.NO_VALID_DATA -> R.string.dashboard_meter_no_valid_data
    }

/** Every meter state is a notice on the tile, drawn with the alert icon. */
val DeviceState.iconId: Int
    get() = R.drawable.dashboard_meter_state_alert
