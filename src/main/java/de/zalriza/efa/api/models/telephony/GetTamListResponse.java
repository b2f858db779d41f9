/*
 * Maps a GetListResponse whose required NewTAMList element is kept as one string. Non-strict
 * parsing skips other children.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetListResponse", strict = false)
public class GetTamListResponse {

    @Element(name = "NewTAMList")
    private String listXmlString;

    /**
     * Not annotated, so XML reading leaves it null, and toString prints "null" unless other code
     * sets it.
     */
    private TamList tamList;

    @Override
    public String toString() {
        return "GetTamListResponse{" +
                "listXmlString='" + listXmlString + '\'' +
                ", tamList=" + tamList +
                '}';
    }
}
