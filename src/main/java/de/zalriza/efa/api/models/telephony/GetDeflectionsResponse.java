/*
 * Holds the required NewDeflectionList content as one string. The root is strict by default, so an
 * unmapped child fails parsing.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetDeflectionsResponse")
public class GetDeflectionsResponse {

    @Element(name = "NewDeflectionList")
    private String deflectionListXmlstring;

}
