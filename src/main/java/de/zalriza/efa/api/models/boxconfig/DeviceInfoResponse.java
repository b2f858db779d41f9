/*
 * Maps the device information reply into raw strings with no parsing or validation. Every element
 * is optional, so a missing element leaves its field null. toString is the only way the values are
 * read out here, and it prints each field with its name.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes Simple XML skip reply elements that have no field here instead of failing.
 * The root name is shared with other reply models, so the caller's choice of class decides which
 * mapping is used.
 */
@Root(name = "GetInfoResponse", strict = false)
public class DeviceInfoResponse {
	@Element(name = "NewManufacturerName", required = false)
	private String manufacturerName;

	@Element(name = "NewManufacturerOUI", required = false)
	private String manufacturerOUI;

	@Element(name = "NewModelName", required = false)
	private String modelName;

	@Element(name = "NewDescription", required = false)
	private String description;

	@Element(name = "NewProductClass", required = false)
	private String productClass;

	@Element(name = "NewSerialNumber", required = false)
	private String serialNumber;

	@Element(name = "NewSoftwareVersion", required = false)
	private String softwareVersion;

	@Element(name = "NewHardwareVersion", required = false)
	private String hardwareVersion;

	@Element(name = "NewSpecVersion", required = false)
	private String specVersion;

	@Element(name = "NewProvisioningCode", required = false)
	private String provisioningCode;

	/**
	 * Uptime and the device log stay as the raw text of the reply.
	 */
	@Element(name = "NewUpTime", required = false)
	private String upTime;

	@Element(name = "NewDeviceLog", required = false)
	private String deviceLog;

	/**
	 * Null fields print as 'null' inside the quotes, so a missing element can be told apart from
	 * an empty one.
	 */
	@Override
	public String toString() {
		return "GetInfoResponse{" + "manufacturerName='" + manufacturerName + '\'' + ", manufacturerOUI='" + manufacturerOUI + '\'' + ", modelName='" + modelName + '\''
				+ ", description='" + description + '\'' + ", productClass='" + productClass + '\'' + ", serialNumber='" + serialNumber + '\'' + ", softwareVersion='" + softwareVersion
				+ '\'' + ", hardwareVersion='" + hardwareVersion + '\'' + ", specVersion='" + specVersion + '\'' + ", provisioningCode='" + provisioningCode + '\'' + ", upTime='" + upTime + '\''
				+ ", deviceLog='" + deviceLog + '\'' + '}';
	}
}
