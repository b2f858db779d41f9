/*
 * One UPnP device seen during discovery, identified by URN, UDN and location, with an optional
 * parsed service description and a loose property map. isSameDevice decides equality, and
 * mergeFrom fills gaps from an equal device. Merging and setting a description both refresh the
 * last-seen time.
 */
package de.zalriza.efa.api.models.finder;

import de.zalriza.efa.core.soap.scpd.SoapDesc;

import java.net.URL;
import java.util.HashMap;

import app.net.Preconditions;
import app.net.StringUtils;

public class UpnpDevice {

	private String udn;
	private String urn;
	private URL location;
	private String server;
	private long lastSeen;
	private HashMap<String, Object> properties;

	private SoapDesc soapDesc = null;
	private boolean marked = false;

	/**
	 * Location is required because equality and hashing read it; lastSeen starts at creation time.
	 */
	public UpnpDevice(String urn, String udn, URL location, String server) {
		Preconditions.checkNotNull(location, "location");
		this.udn = udn;
		this.urn = urn;
		this.location = location;
		this.server = server;
		this.lastSeen = System.currentTimeMillis();
	}

	/**
	 * Location and description objects are shared with the source. A non-empty property map gets
	 * its own HashMap holding the same values.
	 */
	public UpnpDevice(UpnpDevice upnpDevice) {
		Preconditions.checkNotNull(upnpDevice, "upnpDevice");
		this.udn = upnpDevice.udn;
		this.urn = upnpDevice.urn;
		this.location = upnpDevice.location;
		this.server = upnpDevice.server;
		this.lastSeen = upnpDevice.lastSeen;
		this.soapDesc = upnpDevice.soapDesc;
		this.marked = upnpDevice.marked;

		if (upnpDevice.properties != null && !upnpDevice.properties.isEmpty())
			this.properties = new HashMap<String, Object>(upnpDevice.properties);
	}

	/**
	 * Always refreshes lastSeen, but only fills in the UDN when none is held and the incoming one
	 * is not empty, so a known UDN is never replaced.
	 */
	private synchronized void updateUdnIfEmpty(String udn) {
		lastSeen = System.currentTimeMillis();
		if (!StringUtils.isEmpty(udn)) {
			if (StringUtils.isEmpty(this.udn))
				this.udn = udn;
		}

	}

	public Object getProperty(String name) {
		Preconditions.checkNotEmpty(name, "key");
		if (properties != null)
			return properties.get(name);
		return null;
	}

	public String getFriendlyName() {
		return (soapDesc != null) ? soapDesc.device.friendlyName : "";
	}

	public URL getLocation() {
		return location;
	}

	public String getModelName() {
		return (soapDesc != null) ? soapDesc.device.modelName : "";
	}

	public String getServer() {
		return server;
	}

	@Override
	public boolean equals(Object other) {
		return this == other || ((other != null && getClass().equals(other.getClass())) && isSameDevice((UpnpDevice)other));
	}

	public synchronized long getLastSeen() {
		return lastSeen;
	}

	public String getUdn() {
		return udn;
	}

	public String getUrn() {
		return urn;
	}

	@Override
	public int hashCode() {
		// Leaves out the udn, which equals ignores while either side lacks it; throws when urn is null.
		int result = 17;
		result = 37 * result + urn.hashCode();
		result = 37 * result + location.toString().hashCode();
		return result;
	}

	/**
	 * URNs must match first. If either side lacks a UDN, the location strings alone decide. With
	 * both UDNs present, both UDN and location must match, unless a location string is empty.
	 * Example: with the same URN and location, UDNs "" and "x" are equal, but "x" and "y" are not.
	 */
	protected boolean isSameDevice(UpnpDevice otherDevice) {
		if (!urn.equals(otherDevice.urn))
			return false;

		String locationOne = location.toString();
		String locationTwo = otherDevice.location.toString();
		if (StringUtils.isEmpty(udn) || StringUtils.isEmpty(otherDevice.udn)) {
			return locationOne.equals(locationTwo);
		} else {
			if (StringUtils.isEmpty(locationOne) || StringUtils.isEmpty(locationTwo)) // no locations to compare, only the udn counts
				return udn.equals(otherDevice.udn);
			else
				return locationOne.equals(locationTwo) && udn.equals(otherDevice.udn);
		}
	}

	public boolean isMeshSetProduct() {
		if (soapDesc != null) {
			Boolean meshSetProduct = soapDesc.device.meshSetProduct;
			if (meshSetProduct != null)
				return meshSetProduct;
		}
		return false;
	}

	public boolean hasService(String serviceType) {
		return soapDesc != null && soapDesc.findService(serviceType) != null;
	}

	/**
	 * A null value removes the key; the map is created only when a non-null value is first stored.
	 */
	public void setProperty(String key, Object value) {
		Preconditions.checkNotEmpty(key, "key");
		if (properties == null) {
			if (value == null) {
				return;
			}
			properties = new HashMap<String, Object>();
		}

		if (value == null) {
			properties.remove(key);
		} else {
			properties.put(key, value);
		}
	}

	public void setMarked(boolean value) {
		marked = value;
	}

	/**
	 * Takes the other device's UDN, server and description only where this one has none.
	 */
	public synchronized void mergeFrom(UpnpDevice otherDevice) {
		updateUdnIfEmpty(otherDevice.udn);

		if (StringUtils.isEmpty(server) && !StringUtils.isEmpty(otherDevice.server))
			server = otherDevice.server;

		if (soapDesc == null)
			soapDesc = otherDevice.soapDesc;
	}

	public synchronized void setSoapDesc(SoapDesc soapDesc) {
		updateUdnIfEmpty(soapDesc.device.UDN);
		this.soapDesc = soapDesc;
	}

	@Override
	public String toString() {
		return "UpnpDevice{" +
				"urn:" + urn + ", udn:" + udn + ", location:" + location +
				'}';
	}
}
