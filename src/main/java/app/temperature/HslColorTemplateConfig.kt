/*
 * Describes an HSL colour template for one device or a group so it can pass through a Parcel and
 * later become a named HslColorTemplate. writeToParcel and HslColorTemplateConfigCreator must use
 * the same field order: boxId, group flag, string list, level, hue, saturation, preset flag.
 */
package app.temperature

import android.os.Parcel
import android.os.Parcelable
import app.localconfig.ColorTemplate
import app.localconfig.HslColorTemplate

data class HslColorTemplateConfig(val boxId: Long,
                                  override val isGroup: Boolean,
                                  val ainList: List<String>,
                                  val levelInPercent: Int,
                                  val hue: Int,
                                  val saturation: Int,
                                  val isColorPreset: Boolean) : TemplateConfig() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HslColorTemplateConfig> = HslColorTemplateConfigCreator()

    }

    /**
     * isGroup is not passed to the template; the caller supplies only the name.
     */
    override fun createTemplate(name: String): ColorTemplate {
        return HslColorTemplate(boxId,
            ainList, name, levelInPercent, hue, saturation, isColorPreset)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(boxId)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isGroup) 1 else 0)
        dest.writeStringList(ainList)
        dest.writeInt(levelInPercent)
        dest.writeInt(hue)
        dest.writeInt(saturation)
        dest.writeInt(if (isColorPreset) 1 else 0)
    }

    class HslColorTemplateConfigCreator : Parcelable.Creator<HslColorTemplateConfig> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. The !! throws if the string
         * list comes back null.
         */
        override fun createFromParcel(parcel: Parcel): HslColorTemplateConfig {
            return HslColorTemplateConfig(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HslColorTemplateConfig?> {
            return arrayOfNulls(size)
        }
    }

}
