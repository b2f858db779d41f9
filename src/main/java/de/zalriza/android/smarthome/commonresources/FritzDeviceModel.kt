/*
 * Maps model name strings to known device models. Each constant carries a current model name and,
 * for some, an older fallback name. findByModelName walks the constants in declaration order and
 * returns the first one whose matches accepts the string, so either name resolves to the same
 * constant.
 */
package de.zalriza.android.smarthome.commonresources

// known devices models
enum class FritzDeviceModel(val modelName: String, val fallbackName: String? = null) {
    FD100("FRITZ!DECT Repeater 100"),
    FD200("FRITZ!Smart Energy 200", fallbackName = "FRITZ!DECT 200"),
    FD201("FRITZ!Smart Energy 201"),
    FD210("FRITZ!Smart Energy 210", fallbackName = "FRITZ!DECT 210"),
    FSE250("FRITZ!Smart Energy 250"),
    FD300("FRITZ!Smart Thermo 300", fallbackName = "FRITZ!DECT 300"),
    FD301("FRITZ!Smart Thermo 301", fallbackName = "FRITZ!DECT 301"),
    FD302("FRITZ!Smart Thermo 302", fallbackName = "FRITZ!DECT 302"),
    FD303("FRITZ!Smart Thermo 303"),
    FD350("FRITZ!Smart Control 350", fallbackName = "FRITZ!DECT 350"),
    FD400("FRITZ!Smart Control 400", fallbackName = "FRITZ!DECT 400"),
    FD440("FRITZ!Smart Control 440", fallbackName = "FRITZ!DECT 440"),
    FD500("FRITZ!Smart Light 500", fallbackName = "FRITZ!DECT 500"),
    COMET_DECT("Comet DECT");

    /**
     * Exact, case-sensitive comparison; a null fallbackName never equals the non-null argument, so
     * constants without one match only their modelName.
     */
    fun matches(modelName: String) = modelName == this.modelName || modelName == fallbackName

    companion object {
        /**
         * Returns null for null, empty or whitespace-only input and for unmatched names; for
         * example, "FRITZ!DECT 200" yields FD200.
         */
        fun findByModelName(modelName: String?) =
            if (modelName.isNullOrBlank()) null
            else FritzDeviceModel.entries.firstOrNull { it.matches(modelName) }
    }
}
