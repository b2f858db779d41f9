/*
 * Declares the RemoteAccess calls for the remote access info and the DDNS info. Both are posted to
 * the x_remote path and told apart by SOAPACTION.
 */
package services;

import de.zalriza.efa.api.models.remoteaccess.GetDdnsInfoResponse;
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;
import de.zalriza.efa.core.soap.tr064.actions.remoteaccess.GetDdnsInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 RemoteAccess service.
 */
public interface RequestService {

    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_RemoteAccess:1#GetInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_remote")
    Call<GetRemoteAccessInfoResponse> getInfo(@Body GetInfo body);

    /**
     * The header spells the action GetDDNSInfo; that spelling, not the method name, is what the
     * box receives.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_RemoteAccess:1#GetDDNSInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_remote")
    Call<GetDdnsInfoResponse> getDdnsInfo(@Body GetDdnsInfo body);
}
