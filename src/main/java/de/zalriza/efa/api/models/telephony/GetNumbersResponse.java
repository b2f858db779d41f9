/*
 * Holds the required NewNumberList content as one unparsed string. Non-strict parsing skips other
 * children.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetNumbersResponse", strict = false)
public class GetNumbersResponse {

    @Element(name = "NewNumberList", required=true)
    private String listAsXmlString;
}
