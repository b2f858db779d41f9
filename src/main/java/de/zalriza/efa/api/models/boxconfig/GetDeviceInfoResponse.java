/*
 * Maps the same device information reply as DeviceInfoResponse, element for element, into raw
 * strings. Each element is optional and unknown ones are ignored, so a partial reply still parses
 * and leaves missing fields null. It differs only in the spelling of the OUI field and in the
 * label that toString prints.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name matches other reply models, so the class passed to the reader picks this mapping.
 */
@Root(name = "GetInfoResponse", strict = false)
public class GetDeviceInfoResponse {

	@Element(name = "NewManufacturerName", required = false)
	private String manufacturerName;

	@Element(name = "NewManufacturerOUI", required = false)
	private String manufacturerOui;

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
	 * Uptime is kept as text, and no number is parsed from it.
	 */
	@Element(name = "NewUpTime", required = false)
	private String upTime;

	@Element(name = "NewDeviceLog", required = false)
	private String deviceLog;

	@Override
	public String toString() {
		// The label here is GetDeviceInfoResponse, which tells this model's log output apart from
		// DeviceInfoResponse.
		return "GetDeviceInfoResponse{" + "manufacturerName='" + manufacturerName + '\'' + ", manufacturerOui='" + manufacturerOui + '\'' + ", modelName='" + modelName + '\''
				+ ", description='" + description + '\'' + ", productClass='" + productClass + '\'' + ", serialNumber='" + serialNumber + '\'' + ", softwareVersion='" + softwareVersion + '\''
				+ ", hardwareVersion='" + hardwareVersion + '\'' + ", specVersion='" + specVersion + '\'' + ", provisioningCode='" + provisioningCode + '\'' + ", upTime='" + upTime
				+ '\'' + ", deviceLog='" + deviceLog + '\'' + '}';
	}
}
