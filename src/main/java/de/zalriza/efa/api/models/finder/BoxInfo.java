/*
 * Collects the UPnP devices that belong to one discovered box and derives its name, host, model
 * type and gateway facts from them. The device list is shared state guarded by the instance
 * monitor. addDevice merges a device equal to one already held, and readers scan in list order, so
 * most derived values come from the first fitting device.
 */
package de.zalriza.efa.api.models.finder;

import de.zalriza.efa.api.models.boxconfig.JasonBoxInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.net.Preconditions;
import app.net.StringUtils;
import app.text.IntBooleanConverter;

public class BoxInfo {

	public enum ModelType {BOX, POWERLINE, REPEATER, SMART_GATEWAY}

	private ArrayList<UpnpDevice> devices = new ArrayList<UpnpDevice>();
	private JasonBoxInfo jasonBoxInfo = null;
	private Boolean setupAssistant = null; // cached box setting, may be null

	/**
	 * Prefers the first dslforum gateway and falls back to the schemas-upnp one only when none
	 * exists. It gives the friendly name, the model name when that is empty, or "" with no
	 * gateway.
	 */
	private String getGatewayName() {
		UpnpDevice[] IGDs = getDevicesByUrn("urn:dslforum-org:device:InternetGatewayDevice:1");

		if (IGDs == null)
			IGDs = getDevicesByUrn("urn:schemas-upnp-org:device:InternetGatewayDevice:1");
		if ((IGDs == null) || (IGDs.length <= 0))
			return "";

		String friendlyname = IGDs[0].getFriendlyName();
		if (StringUtils.isEmpty(friendlyname)) {
			return IGDs[0].getModelName();
		}
		return friendlyname;
	}

	/**
	 * Each device goes through its copy constructor, so the new list can change without touching
	 * this one.
	 */
	public synchronized BoxInfo copy() {
		BoxInfo boxInfo = new BoxInfo();
		for (UpnpDevice device : devices)
			boxInfo.devices.add(new UpnpDevice(device));
		if (jasonBoxInfo != null)
			boxInfo.jasonBoxInfo = new JasonBoxInfo(jasonBoxInfo);
		boxInfo.setSetupAssistant(setupAssistant);
		return boxInfo;
	}

	public synchronized int getDeviceCount() {
		return devices.size();
	}

	public synchronized UpnpDevice[] getDevicesByUrn(String urn) {

		ArrayList<UpnpDevice> list = new ArrayList<UpnpDevice>();

		for (UpnpDevice device : devices) {
			if (urn.equals(device.getUrn()))
				list.add(device);

		}

		// Returns null rather than an empty array when nothing matches, which the gateway checks
		// below test for.
		return list.isEmpty() ? null : list.toArray(new UpnpDevice[list.size()]);
	}

	/**
	 * Tries the gateway name first, then a name cut from the first device with a server header,
	 * and finally that device's UDN when no name was found.
	 */
	public String getName() {
		String name = getGatewayName();
		String udn = null;
		if (!StringUtils.isEmpty(name))
			return name;

		String server = null;
		synchronized (this) {
			for (UpnpDevice upnpDevice : devices) {
				server = upnpDevice.getServer();
				if (server != null) {
					udn = upnpDevice.getUdn();
					break;
				}
			}
		}

		// Example: with "UPnP/" followed later by the five-character marker and then "Box 7 1.2",
		// the text up to the last space, "Box 7", becomes the name. Any exception while parsing
		// leaves the name empty.
		if (!StringUtils.isEmpty(server)) {
			try {
				int pos = server.toLowerCase(Locale.US).indexOf("upnp/");
				if (pos >= 0) {
					pos = server.indexOf(" AVM ", pos);
					if (pos > 0) {
						pos += 5;
						int last = server.lastIndexOf(' ');
						name = (last > pos) ? server.substring(pos, last).trim() : server.substring(pos).trim();
					}
				} else if (server.startsWith("AVM ")) {
					name = server.substring(3).trim();
				}
			} catch (Exception exception) {
				name = "";
			}
		}
		if (!StringUtils.isEmpty(name) || StringUtils.isEmpty(udn))
			return name;
		else
			return udn;
	}

