/*
 * Maps the support-data information reply. The mode and status stay as raw strings and are turned
 * into enums on each call to getMode or getStatus, while the ID is passed through as is. The
 * enabled flag is a nullable Integer, so a missing element gives a null Boolean.
 */
package de.zalriza.efa.api.models.boxconfig;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetSupportDataInfoResponse", strict = false)
public class GetSupportDataInfoResponse {

	@Element(name = "NewX_AVM-DE_SupportDataMode", required = false)
	private String rawMode;

	@Element(name = "NewX_AVM-DE_SupportDataID", required = false)
	private String id;

	@Element(name = "NewX_AVM-DE_SupportDataTimestamp", required = false)
	private String rawTimestamp;

	@Element(name = "NewX_AVM-DE_SupportDataStatus", required = false)
	private String rawStatus;

	@Element(name = "NewX_AVM-DE_SupportDataEnabled", required = false)
	private Integer rawEnabled;

	public String getId() {
		return id;
	}

	public Mode getMode() {
		String modeLower;

		// A missing mode element maps to UNKNOWN, not to an exception.
		if (rawMode == null) {
			return Mode.UNKNOWN;
		}

		// The mode is lowercased first, so the match ignores case: "Mesh" and "MESH" both give
		// MESH.
		modeLower = rawMode.toLowerCase();

		switch (modeLower) {
		case "normal":
			return Mode.NORMAL;
		case "mesh":
			return Mode.MESH;
		default:
			return Mode.UNKNOWN;
		}
	}

	public Status getStatus() {
		if (rawStatus == null) {
			return Status.UNKNOWN;
		}

		// Unlike the mode, the status is matched exactly as sent: "ok" gives OK, but "OK" falls
		// through to UNKNOWN.
		switch (rawStatus) {
		case "ok":
			return Status.OK;
		case "error":
			return Status.ERROR;
		case "preparing":
			return Status.PREPARING;
		case "creating":
			return Status.CREATING;
		default:
			return Status.UNKNOWN;
		}
	}

	/**
	 * Whether support data is enabled.
	 */
	public Boolean getEnabled() {
		return IntBooleanConverter.intToNullableBoolean(rawEnabled);
	}

	@Override
	public String toString() {
		// The mode is printed converted, while the status and the enabled flag are printed raw.
		return "SupportDataInfo{" + "mode='" + getMode() + '\'' + ", id='" + id + '\'' + ", rawTimestamp='" + rawTimestamp + '\'' + ", status='" + rawStatus + '\'' + ", enabled='"
				+ rawEnabled + '\'' + '}';
	}

	public enum Mode {
		NORMAL, MESH, UNKNOWN
	}

	public enum Status {
		UNKNOWN, OK, PREPARING, ERROR, CREATING
	}
}
