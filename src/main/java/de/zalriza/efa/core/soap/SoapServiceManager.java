/*
 * Ties the SOAP clients together: a remote client creates the service proxies, and a local client
 * supplies the descriptions service. The service container comes from the settings when they hold
 * one; otherwise a ServiceRegistry is built, which also creates and starts the shared descriptions
 * cache if the settings lack it. disconnect cancels calls, release evicts pooled connections, and
 * forPort lazily builds one alternate manager for an SSL security port, which release also covers.
 */
package de.zalriza.efa.core.soap;

import de.zalriza.efa.core.soap.scpd.interfaces.SoapDescService;

import java.util.concurrent.Executor;

import api.error.ConfiguredClient;
import api.error.ServiceLocator;

import fritz.client.FritzClient.ClientSettings;

import internal.MainService;
import internal.SecondaryService;
import internal.TertiaryService;

import retrofit2.Retrofit;

import upnp.DsliteStatusService;
import upnp.WanIpService;

import services.ActionService;
import services.AuthService;
import services.BackupService;
import services.CacheService;
import services.DataService;
import services.DeviceInfoService;
import services.HostService;
import services.LogService;
import services.LoginService;
import services.MediaService;
import services.NetworkService;
import services.PhoneService;
import services.PortService;
import services.ProfileService;
import services.RequestService;
import services.StatusService;
import services.SystemService;
import services.TimerService;
import services.UpdateService;
import services.UsbService;
import services.VoiceService;
import services.WlanService;

import app.net.Preconditions;

public class SoapServiceManager implements ConfiguredClient<SoapServiceContainer>
{	private final Executor executor;

	private final LocalSoapClient localClient;

	private final RemoteSoapClient remoteClient;

	private final ClientSettings config;

	private SoapServiceContainer services;

	/**
	 * Created by forPort on its first successful call and returned unchanged after that, whatever
	 * port later calls pass.
	 */
	private SoapServiceManager alternateManager;

	public SoapServiceManager(ClientSettings config)
	{	Preconditions.checkNotNull(config, "config");

		this.config = config;
		remoteClient = new RemoteSoapClient(config);
		// Must exist before the ServiceRegistry below, because the registry's constructor reads
		// this outer field to build the descriptions cache.
		localClient = new LocalSoapClient(config);

		Retrofit retrofit = remoteClient.getRetrofit();
		// Taken from the remote client's Retrofit, the one behind every service proxy.
		executor = retrofit.callbackExecutor();
		// When the settings supply a container, no ServiceRegistry is built, so this constructor
		// creates no descriptions cache either.
		services = config.getSoapOptions();

		if (services == null)
		{	services = new ServiceRegistry(config, remoteClient);
		}
	}

	@Override
	public ClientSettings getConfig()
	{	return config;
	}

	/**
	 * Cancels queued and running calls on both clients but keeps the pooled connections, which
	 * release evicts.
	 */
	public void disconnect()
	{	localClient.cancelRequests();
		remoteClient.cancelRequests();
	}

	/**
	 * Evicts idle pooled connections of both clients and, recursively, of the alternate manager
	 * when forPort has created one.
	 */
	public void release()
	{	localClient.clearConnections();
		remoteClient.clearConnections();

		if (alternateManager != null)
		{	alternateManager.release();
		}
	}

	/**
	 * Builds at most one alternate manager, from a copy of the settings with SSL enabled and the
	 * given port. For example, forPort(443) followed by forPort(8443) returns the manager built
	 * for 443 both times. If construction throws, the error is logged, null is returned and the
	 * next call tries again.
	 */
	public SoapServiceManager forPort(int securityPort)
	{	if (alternateManager == null)
		{	ClientSettings config = this.config.copyWith(false);
			config.setSslEnabled(true);
			config.setSecurityPort(securityPort);
			try
			{	alternateManager = new SoapServiceManager(config);
			}
			catch (Exception e)
			{	config.getLoggerInstance().error(e);
			}
		}

		return alternateManager;
	}

	public SoapServiceContainer getServices()
	{	return services;
	}

	/**
	 * Creates every service proxy once, at construction, from the remote client, so the getters
	 * only return fields; it also makes sure the shared descriptions cache exists.
	 */
	private class ServiceRegistry implements SoapServiceContainer
	{
		private final AuthService authService;

		private final ActionService actionService;

