/*
 * Maps message filter types to their wire strings; getFilterType parses a wire string back, so
 * "tel_local_number" gives TELEPHONE_NUMBER, and toString returns the wire string.
 */
package de.zalriza.efa.core.soap.tr064.actions.appsetup

enum class AppMessageFilterType(val string: String) {
    AHA_ID("aha_ident"),
    TELEPHONE_NUMBER("tel_local_number")
    ;

    companion object {
        /**
         * @throws IllegalArgumentException
         */
        @JvmStatic
        fun getFilterType(string: String): AppMessageFilterType {
            // Only exact matches succeed; any other string, even one differing only in case,
            // throws.
            return when (string) {
                AHA_ID.string -> AHA_ID
                TELEPHONE_NUMBER.string -> TELEPHONE_NUMBER
                else -> throw IllegalArgumentException("Unknown filter type: $string")
            }
        }
    }

    override fun toString(): String {
        return this.string
    }
}