	public synchronized String getHost() {
		for (UpnpDevice upnpDevice : devices) {
			URL url = upnpDevice.getLocation();
			if (url != null)
				return url.getHost();
		}
		return "";
	}

	public JasonBoxInfo getJasonBoxInfo() {
		return jasonBoxInfo;
	}

	/**
	 * The first device whose model name contains powerline, repeater or gateway, checked in that
	 * order, decides the type. Devices without a description report "" and never match, and no
	 * match gives BOX.
	 */
	public synchronized ModelType getModelType() {
		for (UpnpDevice device : devices) {
			String model = device.getModelName().toLowerCase();
			if (model.contains("powerline")) {
				return ModelType.POWERLINE;
			} else if (model.contains("repeater")) {
				return ModelType.REPEATER;
			} else if (model.contains("gateway")) {
				return ModelType.SMART_GATEWAY;
			}
		}
		return ModelType.BOX;
	}

	public UpnpDevice[] getInternetGatewayDevices() {
		return getDevicesByUrn("urn:dslforum-org:device:InternetGatewayDevice:1");
	}

	public boolean contains(UpnpDevice upnpDevice) {
		synchronized (this) {
			for (UpnpDevice device : devices) {
				if (device.equals(upnpDevice))
					return true;
			}
		}
		return false;
	}

	public boolean hasSchemasUpnpGateway() {
		return getDevicesByUrn("urn:schemas-upnp-org:device:InternetGatewayDevice:1") != null;
	}

	public boolean hasDslforumGateway() {
		return getDevicesByUrn("urn:dslforum-org:device:InternetGatewayDevice:1") != null;
	}

	public boolean hasDevices() {
		return getDeviceCount() > 0;
	}

	public synchronized boolean isMeshSetProduct() {
		UpnpDevice[] IGDs = getInternetGatewayDevices();
		return IGDs != null && IGDs.length > 0 && IGDs[0].isMeshSetProduct();
	}

	/**
	 * Only an Integer property on the first dslforum gateway becomes a Boolean; anything else
	 * gives null.
	 */
	public Boolean getSetupAssistantStatus() {
		UpnpDevice[] IGDs = getInternetGatewayDevices();
		if (IGDs != null && IGDs.length > 0) {
			Object setupAssistentPorperty = IGDs[0].getProperty("SetupAssistantStatus");
			return (setupAssistentPorperty instanceof Integer) ? IntBooleanConverter.intToBoolean((Integer)setupAssistentPorperty) : null;
		}
		return null;
	}

	public synchronized boolean removeDevice(UpnpDevice device) {
		return devices.remove(device);
	}

	/**
	 * Adding the same instance again does nothing. An equal but distinct device first takes the
	 * missing UDN, server and description from the old one, which is removed, and the new device
	 * goes to the end.
	 */
	public synchronized void addDevice(UpnpDevice upnpDevice) {
		Preconditions.checkNotNull(upnpDevice, "device");
		Iterator<UpnpDevice> iter = devices.iterator();
		while (iter.hasNext()) {
			UpnpDevice existingDevice = iter.next();
			// already in list?
			if (existingDevice == upnpDevice)
				return;
			else if (upnpDevice.equals(existingDevice)) {
				upnpDevice.mergeFrom(existingDevice);
				iter.remove();
				break;
			}
		}
		devices.add(upnpDevice);
	}

	public void setSetupAssistant(Boolean value) {
		setupAssistant = value;
	}

	public void setJasonBoxInfo(JasonBoxInfo jasonBoxInfo) {
		this.jasonBoxInfo = jasonBoxInfo;
	}
}
