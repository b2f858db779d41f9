/*
 * Request body with the same five string elements as SetAppVpn. Only the root name
 * SetAppVPNwithPFS differs, so it selects that action instead.
 */
package de.zalriza.efa.core.soap.tr064.actions.appsetup;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SetAppVPNwithPFS", strict = false)
public class SetAppVpnWithPfs {

    @Element(name = "NewAppId")
    private String appId;
    @Element(name = "NewIPSecIdentifier")
    private String ipSecIdentifier;
    @Element(name = "NewIPSecPreSharedKey")
    private String ipSecPreSharedKey;
    @Element(name = "NewIPSecXauthPassword")
    private String ipSecXauthPassword;
    @Element(name = "NewIPSecXauthUsername")
    private String ipSecXauthUserName;


}
