/*
 * Maps a state root element with a required numeric code and an optional latest AIN, and
 * translates the code into a DiscoveryState value.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "state")
public class DectDiscoveryState {

    public enum DiscoveryState {
        NOT_RUNNING,
        RUNNING,
        TIMEOUT,
        OTHER_ERROR
    }

    /**
     * Code 1 is RUNNING, 2 is TIMEOUT and 3 is OTHER_ERROR; 0 and any other value, including
     * negatives, fall to NOT_RUNNING.
     */
    public DiscoveryState getDiscoveryState() {
        switch (code) {
            case 1:
                return DiscoveryState.RUNNING;
            case 2:
                return DiscoveryState.TIMEOUT;
            case 3:
                return DiscoveryState.OTHER_ERROR;
            default:
                return DiscoveryState.NOT_RUNNING;
        }
    }

    public String getLatestAin() {
        return latestAin;
    }

    @Attribute(name = "code", required = true)
    private int code;

    @Element(name = "latestain", required = false)
    private String latestAin;
}
