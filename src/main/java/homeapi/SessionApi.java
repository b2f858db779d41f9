package homeapi;

import de.zalriza.efa.api.models.utils.SessionInfo;

import retrofit2.Call;

import zt.f_2;

/**
 * API for fetching the session info.
 */
public interface SessionApi {

    /**
     * Retrofit sends nothing until the returned Call is executed or enqueued.
     */
    @f_2("/login_sid.lua")
    Call<SessionInfo> loginSession();

}
