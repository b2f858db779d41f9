/*
 * Captures the IPTV info reply parsed by Simple XML: a required enabled flag plus an optional
 * provider and URL, all visible only through toString.
 */
package de.zalriza.efa.api.models.wanconfiguration

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "X_AVM_DE_GetIPTVInfosResponse", strict = false)
class GetIptvInfosResponse {
    @field:Element(name = "NewX_AVM_DE_IPTV_Enabled")
    private var enabled = 0

    /**
     * When this element is absent the field stays null, and toString prints it as "null".
     */
    @field:Element(name = "NewX_AVM_DE_IPTV_Provider", required = false)
    private var provider: String? = null

    @field:Element(name = "NewX_AVM_DE_IPTV_URL", required = false)
    private var url: String? = null

    override fun toString(): String = "GetIptvInfosResponse{enabled=$enabled, provider=$provider, url=$url}"
}
