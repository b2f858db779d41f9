package app.automation

public interface ColorTable {
    val hue: Int

    val saturation: Int

    val saturationIndex: Int

    val colorTemperature: Int?

    val hueIndex: Int

    val colorTemperatureIndex: Int

    public companion object ColorTemperatureResolver {
        // Falls back to index 4 when the temperature is not in the list.
        public fun indexOfColorTemperature(colorTemperatures: List<Int>, colorTemperature: Int?): Int {
            val indexOf = colorTemperatures.indexOf(colorTemperature)
            return if (indexOf == -1) 4 else indexOf
        }
    }
}
