/*
 * Retrofit interface for the box's TR-064 BranoLia service, with a single call, getInfo.
 */
package internal;

import de.zalriza.efa.api.models.remoteaccess.GetBranoLiaInfoResponse;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 BranoLia service (the box's remote-access name service).
 */
public interface MainService {

    /**
     * The GetInfo SOAP body is posted to the BranoLia control path; the SOAPACTION header names
     * the service and action the box runs.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_BranoLia:1#GetInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_branolia")
    Call<GetBranoLiaInfoResponse> getInfo(@Body GetInfo body);
}
