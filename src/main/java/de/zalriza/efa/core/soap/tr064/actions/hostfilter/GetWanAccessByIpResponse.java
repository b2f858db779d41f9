/*
 * Reads the GetWANAccessByIPResponse reply into two private fields, which in this class only
 * toString exposes.
 */
package de.zalriza.efa.core.soap.tr064.actions.hostfilter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetWANAccessByIPResponse", strict = false)
public class GetWanAccessByIpResponse {

    /**
     * Required int, so a missing element or non-numeric text makes reading fail.
     */
    @Element(name = "NewDisallow")
    private int disallow;

    @Element(name = "NewWANAccess")
    private String wanAccess;

    public GetWanAccessByIpResponse() {
    }

    @Override
    public String toString() {
        // Labels the output with the XML action name and prints wanAccess first, so wanAccess A
        // with disallow 1 gives GetWANAccessByIPResponse{wanAccess=A, disallow=1}.
        return "GetWANAccessByIPResponse{" +
                "wanAccess=" + wanAccess +
                ", disallow=" + disallow +
                '}';
    }
}
