/*
 * Reads the required NewState text of a GetStateResponse and ignores other elements because strict
 * is false. toString shows the value.
 */
package de.zalriza.efa.core.soap.tr064.actions.auth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetStateResponse", strict = false)
public class GetStateResponse {
    @Element(name = "NewState")
    private String state;

    @Override
    public String toString() {
        return "GetStateResponse{" +
                "state='" + state + '\'' +
                '}';
    }
}
