/*
 * Declares three LANConfigSecurity calls on one control path: whether anonymous login is on, the
 * user list, and the service's info. The SOAPACTION header picks the action, and each Call sends
 * nothing until it is executed or enqueued.
 */
package services;

import de.zalriza.efa.api.models.boxconfig.AnonymousLoginResponse;
import de.zalriza.efa.api.models.boxconfig.GetUserListResponse;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetAnonymousLogin;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetLanConfigSecurityInfo;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetLanConfigSecurityInfoResponse;
import de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity.GetUserList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 LANConfigSecurity service: login type, user list and password rules.
 */
public interface LoginService {

    @Headers({"SOAPACTION: urn:dslforum-org:service:LANConfigSecurity:1#GetAnonymousLogin", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/lanconfigsecurity")
    Call<AnonymousLoginResponse> getAnonymousLogin(@Body GetAnonymousLogin body);

    /**
     * The action name carries the X_AVM-DE_ prefix in the header while the method name does not;
     * the header spelling is what reaches the box.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:LANConfigSecurity:1#X_AVM-DE_GetUserList", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/lanconfigsecurity")
    Call<GetUserListResponse> getUserList(@Body GetUserList body);

    /**
     * Unlike the getInfo of the other services, this one takes its own body class from the
     * lanconfigsecurity actions package.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:LANConfigSecurity:1#GetInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/lanconfigsecurity")
    Call<GetLanConfigSecurityInfoResponse> getInfo(@Body GetLanConfigSecurityInfo body);
}
