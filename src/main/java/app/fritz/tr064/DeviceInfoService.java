/*
 * Reads device facts from the box over TR-064. Device info and the security port come from
 * DeviceInfo actions passed through HttpResponseHandler. The gateway friendly name comes from the
 * box's description, loaded for one fixed device type.
 */
package app.fritz.tr064;

import api.error.BaseNetworkClient;
import api.error.HttpResponseHandler;
import de.zalriza.efa.api.models.boxconfig.GetDeviceInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetSecurityPortResponse;
import de.zalriza.efa.core.soap.SoapServiceManager;
import de.zalriza.efa.core.soap.scpd.SoapDesc;
import de.zalriza.efa.core.soap.scpd.SoapDescLoader;
import de.zalriza.efa.core.soap.tr064.actions.GetInfo;
import de.zalriza.efa.core.soap.tr064.actions.deviceinfo.GetSecurityPort;

/**
 * TR-064 DeviceInfo client.
 */
public class DeviceInfoService extends BaseNetworkClient<SoapServiceManager> {
    /**
     * Device type URN passed to SoapDescLoader.load to select the gateway description.
     */
    private static final String GATEWAY = "urn:dslforum-org:device:InternetGatewayDevice:1";

    public DeviceInfoService(SoapServiceManager soapClient) {
        super(soapClient);
    }

    public GetDeviceInfoResponse getDeviceInfo() {
        return HttpResponseHandler.handle(execute(client.getServices().getDeviceInfoService().getInfo(new GetInfo())), config);
    }

    public int getSecurityPort() {
        GetSecurityPortResponse response = HttpResponseHandler.handle(
                execute(client.getServices().getDeviceInfoService().getSecurityPort(new GetSecurityPort())), config);
        // Only the port number is returned; the rest of the response is dropped.
        return response.getSecurityPort();
    }

    /**
     * The friendly name the box's TR-064 description gives its gateway device.
     */
    public String getGatewayFriendlyName() {
        SoapDesc desc = new SoapDescLoader(config.getSoapDescriptionsCache().getSoapDescService(), config).load(GATEWAY);
        // Returns null instead of throwing when no description loads or the description has no
        // device element.
        return desc == null || desc.device == null ? null : desc.device.friendlyName;
    }
}
