package homeapi;

import de.zalriza.efa.api.models.utils.SessionInfo;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * API for fetching the session info.
 */
public interface SessionApi {

    /**
     * Retrofit sends nothing until the returned Call is executed or enqueued.
     */
    @GET("/login_sid.lua")
    Call<SessionInfo> loginSession();

}
