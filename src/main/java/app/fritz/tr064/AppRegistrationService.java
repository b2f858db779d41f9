/*
 * Wraps the box's SOAP actions for app registration behind the AppSetupApi and LoginApi
 * interfaces. Each call goes through the inherited execute and then through HttpResponseHandler
 * with the shared config. registerApp chains two actions. It first reads the LAN security rules
 * for allowed characters and maximum password length. It then builds a user name and a password
 * within those rules through the given PasswordPolicy and sends the registration. The other
 * methods each issue one action and return the handled response.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import app.api.AppSetupApi;
import app.api.LoginApi;
import app.api.PasswordPolicy;
import app.net.PasswordGenerator;
import boxapi.StringSpec;
import de.zalriza.efa.api.models.appregistration.AppRegistrationConfigResponse;
import de.zalriza.efa.api.models.appregistration.RegisterApp;
import de.zalriza.efa.api.models.appregistration.RemoteAccessSummaryResponse;
import de.zalriza.efa.api.models.gcm.AppMessageReceiver;
import de.zalriza.efa.api.models.gcm.SetAppMessageReceiverResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.tr064.actions.appsetup.GetAppRemoteInfo;
import de.zalriza.efa.core.soap.tr064.actions.appsetup.GetConfig;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetLanConfigSecurityInfo;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetLanConfigSecurityInfoResponse;

/**
 * TR-064 AppSetup client: registers this app as a box user and reads what the box granted it.
 */
public class AppRegistrationService extends BaseNetworkClient<SoapServiceManager> implements AppSetupApi, LoginApi {
    public AppRegistrationService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    /**
     * Creates the app account: its user name comes from the app id and its password is generated,
     * both within the characters the box allows; returns the request with the new credentials.
     */
    @Override
    public RegisterApp registerApp(PasswordPolicy policy) {
        GetLanConfigSecurityInfoResponse rules = HttpResponseHandler.handle(
                execute(client.getServices().getLoginService().getInfo(new GetLanConfigSecurityInfo())), config);
        // The user name spec passes 0 as its second value, while the password spec passes the
        // box's maximum password length, cast to int.
        StringSpec userSpec = new StringSpec(rules.getAllowedCharsUsername(), 0);
        StringSpec passwordSpec = new StringSpec(rules.getAllowedCharsPassword(), (int) rules.getMaxCharsPassword());

        // The policy derives the user name from the user spec and then applies it, just as it
        // applies the generated password on the next line.
        String userName = policy.applyGeneratedUserName(userSpec, policy.getUserNameFor(userSpec));
        // PasswordGenerator.generate receives two true flags along with the password spec, so the
        // password stays within the box's allowed characters and length.
        String password = policy.applyGeneratedPassword(passwordSpec, PasswordGenerator.generate(true, true, passwordSpec));
        // The request combines two values the policy derives with a null spec, the generated
        // credentials, and the permission flags and remote access setting taken from the policy.
        RegisterApp registration = new RegisterApp(policy.getUserNameFor(null), policy.getDisplayNameFor(null), userName,
                password, policy.getReadPermission(), policy.getWritePermission(), policy.getWebPermission(),
                policy.getFilePermission(), policy.isRemoteAccessEnabled());
        // An empty reply body is accepted. The request object itself is returned, so the caller
        // holds the generated user name and password.
        HttpResponseHandler.handleIgnoringEmptyBody(execute(client.getServices().getAuthService().registerApp(registration)), config);
        return registration;
    }

    @Override
    public AppRegistrationConfigResponse getConfig() {
        return HttpResponseHandler.handle(execute(client.getServices().getAuthService().getConfig(new GetConfig())), config);
    }

    public RemoteAccessSummaryResponse getRemoteAccessInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getAuthService().getAppRemoteInfo(new GetAppRemoteInfo())), config);
    }

    @Override
    public SetAppMessageReceiverResponse setAppMessageReceiver(AppMessageReceiver receiver) {
        return HttpResponseHandler.handle(execute(client.getServices().getAuthService().setAppMessageReceiver(receiver)), config);
    }
}
