/*
 * Implements WanAccessApi by answering both the UPnP-active and DS-Lite queries from WanUpnp. The
 * two TR-064 services are checked and stored with it.
 */
package app.feature;

import app.fritz.tr064.DiagnosticsService;
import app.fritz.tr064.LanStatusService;

import app.api.WanAccessApi;

import app.net.Preconditions;

import app.upnp.WanUpnp;

public class WanAccessService implements WanAccessApi {
    private final DiagnosticsService wanConfig;
    private final LanStatusService hostFilter;
    private final WanUpnp upnp;

    /**
     * Only the two TR-064 services are checked. A null upnp is accepted here and would surface
     * when isUpnpActive or getDsLiteEnabled is called.
     */
    public WanAccessService(DiagnosticsService wanConfig, LanStatusService hostFilter, WanUpnp upnp) {
        Preconditions.checkNotNull(wanConfig, "wanCommonInterfaceConfigTr064");
        Preconditions.checkNotNull(hostFilter, "hostFilterTr064");
        this.wanConfig = wanConfig;
        this.hostFilter = hostFilter;
        this.upnp = upnp;
    }

    @Override
    public boolean isUpnpActive() {
        return this.upnp.isEnabled();
    }

    @Override
    public boolean getDsLiteEnabled() {
        return this.upnp.isDsliteActive();
    }
}
