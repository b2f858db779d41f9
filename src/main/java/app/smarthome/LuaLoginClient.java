package app.smarthome;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import app.network.session.ApiComponent;
import de.zalriza.efa.api.models.utils.SessionInfo;

/**
 * Reads the box's login page (login_sid.lua) to learn whether its web login asks for a password.
 */
public class LuaLoginClient extends BaseNetworkClient<ApiComponent> {
    public LuaLoginClient(ApiComponent client) {
        super(client);
    }

    /**
     * True when the box hands out no session without a login.
     */
    public boolean isLoginEnabled() {
        SessionInfo info = HttpResponseHandler.handle(execute(client.getApiProvider().getSessionApi().loginSession()), config);
        return info.isNotLoggedIn();
    }
}
