/*
 * Builds and owns every service object for one box from a single ClientSettings. The constructor
 * creates five transports: one SoapServiceManager shared by all TR-064 and UPnP wrappers, plus one
 * each of ApiComponent, DeviceServiceClient, JsonApiClient and TransferClient. It then groups the
 * wrappers into feature facades, which the getters return as API interfaces. cancelAll and
 * evictIdleConnections act on the same five transports, so they reach every facade built on them.
 * Callers get instances only through create.
 */
package api.error;

import fritz.client.FritzClient.ClientSettings;

import de.zalriza.efa.core.soap.PinningTrustManager;
import de.zalriza.efa.core.soap.SoapServiceManager;

import app.api.AppSetupApi;
import app.api.BoxInfoApi;
import app.api.FriendlyNameApi;
import app.api.LoginApi;
import app.api.Marker;
import app.api.RemoteAccessApi;
import app.api.SetupStatusProvider;
import app.api.SmartHomeApi;
import app.api.StatusApi;
import app.api.TokenApi;
import app.api.WanAccessApi;

import app.boxinfo.JsonBoxInfo;

import concurrent.BoundedThreadPool;

import app.feature.BoxInfoService;
import app.feature.NetworkShareService;
import app.feature.RemoteAccessService;
import app.feature.SatIpMediaRepository;
import app.feature.SmartHomeRouter;
import app.feature.StorageService;
import app.feature.WanAccessService;

import app.fritz.tr064.AppRegistrationService;
import app.fritz.tr064.ConnectionService;
import app.fritz.tr064.DeviceConfigAccessService;
import app.fritz.tr064.DeviceConfigHolderService;
import app.fritz.tr064.DeviceConfigService;
import app.fritz.tr064.DeviceInfoService;
import app.fritz.tr064.DiagnosticsService;
import app.fritz.tr064.ExtraTr064;
import app.fritz.tr064.FirmwareService;
import app.fritz.tr064.FriendlyNameService;
import app.fritz.tr064.LanSecurityService;
import app.fritz.tr064.LanStatusService;
import app.fritz.tr064.BranoLiaService;
import app.fritz.tr064.RemoteAccessTr064Service;
import app.fritz.tr064.SettingsService;
import app.fritz.tr064.StatusService;
import app.fritz.tr064.TelephonyService;
import app.fritz.tr064.Tr064DescriptionService;
import app.fritz.tr064.TokenService;
import app.fritz.tr064.WanService;
import app.fritz.tr064.WlanAssociationService;
import app.fritz.tr064.WlanService;

import app.json.JsonApiClient;

import app.network.DeviceServiceClient;
import app.network.session.ApiComponent;

import app.setup.SetupStatusClient;

import app.smarthome.LuaLoginClient;
import app.smarthome.SmartHomeClient;

import app.supportdata.SupportDataDownload;

import app.transfer.TransferClient;

