package app.api;

import de.zalriza.efa.api.models.appregistration.AppRegistrationConfigResponse;
import de.zalriza.efa.api.models.appregistration.RegisterApp;

/**
 * Registration of this app as a user of the box.
 */
public interface AppSetupApi {
    RegisterApp registerApp(PasswordPolicy policy);

    AppRegistrationConfigResponse getConfig();
}
