package boxinfo

import app.net.SerializerRegistry
import de.zalriza.efa.api.models.boxconfig.JasonBoxInfo
import de.zalriza.efa.api.models.utils.XmlDataHelper
import java.net.URL
import logging.LoggerFacade

/**
 * Reads the box's public info page (jason_boxinfo.xml, no login needed) by its address.
 */
object BoxInfoLoader {

    /**
     * A logger that writes failures of [fetchBoxInfo] under the given tag.
     */
    fun logger(tag: String): (String, Exception) -> Unit = { message, exception ->
        LoggerFacade.logError(tag, message, exception)
    }

    /**
     * Null when the page can't be read or parsed; the failure goes to [logger].
     */
    fun fetchBoxInfo(host: String, logger: (String, Exception) -> Unit): JasonBoxInfo? =
        try {
            val xml = URL("http://$host/jason_boxinfo.xml").readText()
            XmlDataHelper.fromXml(xml, JasonBoxInfo::class.java, SerializerRegistry.getMatcher())
        } catch (exception: Exception) {
            logger("Loading the box info of $host failed", exception)
            null
        }
}
