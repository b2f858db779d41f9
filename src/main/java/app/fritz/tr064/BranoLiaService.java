/*
 * Exposes one TR-064 read: getBranoLiaInfo sends a GetInfo action to the main service and returns
 * what HttpResponseHandler.handle yields for the executed call, using the inherited config.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.remoteaccess.GetBranoLiaInfoResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;

/**
 * TR-064 BranoLia client (the box's remote-access name service).
 */
public class BranoLiaService extends BaseNetworkClient<SoapServiceManager> {
    public BranoLiaService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public GetBranoLiaInfoResponse getBranoLiaInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getMainService().getInfo(new GetInfo())), config);
    }
}
