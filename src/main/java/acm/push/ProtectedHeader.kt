package acm.push

import com.google.gson.annotations.SerializedName as JsonKey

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
