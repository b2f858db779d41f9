package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Both fields are optional; a null list and an empty list are different values under equals.
 */
data class IFTemplateTelephoneAnsweringMachine(
        @JsonKey("enabled")
        private val enabled: Boolean? = null,

        @JsonKey("telephoneAnsweringMachineUids")
        private val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null

) : Serializable{

        /**
         * The JSON key of each constant matches its name.
         */
        enum class TelephoneAnsweringMachineUids {

                @JsonKey("TAM0")
                TAM0,

                @JsonKey("TAM1")
                TAM1,

                @JsonKey("TAM2")
                TAM2,

                @JsonKey("TAM3")
                TAM3,

                @JsonKey("TAM4")
                TAM4;
        }


}
