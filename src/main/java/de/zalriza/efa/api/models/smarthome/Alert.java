/*
 * Holds an alert element's integer state and optional last-change timestamp as parsed by Simple
 * XML. A missing state reads as 0, and a missing timestamp stays null.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

public class Alert {

    public enum BlindAlert {
        NO_ALERT,
        BARRIER_ALERT,
        TEMPERATURE_ALERT,
        UNKNOWN_ALERT
    }

    @Element(name = "state", required = false)
    private int state;

    @Element(name = "lastalertchgtimestamp", required = false)
    private Long lastalertchgtimestamp;

    public Long getLastAlertChgTimestamp() {
        return lastalertchgtimestamp;
    }

    public int getState() {
        return state;
    }

}
