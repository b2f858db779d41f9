/*
 * Declares the getters through which callers reach the SOAP service proxies. SoapServiceManager
 * either takes an implementation from the settings or builds its own registry, which fills every
 * getter from the remote client.
 */
package de.zalriza.efa.core.soap;

import internal.MainService;

import services.ActionService;
import services.AuthService;
import services.DeviceInfoService;
import services.LoginService;
import services.PhoneService;
import services.ProfileService;
import services.RequestService;
import services.StatusService;
import services.SystemService;
import services.UpdateService;
import services.UsbService;
import services.WlanService;

import upnp.DsliteStatusService;
import upnp.WanIpService;

/**
 * Container for the SOAP services.
 */
public interface SoapServiceContainer
{
	/**
	 * Returns the WanIpService proxy, despite the generic getter name.
	 */
	WanIpService getExtraService();

	DsliteStatusService getDsliteService();

	LoginService getLoginService();

	DeviceInfoService getDeviceInfoService();

	ActionService getActionService();

	RequestService getRequestService();

	WlanService getWlanService();

	SystemService getSystemService();

	MainService getMainService();

	AuthService getAuthService();

	ProfileService getProfileService();

	StatusService getStatusService();

	UpdateService getUpdateService();

	PhoneService getPhoneService();

	UsbService getUsbService();
}
