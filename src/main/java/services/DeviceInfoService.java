/*
 * Declares the DeviceInfo calls for the box's security port and its device information. Both are
 * posted to one control path and told apart by the SOAPACTION header.
 */
package services;

import de.zalriza.efa.api.models.boxconfig.GetDeviceInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetSecurityPortResponse;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;
import de.zalriza.efa.core.soap.tr064.actions.deviceinfo.GetSecurityPort;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 DeviceInfo service.
 */
public interface DeviceInfoService {

    @Headers({"SOAPACTION: urn:dslforum-org:service:DeviceInfo:1#GetSecurityPort", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/deviceinfo")
    Call<GetSecurityPortResponse> getSecurityPort(@Body GetSecurityPort body);

    /**
     * The GetInfo body class is shared with other services; the path and the header, not the body
     * type, route this request to DeviceInfo.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:DeviceInfo:1#GetInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/deviceinfo")
    Call<GetDeviceInfoResponse> getInfo(@Body GetInfo body);
}
