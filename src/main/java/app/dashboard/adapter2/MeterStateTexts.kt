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

/** The long text the energy meter details show for the meter's state; all but REDUCED_RESOLUTION name the device. */
val DeviceState.longMessageId: Int
    get() = when (this) {
        DeviceState.NO_DATA -> R.string.details_meter_no_data_text
        DeviceState.TEMPORARY_NO_DATA -> R.string.details_meter_temporary_no_data_text
        DeviceState.REDUCED_RESOLUTION -> R.string.details_meter_reduced_resolution_text
        DeviceState.NEW_METER_DETECTED -> R.string.details_meter_new_meter_text
        DeviceState.SCATTERED_LIGHT -> R.string.details_meter_scattered_light_text
        DeviceState.NO_VALID_DATA -> R.string.details_meter_no_valid_data_text
    }
