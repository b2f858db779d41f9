/*
 * Maps beacon security type text to enum constants and back. fromListString splits comma-separated
 * text and passes each piece to fromString. fromString matches exact, case-sensitive text and
 * falls back to UNKNOWN. toString returns the same text that fromString accepts.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import java.util.ArrayList;
import java.util.List;

import app.net.StringUtils;

public enum BeaconType {
	NONE("None"),

	BASIC("Basic"),

	WPA("WPA"),

	TYPE_11i("11i"),

	WPA_AND_TYPE_11i("WPAand11i"),

	WPA3("WPA3"),

	WPA3_AND_TYPE_11i("11iandWPA3"),

	OWE_TRANS("OWETrans"),

	OWE("OWE"),

	UNKNOWN("Unknown");

	private final String name;

	BeaconType(String name) {
		this.name = name;
	}

	public static List<BeaconType> fromListString(String possibleBeaconTypes) {
		List<BeaconType> beaconTypes = new ArrayList<>();

		// Input that StringUtils.isEmpty accepts produces an empty list instead of an error.
		if (!StringUtils.isEmpty(possibleBeaconTypes)) {
			// Pieces are not trimmed. "WPA, 11i" gives [WPA, UNKNOWN], because " 11i" keeps its
			// leading space.
			String[] values = possibleBeaconTypes.split(",");

			for (String value : values) {
				beaconTypes.add(fromString(value));
			}
		}

		return beaconTypes;
	}

	public static BeaconType fromString(String value) {
		// value must not be null, because a switch on a null String throws NullPointerException.
		switch (value) {
			case "None": return NONE;
			case "Basic": return BASIC;
			case "WPA": return WPA;
			case "11i": return TYPE_11i;
			case "WPAand11i": return WPA_AND_TYPE_11i;
			case "WPA3": return WPA3;
			case "11iandWPA3": return WPA3_AND_TYPE_11i;
			case "OWETrans": return OWE_TRANS;
			case "OWE": return OWE;
			// Any other text falls through to here, including a different case, so "wpa" gives
			// UNKNOWN.
			default: return UNKNOWN;
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
