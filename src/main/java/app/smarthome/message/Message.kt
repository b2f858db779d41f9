/*
 * Generic envelope that Gson fills from short JSON keys: a timestamp, IPv4 and IPv6 addresses, a
 * port string and a payload of type T. The setters are private, so code outside the class cannot
 * assign these fields. toString reads time and throws if the JSON had no "t" key.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName
import java.util.Date

class Message<T> {
    @SerializedName("t")
    lateinit var time: Date
        private set

    @SerializedName("i4")
    var ip4Address: String? = null
        private set

    @SerializedName("i6")
    var ip6Address: String? = null
        private set

    @SerializedName("p")
    var securityPort: String? = null
        private set

    @SerializedName("d")
    var data: T? = null
        private set

    override fun toString(): String {
        return "Message{" +
            "time=" + time +
            ", ip4Address='" + ip4Address + '\'' +
            ", ip6Address='" + ip6Address + '\'' +
            ", securityPort='" + securityPort + '\''.toString() +
            ", data=" + data +
            '}'.toString()
    }
}
