/*
 * Maps a response holding an optional call list URL as text. The root is strict by default, so
 * unmapped children fail parsing.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCallListResponse")
public class GetCallListResponse {

    @Element(name = "NewCallListURL", required=false)
    private String callListUrl;

}
