/*
 * Implements RemoteAccessApi. DDNS and remote-access info come from TR-064, BranoLia info from its
 * own service, and the external IPv4 and IPv6 addresses from UPnP. The summary starts from the
 * app-registration response and can have its IPv6 address filled in from UPnP.
 */
package app.feature;

import de.zalriza.efa.api.exceptions.FeatureUnavailableException;
import de.zalriza.efa.api.exceptions.HttpException;
import de.zalriza.efa.api.models.appregistration.RemoteAccessSummaryResponse;
import de.zalriza.efa.api.models.remoteaccess.GetDdnsInfoResponse;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpAddressResponse;
import de.zalriza.efa.api.models.remoteaccess.GetExternalIpV6AddressResponse;
import de.zalriza.efa.api.models.remoteaccess.GetBranoLiaInfoResponse;
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse;

import app.fritz.tr064.AppRegistrationService;
import app.fritz.tr064.BranoLiaService;
import app.fritz.tr064.RemoteAccessTr064Service;

import app.api.RemoteAccessApi;

import app.net.Preconditions;
import app.net.StringUtils;

import app.upnp.ExternalIpUpnp;

/**
 * Combines remote-access data from TR-064, BranoLia and UPnP.
 */
public class RemoteAccessService implements RemoteAccessApi {
    private final RemoteAccessTr064Service remoteAccess;
    private final BranoLiaService branoLia;
    private final ExternalIpUpnp upnp;
    private final AppRegistrationService appSetup;
    /**
     * NetworkServices sets this from config.isRetryEnabled(). When it is false, a summary without
     * an IPv6 address gets one looked up.
     */
    private final boolean upnpEnabled;

    /**
     * The four service references must be non-null. The flag is a primitive and needs no check.
     */
    public RemoteAccessService(RemoteAccessTr064Service remoteAccess, BranoLiaService branoLia, ExternalIpUpnp upnp, AppRegistrationService appSetup, boolean upnpEnabled) {
        Preconditions.checkNotNull(remoteAccess, "remoteAccessTr064");
        Preconditions.checkNotNull(branoLia, "myFritzTr064");
        Preconditions.checkNotNull(upnp, "upnp");
        Preconditions.checkNotNull(appSetup, "appSetupTr064");
        this.remoteAccess = remoteAccess;
        this.branoLia = branoLia;
        this.upnp = upnp;
        this.appSetup = appSetup;
        this.upnpEnabled = upnpEnabled;
    }

    @Override
    public GetDdnsInfoResponse getDdnsInfo() {
        return this.remoteAccess.getDdnsInfo();
    }

    @Override
    public GetExternalIpAddressResponse getExternalIpAddress() {
        return this.upnp.getExternalIpAddress();
    }

    @Override
    public GetBranoLiaInfoResponse getBranoLiaInfo() {
        return this.branoLia.getBranoLiaInfo();
    }

    @Override
    public GetExternalIpV6AddressResponse getExternalIpV6Address() {
        return this.upnp.getExternalIpV6Address();
    }

    @Override
    public RemoteAccessSummaryResponse getRemoteAccessSummary() {
        // The response object is modified in place and returned, so the caller receives the same
        // instance appSetup produced.
        RemoteAccessSummaryResponse response = this.appSetup.getRemoteAccessInfo();
        // The lookup runs only when the flag is false and StringUtils.isEmpty reports no IPv6
        // address. With the flag true, the summary is returned as received.
        if (!this.upnpEnabled && StringUtils.isEmpty(response.getExternalIpV6Address())) {
            try {
                // These branches are never taken. They let the catch clause name the two checked
                // exceptions, which Java would otherwise reject because nothing in the try
                // declares them.
                if (false) {
                    throw (FeatureUnavailableException) null;
                }
                if (false) {
                    throw (HttpException) null;
                }
                response.setExternalIpV6Address(getExternalIpV6Address().getExternalIpV6Address());
            } catch (FeatureUnavailableException | HttpException unused) {}
        }
        return response;
    }

    @Override
    public GetRemoteAccessInfoResponse getRemoteAccessInfo() {
        return this.remoteAccess.getRemoteAccessInfo();
    }
}
