/*
 * Color template with level, hue and saturation for the units in ainList, and its equality
 * compares every field, list order included.
 */
package app.localconfig

data class HslColorTemplate(
        override val boxId: Long,
        val ainList: List<String>,
        val name: String,
        val levelInPercent: Int,
        val hue: Int,
        val saturation: Int,
        val isColorPreset: Boolean) : ColorTemplate()
