/*
 * Simple XML binding for one tuner's status. It holds usage, lock and client count as ints, client
 * IP addresses and channel name as strings, and signal power and signal-to-noise ratio as floats.
 */
package de.zalriza.efa.api.models.satip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetTunerInfoResponse", strict = false)
public class GetTunerInfoResponse {

    /**
     * Every element is optional and the numeric fields are primitive. A missing value therefore
     * reads as 0 or 0.0 and cannot be told apart from a reported zero.
     */
    @Element(name = "NewX_AVM-DE_Used", required = false)
    private int used;
    @Element(name = "NewX_AVM-DE_HasLock", required = false)
    private int hasLock;
    @Element(name = "NewX_AVM-DE_ClientCount", required = false)
    private int clientCount;
    @Element(name = "NewX_AVM-DE_IPAddresses", required = false)
    private String ipAddresses;
    @Element(name = "NewX_AVM-DE_ChannelName", required = false)
    private String channelName;
    @Element(name = "NewX_AVM-DE_SignalPower", required = false)
    private float signalPower;
    @Element(name = "NewX_AVM-DE_SignalNoiseRatio", required = false)
    private float signalNoiseRatio;
}
