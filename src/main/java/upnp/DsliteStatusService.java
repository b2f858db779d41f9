/*
 * Retrofit interface that posts a UPnP SOAP action body to the WANCommonIFC1 control path of an
 * internet gateway device. The SOAPACTION header selects the GetDsliteStatus action of the
 * WANCommonInterfaceConfig service, and the result is a Call for the parsed status response.
 */
package upnp;

import de.zalriza.efa.api.models.wanconfiguration.GetDsliteStatusResponse;
import de.zalriza.efa.core.soap.upnp.actions.wancommoninterfaceconfig.GetDsliteStatus;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Call;

public interface DsliteStatusService {
    @Headers({
            "SOAPACTION: urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1#X_AVM_DE_GetDsliteStatus",
            "SOAPIF: urn:schemas-upnp-org:device:InternetGatewayDevice:1"
    })
    @POST("/igdupnp/control/WANCommonIFC1")
    Call<GetDsliteStatusResponse> getDsliteStatus(@Body GetDsliteStatus getDsliteStatus);
}
