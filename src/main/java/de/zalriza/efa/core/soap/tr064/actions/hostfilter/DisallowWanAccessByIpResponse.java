/*
 * Maps an empty reply; strict false makes Simple XML ignore any child elements instead of failing.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Root;

@Root(name = "DisallowWANAccessByIPResponse", strict = false)
public class DisallowWanAccessByIpResponse {

    public DisallowWanAccessByIpResponse() {
    }
}
