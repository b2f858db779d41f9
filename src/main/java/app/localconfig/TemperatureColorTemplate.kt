package app.localconfig

/**
 * Template of a color temperature plus brightness level applied to the devices in ainList.
 */
data class TemperatureColorTemplate(
    override val boxId: Long,
    override val ainList: List<String>,
    override val name: String,
    override val levelInPercent: Int,
    val temperatureInKelvin: Int
) : ColorTemplate()
