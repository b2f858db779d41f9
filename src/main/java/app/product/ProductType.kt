/*
 * Classifies a model name into a product category by testing case-insensitive patterns in a fixed
 * order; names that match nothing are logged and fall back.
 */
package app.product

import app.logging2.Logging

enum class ProductType {
    BOX,
    REPEATER,
    POWERLINE,
    MESH_SET,
    UNKNOWN;

    companion object {
        const val TAG = "FritzProductType"
        fun resolve(modelName: String, isMeshProduct: Boolean = false, fallbackProductType: ProductType? = null): ProductType {
            val options = setOf(RegexOption.IGNORE_CASE)
            val telbeViaRegex = Regex(pattern = "FRITZ!Box.+", options = options)
            val fritzRepeaterRegex = Regex(pattern = "FRITZ!(WLAN )?Repeater.+", options = options)
            val fritzMeshRegex = Regex(pattern = "FRITZ!Mesh.+", options = options)
            val fritzPowerlineRegex = Regex(pattern = "FRITZ!Powerline.+", options = options)

            // The first match wins, so a name matching the box pattern is BOX even if it also
            // matches another pattern; each pattern needs at least one character after its prefix,
            // so a bare prefix with nothing after it reaches the else branch.
            when {
                telbeViaRegex.containsMatchIn(modelName) -> return BOX
                fritzRepeaterRegex.containsMatchIn(modelName) -> {
                    // Only the repeater branch reads the mesh flag.
                    if (isMeshProduct)
                        return MESH_SET
                    else
                        return REPEATER
                }
                fritzMeshRegex.containsMatchIn(modelName) -> return MESH_SET
                fritzPowerlineRegex.containsMatchIn(modelName) -> return POWERLINE
                else -> {
                    Logging.instance.error(TAG, "modelName : $modelName and isMeshProduct : $isMeshProduct yield UNKNOWN FritzProductType")
                    return fallbackProductType ?: UNKNOWN
                }
            }
        }
    }
}
