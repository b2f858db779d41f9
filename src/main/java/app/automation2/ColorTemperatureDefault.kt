/*
 * Pairs a box id with a color temperature that can be reassigned.
 */
package app.automation2

data class ColorTemperatureDefault(
    val boxId: Long,
    var colorTemperature: Int
) {
    companion object
}
