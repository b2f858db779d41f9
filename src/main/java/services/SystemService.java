/*
 * Declares one UserInterface call, GetInfo on the userif path, and reads its reply as
 * FirmwareInfoResponse. It reuses the shared GetInfo body and sends nothing until the Call is
 * executed or enqueued.
 */
package services;

import de.zalriza.efa.api.models.boxconfig.FirmwareInfoResponse;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 UserInterface service: firmware and setup assistant state.
 */
public interface SystemService {

    @Headers({"SOAPACTION: urn:dslforum-org:service:UserInterface:1#GetInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/userif")
    Call<FirmwareInfoResponse> getInfo(@Body GetInfo body);
}
