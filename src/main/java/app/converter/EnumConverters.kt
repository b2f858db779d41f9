package app.converter

import de.zalriza.android.smarthome.commonresources.DeviceType

/**
 * Room type converters that store enums as their names; null stays null both ways.
 */
class EnumConverters {

    fun deviceTypeName(type: DeviceType?): String? = type?.name

    fun toDeviceType(name: String?): DeviceType? = name?.let { DeviceType.valueOf(it) }
}
