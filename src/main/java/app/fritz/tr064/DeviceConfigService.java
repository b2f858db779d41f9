package app.fritz.tr064;

import java.io.IOException;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.boxconfig.CreateUrlSidResponse;
import de.zalriza.efa.api.models.boxconfig.GetSupportDataInfoResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.CreateUrlSid;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.GetSupportDataInfo;
import de.zalriza.efa.core.soap.tr064.actions.deviceconfig.SendSupportData;
import okhttp3.Call;

/**
 * TR-064 DeviceConfig client: the session id the HTTP APIs log in with, and support data.
 */
public class DeviceConfigService extends BaseNetworkClient<SoapServiceManager> {
    public DeviceConfigService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    /**
     * Asks for a new session id on the calling thread (an interceptor of the call that needs it),
     * and not at all when that call is already cancelled.
     */
    public CreateUrlSidResponse createUrlSidCancellable(Call enclosingCall) throws IOException {
        if (enclosingCall.isCanceled()) {
            throw new IOException("Canceled");
        }
        return HttpResponseHandler.handle(client.getServices().getActionService().createUrlSid(new CreateUrlSid()).execute(), config);
    }

    public CreateUrlSidResponse createUrlSid() {
        return HttpResponseHandler.handle(execute(client.getServices().getActionService().createUrlSid(new CreateUrlSid())), config);
    }

    public GetSupportDataInfoResponse getSupportDataInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getActionService().getSupportDataInfo(new GetSupportDataInfo())), config);
    }

    /**
     * Asks the box to send its support data in the given mode; true once the box accepted it.
     */
    public boolean sendSupportData(GetSupportDataInfoResponse.Mode mode) {
        HttpResponseHandler.handleIgnoringEmptyBody(execute(client.getServices().getActionService().sendSupportData(new SendSupportData(mode))), config);
        return true;
    }

    /**
     * Cancels the SOAP calls in flight.
     */
    public void cancelAll() {
        client.disconnect();
    }
}
