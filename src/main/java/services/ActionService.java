/*
 * Declares three Retrofit calls for the DeviceConfig service, all posted to one control path. Only
 * the action after the # in the SOAPACTION header tells the box which action the body is for. Each
 * method returns an unexecuted Call, so nothing is sent until the caller executes or enqueues it.
 */
package services;

import de.zalriza.efa.api.models.boxconfig.CreateUrlSidResponse;
import de.zalriza.efa.api.models.boxconfig.GetSupportDataInfoResponse;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.CreateUrlSid;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.GetSupportDataInfo;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.SendSupportData;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.SendSupportDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 DeviceConfig service: session ids for the HTTP APIs and support data.
 */
public interface ActionService {

    /**
     * The leading slash makes Retrofit resolve the path against the host of the base URL, dropping
     * any path the base URL has.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:DeviceConfig:1#X_AVM-DE_CreateUrlSID", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/deviceconfig")
    Call<CreateUrlSidResponse> createUrlSid(@Body CreateUrlSid body);

    @Headers({"SOAPACTION: urn:dslforum-org:service:DeviceConfig:1#X_AVM-DE_GetSupportDataInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/deviceconfig")
    Call<GetSupportDataInfoResponse> getSupportDataInfo(@Body GetSupportDataInfo body);

    @Headers({"SOAPACTION: urn:dslforum-org:service:DeviceConfig:1#X_AVM-DE_SendSupportData", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/deviceconfig")
    Call<SendSupportDataResponse> sendSupportData(@Body SendSupportData body);
}
