/*
 * Two TR-064 reads of remote access state, both sent to the same request service:
 * getRemoteAccessInfo sends GetInfo and getDdnsInfo sends GetDdnsInfo. Each executed call passes
 * through HttpResponseHandler.handle with config.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.remoteaccess.GetDdnsInfoResponse;
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;
import de.zalriza.efa.core.soap.tr064.actions.remoteaccess.GetDdnsInfo;

/**
 * TR-064 RemoteAccess client.
 */
public class RemoteAccessTr064Service extends BaseNetworkClient<SoapServiceManager> {
    public RemoteAccessTr064Service(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public GetRemoteAccessInfoResponse getRemoteAccessInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getRequestService().getInfo(new GetInfo())), config);
    }

    /**
     * Dynamic DNS details come back as their own response type, separate from the general remote
     * access info.
     */
    public GetDdnsInfoResponse getDdnsInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getRequestService().getDdnsInfo(new GetDdnsInfo())), config);
    }
}
