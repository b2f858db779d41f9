/*
 * Request body for SetAppVPN with five string elements: the app id, the IPSec identifier, the
 * pre-shared key, and the Xauth password and user name. Each element is required by default, and
 * strict false only affects reading.
 */
package de.zalriza.efa.core.soap.tr064.actions.appsetup;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SetAppVPN", strict = false)
public class SetAppVpn {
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
