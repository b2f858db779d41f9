/*
 * Maps the response that carries the host list path. The element is optional, so it stays null
 * when absent, and toString then prints hostListPath='null'.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetHostListPathResponse")
public class GetHostListPathResponse {

    @Element(name = "NewX_AVM-DE_HostListPath", required = false)
    private String hostListPath;

    @Override
    public String toString() {
        return "GetHostListPathResponse{" +
                "hostListPath='" + hostListPath + "'" +
                "}";
    }

}
