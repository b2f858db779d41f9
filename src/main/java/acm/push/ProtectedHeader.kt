package acm.push

import de.JsonKey

/**
 * Either value may be null; toString then prints the word null.
 */
internal class ProtectedHeader(
    @JsonKey("enc") val algorithm: String? = null,
    @JsonKey("dir") private val dir: String? = null
) {
    override fun toString(): String {
        return "ProtectedHeader{" + "algorithm='" + algorithm + '\'' + ", dir='" + dir + '\'' + '}'
    }
}
