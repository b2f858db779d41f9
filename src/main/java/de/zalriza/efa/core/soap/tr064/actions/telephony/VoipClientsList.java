/*
 * Binds a List XML element to VoipClient entries via Simple XML.
 */
package de.zalriza.efa.core.soap.tr064.actions.telephony;

import de.zalriza.efa.api.models.telephony.VoipClient;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="List")
class VoipClientsList {

    /**
     * Item entries sit directly under List with no wrapper, and zero entries are accepted.
     */
    @ElementList(entry="Item", inline=true, required=false)
    private List<VoipClient> clients;
}
