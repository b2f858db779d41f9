/*
 * Describes a colour-temperature template for one device or a group so it can pass through a
 * Parcel and later become a named TemperatureColorTemplate. The write and read sides must keep the
 * same order: boxId, group flag, string list, level, temperature in kelvin.
 */
package app.temperature

import android.os.Parcel
import android.os.Parcelable
import app.localconfig.ColorTemplate
import app.localconfig.TemperatureColorTemplate

data class TemperatureColorTemplateConfig(val boxId: Long,
                                          override val isGroup: Boolean,
                                          val ainList: List<String>,
                                          val levelInPercent: Int,
                                          val temperatureInKelvin: Int) : TemplateConfig() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureColorTemplateConfig> = TemperatureColorTemplateConfigCreator()

    }

    override fun createTemplate(name: String): ColorTemplate {
        return TemperatureColorTemplate(boxId,
            ainList, name, levelInPercent, temperatureInKelvin)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(boxId)
        // Written as 1 or 0, and read back as true for any nonzero value.
        dest.writeInt(if (isGroup) 1 else 0)
        dest.writeStringList(ainList)
        dest.writeInt(levelInPercent)
        dest.writeInt(temperatureInKelvin)
    }

    class TemperatureColorTemplateConfigCreator : Parcelable.Creator<TemperatureColorTemplateConfig> {
        /**
         * Reads fields in the order writeToParcel wrote them. The !! throws if the list is null.
         */
        override fun createFromParcel(parcel: Parcel): TemperatureColorTemplateConfig {
            return TemperatureColorTemplateConfig(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TemperatureColorTemplateConfig?> {
            return arrayOfNulls(size)
        }
    }

}
