/*
 * Lists WAN access types, each with the text that toString returns. Several pairs, such as CABLE
 * and CABLE_ALT or FIBER and FIBER_ALT, differ only in whether that text carries the X_AVM-DE_
 * prefix.
 */
package de.zalriza.efa.api.models.wanconfiguration;

public enum WanAccessType {
	CABLE("X_AVM-DE_Cable"),

	DSL("DSL"),

	ETHERNET("Ethernet"),

	FIBER("X_AVM-DE_Fiber"),

	LTE("X_AVM-DE_LTE"),

	UMTS("X_AVM-DE_UMTS"),

	CABLE_ALT("Cable"),

	POTS("POTS"),

	OTHER("Other"),

	ATA("ATA"),

	USB_TETHERING("USB-Tethering"),

	LTE_ALT("LTE"),

	SERIAL("Serial"),

	WLAN("WLAN"),

	ISDN("ISDN"),

	IP_CLIENT("IP-Client"),

	FIBER_ALT("Fiber"),

	/**
	 * The only entry whose text is all lowercase.
	 */
	UNKNOWN("unknown");

	private final String name;

	WanAccessType(String name) {
		this.name = name;
	}

	@Override
    public String toString() {
		return name;
	}
}
