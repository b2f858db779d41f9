/*
 * Single TR-064 read: getFirmwareInfo sends GetInfo to the system service and returns what
 * HttpResponseHandler.handle yields for the executed call.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.boxconfig.FirmwareInfoResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;

/**
 * TR-064 UserInterface client.
 */
public class FirmwareService extends BaseNetworkClient<SoapServiceManager> {
    public FirmwareService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public FirmwareInfoResponse getFirmwareInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getSystemService().getInfo(new GetInfo())), config);
    }
}
