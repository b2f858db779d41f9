/*
 * Binds a box and an AIN list to a named level and Kelvin temperature.
 */
package app.localconfig

data class TemperatureColorTemplate(
    override val boxId: Long,
    val ainList: List<String>,
    val name: String,
    val levelInPercent: Int,
    val temperatureInKelvin: Int
) : ColorTemplate()
