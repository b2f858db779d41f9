/*
 * Filled by Simple XML from the box's reply; strict = false skips other elements, and a missing
 * element leaves the field's default: NO for both rights, 0 for internet rights.
 */
package de.zalriza.efa.api.models.appregistration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The AppSetup GetConfig response: the rights the box granted to the logged-in app account.
 */
@Root(name = "GetConfigResponse", strict = false)
public class AppRegistrationConfigResponse {
    @Element(name = "NewConfigRight", required = false)
    private Permission configPermission = Permission.NO;

    @Element(name = "NewAppRight", required = false)
    private Permission appPermission = Permission.NO;

    @Element(name = "NewAppInternetRights", required = false)
    private int internetRights;

    public Permission getConfigPermission() {
        return configPermission;
    }

    public Permission getAppPermission() {
        return appPermission;
    }

    public boolean isRemoteAccessAllowed() {
        // Only 1 counts as allowed; 0, a missing element or any other number gives false.
        return internetRights == 1;
    }
}
