/*
 * Value type for a map circle: its centre latitude and longitude plus a radius.
 */
package app.automation

data class MarkerData(
    val latitude: Double,
    val longitude: Double,
    val radius: Float
)
