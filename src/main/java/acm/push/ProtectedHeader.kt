/*
 * Gson model that reads the enc and dir header keys. Only algorithm is readable outside the class,
 * but toString shows both.
 */
package acm.push

import com.google.gson.annotations.SerializedName

internal class ProtectedHeader(
    @SerializedName("enc") val algorithm: String? = null,
    @SerializedName("dir") private val dir: String? = null
) {
    override fun toString(): String {
        return "ProtectedHeader{" + "algorithm='" + algorithm + '\'' + ", dir='" + dir + '\'' + '}'
    }
}
