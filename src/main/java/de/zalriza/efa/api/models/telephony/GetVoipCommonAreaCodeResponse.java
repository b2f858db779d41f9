/*
 * Maps a response with an optional area code string. The root is strict by default, so unmapped
 * children fail parsing.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetVoIPCommonAreaCodeResponse")
public class GetVoipCommonAreaCodeResponse {

    @Element(name = "NewVoIPAreaCode", required = false)
    private String voipCommonAreaCode;

}
