/*
 * Pairs an Int text resource id with vararg string format arguments.
 */
package app.automation

class TextResource(
    val textRes: Int,
    vararg val formatArguments: String
)
