/*
 * Maps one VoIP client Item whose children are all optional, keeping preset defaults for whatever
 * is absent: index -1, registrar port 5060, and empty strings for username, registrar, phone name
 * and outgoing number. The root is strict, so an unexpected child aborts parsing. Incoming numbers
 * arrive as a wrapped list of Number items; toString prints them through Number.toString, so their
 * digits show only as hashes, while the outgoing and internal numbers print as stored.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Item")
public class VoipClient {
    /**
     * Starting at -1 keeps a client read without an index distinct from a real index 0.
     */
    @Element(required = false, name = "X_AVM-DE_ClientIndex")
    private int index = -1;
    @Element(required = false, name = "X_AVM-DE_ClientId")
    private String clientId;
    @Element(required = false, name = "X_AVM-DE_ClientUsername")
    private String userName = "";
    @Element(required = false, name = "X_AVM-DE_ClientRegistrar")
    private String registrar = "";
    @Element(required = false, name = "X_AVM-DE_ClientRegistrarPort")
    private int registrarPort = 5060;
    @Element(required = false, name = "X_AVM-DE_PhoneName")
    private String phoneName = "";
    @Element(required = false, name = "X_AVM-DE_OutGoingNumber")
    private String outgoingNumber = "";
    @Element(required = false, name = "X_AVM-DE_InternalNumber")
    private String internalNumber;
    @ElementList(entry = "Item", required = false, name = "X_AVM-DE_InComingNumbers")
    private List<Number> incomingNumbers;
    /**
     * Boxed, so an absent element stays null rather than becoming 0, unlike the int fields above.
     */
    @Element(required = false, name = "X_AVM-DE_ExternalRegistration")
    private Integer externalRegistration;

    public VoipClient() {
    }

    @Override
    public String toString() {
        return "VoipClient{index=" + this.index + ", userName=" + this.userName + ", registrar=" + this.registrar + ", registrarPort=" + this.registrarPort + ", phoneName='" + this.phoneName + "', outgoingNumber=" + this.outgoingNumber + ", clientId='" + this.clientId + "', internalNumber=" + this.internalNumber + ", incomingNumbers=" + this.incomingNumbers + ", externalRegistration=" + this.externalRegistration + "}";
    }
}
