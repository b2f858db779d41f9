package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Name, position, size and mode are required; the remaining fields default to null.
 */
data class HelperScreenWidgetsInner(
    @JsonKey("name") var name: String,
    @JsonKey("position") var position: Position,
    @JsonKey("widgetSize") var widgetSize: HelperWidgetSize,
    @JsonKey("widgetMode") var widgetMode: HelperWidgetMode,
    @JsonKey("toggleBackTime") var toggleBackTime: Int? = null,
    @JsonKey("destinationUids") var destinationUids: List<String>? = null,
    @JsonKey("telephoneAnsweringMachineUid") var telephoneAnsweringMachineUid: TelephoneAnsweringMachineUid? = null,
    @JsonKey("mainWifiBands") var mainWifiBands: List<MainWifiBands>? = null
) : Serializable {
    /**
     * Names start with an underscore because identifiers cannot begin with a digit; "2.4GHz" maps
     * to _2_PERIOD4_GHZ.
     */
    enum class MainWifiBands {
        @JsonKey("2.4GHz")
        _2_PERIOD4_GHZ,
        @JsonKey("5GHz")
        _5_GHZ,
        @JsonKey("triband")
        TRIBAND,
        @JsonKey("6GHz")
        _6_GHZ,
        @JsonKey("unknown")
        UNKNOWN,
    }

    enum class Position {
        @JsonKey("center")
        CENTER,
        @JsonKey("topRight")
        TOP_RIGHT,
        @JsonKey("bottomRight")
        BOTTOM_RIGHT,
        @JsonKey("bottomCenter")
        BOTTOM_CENTER,
        @JsonKey("bottomLeft")
        BOTTOM_LEFT,
        @JsonKey("topLeft")
        TOP_LEFT,
        @JsonKey("topCenter")
        TOP_CENTER,
    }

    /**
     * Only TAM0 to TAM4 can be decoded; any other ID is not representable.
     */
    enum class TelephoneAnsweringMachineUid {
        @JsonKey("TAM0")
        TAM0,
        @JsonKey("TAM1")
        TAM1,
        @JsonKey("TAM2")
        TAM2,
        @JsonKey("TAM3")
        TAM3,
        @JsonKey("TAM4")
        TAM4,
    }
}
