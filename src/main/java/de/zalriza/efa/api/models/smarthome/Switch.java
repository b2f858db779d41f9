/*
 * Maps a switch element with optional state, lock and mode children. Missing numeric children read
 * as 0.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

@Element(required = false)
public class Switch {
    public int getLock() {
        return lock;
    }

    public int getState() {
        return state;
    }

    /**
     * Primitive ints keep their default 0 when the element is absent, so 0 cannot be told apart
     * from a missing value.
     */
    @Element(required = false)
    private int state;

    @Element(required = false)
    private int lock;

    @Element(required = false)
    private String mode;
}