import app.upnp.ExternalIpUpnp;
import app.upnp.TelbeviaUpnp;
import app.upnp.MediaUpnp;
import app.upnp.WanUpnp;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkServices {
    /**
     * Static, so a single pool is shared process-wide. BaseNetworkClient rejects any executor
     * whose maximum pool size is above 1.
     */
    public static final ThreadPoolExecutor EXECUTOR = new BoundedThreadPool(1, 1, 0, TimeUnit.MILLISECONDS);
    private final ClientSettings config;
    private final SoapServiceManager soapClient;
    private final AppRegistrationService appSetupService;
    /**
     * Trace the fields below by type, not by name. For example, timeService holds a
     * FriendlyNameService and is returned by getStorageService.
     */
    private final ApiComponent sessionCache;
    private final DeviceServiceClient ethernetCache;
    private final SmartHomeRouter accessCheck;
    private final SetupStatusClient lanService;
    private final RemoteAccessService remoteAccessService;
    private final JsonApiClient appService;
    private final TransferClient tr064Service;
    private final BoxInfoService systemInfoService;
    private final FriendlyNameService timeService;
    private final NetworkShareService storageService;
    private final StatusApi wlanService;
    private final StorageService linkService;
    private final WanAccessService wanService;
    private final WlanAssociationService mediaService;
    private final Marker deviceService;
    private final TokenApi userService;
    private final Tr064DescriptionService supportService;

    private NetworkServices(ClientSettings config) {
        this.config = config;
        // Runs before any transport is created, so whatever PinningTrustManager has cached is
        // cleared before this instance sets up connections.
        PinningTrustManager.clearCache();
        // Every TR-064 and UPnP wrapper below receives this same instance, so disconnecting it in
        // cancelAll affects all of them at once.
        this.soapClient = new SoapServiceManager(config);
        // Built before RemoteAccessService, which needs it. getAppSetupService and getLoginService
        // both return this same object.
        this.appSetupService = new AppRegistrationService(this.soapClient);
        this.sessionCache = new ApiComponent(config);
        this.ethernetCache = new DeviceServiceClient(config);
        // The router is given two smart-home clients, one built on the session ApiComponent and
        // one on DeviceServiceClient.
        this.accessCheck = new SmartHomeRouter(new SmartHomeClient(this.sessionCache),
                new app.smarthome2.SmartHomeApi(this.ethernetCache));
        this.lanService = new SetupStatusClient(this.ethernetCache);
        // The last argument, config.isRetryEnabled(), becomes RemoteAccessService's upnpEnabled
        // flag. That flag decides whether a missing IPv6 address in the summary is looked up.
        this.remoteAccessService = new RemoteAccessService(new RemoteAccessTr064Service(this.soapClient), new BranoLiaService(this.soapClient), new ExternalIpUpnp(this.soapClient), this.appSetupService, config.isRetryEnabled());
        this.appService = new JsonApiClient(config);
        this.tr064Service = new TransferClient(config);
        // One DeviceConfigService is shared by BoxInfoService, SupportDataDownload and both
        // DeviceConfig wrappers in NetworkShareService.
        DeviceConfigService deviceConfigService = new DeviceConfigService(this.soapClient);
        // BoxInfoService combines JSON, Lua, TR-064, UPnP and support-data clients. Its Lua part
        // runs over sessionCache, and SupportDataDownload runs over the TransferClient.
        this.systemInfoService = new BoxInfoService(new JsonBoxInfo(this.appService), new LuaLoginClient(this.sessionCache), new DeviceInfoService(this.soapClient), new FirmwareService(this.soapClient), deviceConfigService, new LanSecurityService(this.soapClient), new WlanService(this.soapClient), new TelbeviaUpnp(this.soapClient), new SupportDataDownload(this.tr064Service, deviceConfigService), new SettingsService(this.soapClient));
        this.timeService = new FriendlyNameService(this.soapClient);
        this.storageService = new NetworkShareService(new DeviceConfigAccessService(this.soapClient, deviceConfigService), new TelephonyService(this.soapClient), new DeviceConfigHolderService(this.soapClient, deviceConfigService));
        this.wlanService = new StatusService(this.soapClient);
        this.linkService = new StorageService(new ConnectionService(this.soapClient), new WanService(this.soapClient));
        this.wanService = new WanAccessService(new DiagnosticsService(this.soapClient), new LanStatusService(this.soapClient), new WanUpnp(this.soapClient));
        this.mediaService = new WlanAssociationService(this.soapClient);
        this.deviceService = new SatIpMediaRepository(new MediaUpnp(this.soapClient), new ExtraTr064(this.soapClient));
        this.userService = new TokenService(this.soapClient);
        this.supportService = new Tr064DescriptionService(this.soapClient);
    }

    public static NetworkServices create(ClientSettings config) {
        return new NetworkServices(config);
    }

    /**
     * Logs the host, disconnects the SOAP manager, shuts down the session component, then cancels
     * requests on the device, JSON and transfer clients.
     */
    public void cancelAll() {
        this.config.getLoggerInstance().d("Cancelling all requests against " + this.config.getHost());
        this.soapClient.disconnect();
        this.sessionCache.shutdown();
        this.ethernetCache.cancelAll();
        this.appService.cancelAll();
        this.tr064Service.cancelAll();
    }

    /**
     * Acts on the same five transports as cancelAll, but uses their release, disconnect, stop and
     * eviction calls instead of cancelling.
     */
    public void evictIdleConnections() {
        this.config.getLoggerInstance().d("evict idle connections");
        this.soapClient.release();
        this.sessionCache.disconnect();
        this.ethernetCache.stop();
        this.appService.evictIdleConnections();
        this.tr064Service.evictIdleConnections();
    }

    public AppSetupApi getAppSetupService() {
        return this.appSetupService;
    }

    public BoxInfoApi getSystemInfoService() {
        return this.systemInfoService;
    }

    /**
     * Returns the FriendlyNameService stored in timeService, typed as FriendlyNameApi.
     */
    public FriendlyNameApi getStorageService() {
        return this.timeService;
    }

    /**
     * Returns the SetupStatusClient, which runs over DeviceServiceClient.
     */
    public SetupStatusProvider getFileService() {
        return this.lanService;
    }

    public LoginApi getLoginService() {
        return this.appSetupService;
    }

    public RemoteAccessApi getRemoteAccessService() {
        return this.remoteAccessService;
    }

    /**
     * Returns the SmartHomeRouter that holds both smart-home clients.
     */
    public SmartHomeApi getFileAccessService() {
        return this.accessCheck;
    }

    public WanAccessApi getWanService() {
        return this.wanService;
    }

    /**
     * The answer comes entirely from Tr064DescriptionService on the shared SOAP manager.
     */
    public boolean isAvailable() {
        return this.supportService.isTr064DescriptionAvailable();
    }
}
