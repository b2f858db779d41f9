/*
 * Issues three LANConfigSecurity reads over TR-064. Each read is built from an action object, run
 * through the inherited execute, and handed with config to HttpResponseHandler. isSecurityEnabled
 * reuses getInfo and reduces its response to a boolean.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.boxconfig.AnonymousLoginResponse;
import de.zalriza.efa.api.models.boxconfig.GetUserListResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetAnonymousLogin;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetLanConfigSecurityInfo;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetLanConfigSecurityInfoResponse;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetUserList;

/**
 * TR-064 LANConfigSecurity client: login type, user list and password rules.
 */
public class LanSecurityService extends BaseNetworkClient<SoapServiceManager> {
    public LanSecurityService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public AnonymousLoginResponse getAnonymousLogin() {
        return HttpResponseHandler.handle(execute(client.getServices().getLoginService().getAnonymousLogin(new GetAnonymousLogin())), config);
    }

    public GetUserListResponse getUserList() {
        return HttpResponseHandler.handle(execute(client.getServices().getLoginService().getUserList(new GetUserList())), config);
    }

    public GetLanConfigSecurityInfoResponse getInfo() {
        // Same action that AppRegistrationService.registerApp uses to read the allowed characters
        // and the maximum password length.
        return HttpResponseHandler.handle(execute(client.getServices().getLoginService().getInfo(new GetLanConfigSecurityInfo())), config);
    }

    /**
     * True when the box answers the LANConfigSecurity GetInfo action.
     */
    public boolean isSecurityEnabled() {
        // Any non-null response counts as enabled, whatever its fields contain.
        return getInfo() != null;
    }
}
