/*
 * Pairs a box UDN with a TelbeViaConfiguration preset and gives them value equality over both
 * fields.
 */
package app.localconfig

class TelbeViaPresetWithUdn(
    private val boxUdn: String,
    private var preset: TelbeViaConfiguration
) {

    fun getBoxUdn(): String {
        return boxUdn
    }

    fun getPreset(): TelbeViaConfiguration {
        return preset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance only equals another of exactly this class.
        if (javaClass != other?.javaClass) return false

        other as TelbeViaPresetWithUdn

        if (boxUdn != other.boxUdn) return false
        if (preset != other.preset) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 * hash(boxUdn) + hash(preset), matching the fields that
        // equals compares.
        var result = boxUdn.hashCode()
        result = 31 * result + preset.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelbeViaPresetWithUdn(boxUdn=$boxUdn, preset=$preset)"
    }

}
