/*
 * A Gson-mapped value pairing an optional enabled flag with an optional list of
 * TelephoneAnsweringMachineUids constants; data-class equality compares both, including list
 * order.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateTelephoneAnsweringMachine(
        @SerializedName("enabled")
        private val enabled: Boolean? = null,

        @SerializedName("telephoneAnsweringMachineUids")
        private val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null

) : Serializable{

        /**
         * Each constant is read from and written as the JSON string of the same spelling; Gson
         * turns a string outside TAM0 to TAM4 into a null list entry.
         */
        enum class TelephoneAnsweringMachineUids {

                @SerializedName("TAM0")
                TAM0,

                @SerializedName("TAM1")
                TAM1,

                @SerializedName("TAM2")
                TAM2,

                @SerializedName("TAM3")
                TAM3,

                @SerializedName("TAM4")
                TAM4;
        }


}
