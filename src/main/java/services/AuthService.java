/*
 * Declares four Retrofit calls for the AppSetup service: registering the app, reading its
 * configuration and remote access summary, and setting its message receiver. They share one
 * control path, so the action name after the # in SOAPACTION alone selects the action. Each
 * returns a Call that sends nothing until it is executed or enqueued.
 */
package services;

import de.zalriza.efa.api.models.appregistration.AppRegistrationConfigResponse;
import de.zalriza.efa.api.models.appregistration.RegisterApp;
import de.zalriza.efa.api.models.appregistration.RegisterAppResponse;
import de.zalriza.efa.api.models.appregistration.RemoteAccessSummaryResponse;
import de.zalriza.efa.api.models.gcm.AppMessageReceiver;
import de.zalriza.efa.api.models.gcm.SetAppMessageReceiverResponse;
import de.zalriza.efa.core.soap.tr064.actions.appsetup.GetAppRemoteInfo;
import de.zalriza.efa.core.soap.tr064.actions.appsetup.GetConfig;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * TR-064 AppSetup service: registration of this app on the box and its push receiver.
 */
public interface AuthService {

    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_AppSetup:1#RegisterApp", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_appsetup")
    Call<RegisterAppResponse> registerApp(@Body RegisterApp body);

    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_AppSetup:1#GetConfig", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_appsetup")
    Call<AppRegistrationConfigResponse> getConfig(@Body GetConfig body);

    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_AppSetup:1#GetAppRemoteInfo", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_appsetup")
    Call<RemoteAccessSummaryResponse> getAppRemoteInfo(@Body GetAppRemoteInfo body);

    /**
     * When adding an action, change the action after the # as well as the body type; a copied
     * header would send the old action with the new body.
     */
    @Headers({"SOAPACTION: urn:dslforum-org:service:X_AVM-DE_AppSetup:1#SetAppMessageReceiver", "SOAPIF: urn:dslforum-org:device:InternetGatewayDevice:1"})
    @POST("/upnp/control/x_appsetup")
    Call<SetAppMessageReceiverResponse> setAppMessageReceiver(@Body AppMessageReceiver body);
}
