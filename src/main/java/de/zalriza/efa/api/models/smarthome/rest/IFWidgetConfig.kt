package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are nullable with null defaults, so an unset field is distinct from false or an empty
 * widget list. Each of the three screen lists holds the widgets for the screen of the same name in
 * DefaultScreen.
 */
data class IFWidgetConfig(

    /**
     * Erster Bildschirm, der angezeigt wird
     *
     * Values: temperature,first,second,third,unknown
     */
    @SerializedName("defaultScreen")
    val defaultScreen : IFWidgetConfig.DefaultScreen? = null,

    /**
     * Temperatur-Chart aktivieren
     */
    @SerializedName("temperatureChartEnabled")
    val temperatureChartEnabled : Boolean? = null,

    /**
     * Konfiguration der Zusatz-Widgets
     */
    @SerializedName("firstScreenWidgets")
    val firstScreenWidgets : List<HelperScreenWidgetsInner>? = null,

    @SerializedName("secondScreenWidgets")
    val secondScreenWidgets : List<HelperScreenWidgetsInner>? = null,

    @SerializedName("thirdScreenWidgets")
    val thirdScreenWidgets : List<HelperScreenWidgetsInner>? = null,

    /**
     * Liste der verfügbaren Widgets und aktuelle Konfiguration
     */
    @SerializedName("availableWidgets")
    val availableWidgets : IFWidgetConfigAvailableWidgets? = null
) : Serializable  {

    /**
    * Erster Bildschirm, der angezeigt wird
    *
    * Values: TEMPERATURE,FIRST,SECOND,THIRD,UNKNOWN
    */
    enum class DefaultScreen {
        /**
         * The SerializedName values are the lowercase wire names; renaming a constant is harmless, but
         * changing a key breaks matching with stored or received data.
         */
        @SerializedName("temperature") TEMPERATURE,
        @SerializedName("first") FIRST,
        @SerializedName("second") SECOND,
        @SerializedName("third") THIRD,
        @SerializedName("unknown") UNKNOWN
    }

}
