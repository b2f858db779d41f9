package boxinfo

import api.error.RetrofitFactory
import app.net.SerializerRegistry
import core.Logger
import de.zalriza.efa.api.models.boxconfig.JasonBoxInfo
import de.zalriza.efa.api.models.utils.XmlDataHelper
import okhttp3.HttpUrl
import okhttp3.Request
import util.LoggerFactory

/**
 * Reads the box information (model name, hardware, firmware, serial) that a box serves without
 * login as /jason_boxinfo.xml on its plain HTTP port.
 */
object BoxInfoLoader {

    /**
     * Null when the box can't be reached or the file is missing or unreadable; the cause goes to
     * the given logger.
     */
    @JvmStatic
    fun fetchBoxInfo(host: String, logger: Logger?): JasonBoxInfo? {
        val url = HttpUrl.Builder().scheme("http").host(host).addPathSegment("jason_boxinfo.xml").build()
        return try {
            val client = RetrofitFactory.create().withTimeout(0).build()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) {
                    logger?.debug("fetchBoxInfo: HTTP ${response.code} on $url")
                    null
                } else {
                    XmlDataHelper.fromXml(body, JasonBoxInfo::class.java, SerializerRegistry.getMatcher())
                }
            }
        } catch (e: Exception) {
            logger?.debug("fetchBoxInfo: failed on $url")
            logger?.error(e)
            null
        }
    }

    /** A box client logger that writes to the app log under the given tag. */
    @JvmStatic
    fun logger(tag: String): Logger = LoggerFactory.getLogger(tag)
}
