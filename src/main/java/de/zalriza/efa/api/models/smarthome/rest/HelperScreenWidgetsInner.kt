/*
 * Gson-mapped, Serializable description of one screen widget, where name, position, size and mode
 * are required and the rest are optional. The nested enums tie each constant to an exact wire
 * string, so renaming a constant leaves the JSON unchanged, while editing a SerializedName value
 * changes it.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperScreenWidgetsInner(
    @SerializedName("name") var name: String,
    @SerializedName("position") var position: Position,
    @SerializedName("widgetSize") var widgetSize: HelperWidgetSize,
    @SerializedName("widgetMode") var widgetMode: HelperWidgetMode,
    @SerializedName("toggleBackTime") var toggleBackTime: Int? = null,
    @SerializedName("destinationUids") var destinationUids: List<String>? = null,
    @SerializedName("telephoneAnsweringMachineUid") var telephoneAnsweringMachineUid: TelephoneAnsweringMachineUid? = null,
    @SerializedName("mainWifiBands") var mainWifiBands: List<MainWifiBands>? = null
) : Serializable {
    /**
     * Kotlin identifiers cannot start with a digit or contain a dot, which explains names like
     * _2_PERIOD4_GHZ; the JSON carries the SerializedName string, for example "2.4GHz".
     */
    enum class MainWifiBands {
        @SerializedName("2.4GHz")
        _2_PERIOD4_GHZ,
        @SerializedName("5GHz")
        _5_GHZ,
        @SerializedName("triband")
        TRIBAND,
        @SerializedName("6GHz")
        _6_GHZ,
        @SerializedName("unknown")
        UNKNOWN,
    }

    /**
     * Positions are camelCase on the wire, for example "topRight" for TOP_RIGHT and "bottomCenter"
     * for BOTTOM_CENTER.
     */
    enum class Position {
        @SerializedName("center")
        CENTER,
        @SerializedName("topRight")
        TOP_RIGHT,
        @SerializedName("bottomRight")
        BOTTOM_RIGHT,
        @SerializedName("bottomCenter")
        BOTTOM_CENTER,
        @SerializedName("bottomLeft")
        BOTTOM_LEFT,
        @SerializedName("topLeft")
        TOP_LEFT,
        @SerializedName("topCenter")
        TOP_CENTER,
    }

    /**
     * Constant names match their wire strings here, so the annotations keep the JSON stable if a
     * constant is renamed.
     */
    enum class TelephoneAnsweringMachineUid {
        @SerializedName("TAM0")
        TAM0,
        @SerializedName("TAM1")
        TAM1,
        @SerializedName("TAM2")
        TAM2,
        @SerializedName("TAM3")
        TAM3,
        @SerializedName("TAM4")
        TAM4,
    }
}