		private final RequestService requestService;

		private final WlanService wlanService;

		private final SystemService systemService;

		private final HostService hostService;

		private final UpdateService updateService;

		private final PhoneService phoneService;

		private final MediaService mediaService;

		private final LoginService loginService;

		private final CacheService cacheService;

		private final PortService portService;

		private final ProfileService profileService;

		private final NetworkService networkService;

		private final DataService dataService;

		private final BackupService backupService;

		private final VoiceService voiceService;

		private final UsbService usbService;

		private final TimerService timerService;

		private final StatusService statusService;

		private final DeviceInfoService deviceInfoService;

		private final LogService logService;

		private final MainService mainService;

		private final SecondaryService secondaryService;

		private final TertiaryService tertiaryService;

		private final WanIpService extraService;

		private final DsliteStatusService dsliteService;

		private ServiceRegistry(ClientSettings config, ServiceLocator remoteSoapClient)
		{	SoapDescriptionsCache cache = config.getSoapDescriptionsCache();

			// The new cache gets its descriptions service from the local client and starts
			// restoring on the settings' executor; it is stored in the settings so that a later
			// registry built from the same settings reuses it instead of starting another load.
			if (cache == null)
			{	cache = new SoapDescriptionsCache(config, localClient.getService(SoapDescService.class));
				cache.initAsync();
				config.setSoapDescriptionsCache(cache);
			}

			authService = remoteSoapClient.getService(AuthService.class);
			actionService = remoteSoapClient.getService(ActionService.class);
			requestService = remoteSoapClient.getService(RequestService.class);
			wlanService = remoteSoapClient.getService(WlanService.class);
			systemService = remoteSoapClient.getService(SystemService.class);
			hostService = remoteSoapClient.getService(HostService.class);
			updateService = remoteSoapClient.getService(UpdateService.class);
			phoneService = remoteSoapClient.getService(PhoneService.class);
			mediaService = remoteSoapClient.getService(MediaService.class);
			loginService = remoteSoapClient.getService(LoginService.class);
			cacheService = remoteSoapClient.getService(CacheService.class);
			portService = remoteSoapClient.getService(PortService.class);
			profileService = remoteSoapClient.getService(ProfileService.class);
			networkService = remoteSoapClient.getService(NetworkService.class);
			dataService = remoteSoapClient.getService(DataService.class);
			backupService = remoteSoapClient.getService(BackupService.class);
			voiceService = remoteSoapClient.getService(VoiceService.class);
			usbService = remoteSoapClient.getService(UsbService.class);
			statusService = remoteSoapClient.getService(StatusService.class);
			deviceInfoService = remoteSoapClient.getService(DeviceInfoService.class);
			timerService = remoteSoapClient.getService(TimerService.class);
			logService = remoteSoapClient.getService(LogService.class);
			mainService = remoteSoapClient.getService(MainService.class);
			secondaryService = remoteSoapClient.getService(SecondaryService.class);
			tertiaryService = remoteSoapClient.getService(TertiaryService.class);
			extraService = remoteSoapClient.getService(WanIpService.class);
			dsliteService = remoteSoapClient.getService(DsliteStatusService.class);
		}

		@Override
		public WanIpService getExtraService()
		{	return extraService;
		}

		@Override
		public DsliteStatusService getDsliteService()
		{	return dsliteService;
		}

		@Override
		public LoginService getLoginService()
		{	return loginService;
		}

		@Override
		public DeviceInfoService getDeviceInfoService()
		{	return deviceInfoService;
		}

		@Override
		public ActionService getActionService()
		{	return actionService;
		}

		@Override
		public RequestService getRequestService()
		{	return requestService;
		}

		@Override
		public WlanService getWlanService()
		{	return wlanService;
		}

		@Override
		public SystemService getSystemService()
		{	return systemService;
		}

		@Override
		public MainService getMainService()
		{	return mainService;
		}

		@Override
		public AuthService getAuthService()
		{	return authService;
		}

		@Override
		public ProfileService getProfileService()
		{	return profileService;
		}

		@Override
		public StatusService getStatusService()
		{	return statusService;
		}

		@Override
		public UpdateService getUpdateService()
		{	return updateService;
		}

		@Override
		public PhoneService getPhoneService()
		{	return phoneService;
		}

		@Override
		public UsbService getUsbService()
		{	return usbService;
		}
	}
}
