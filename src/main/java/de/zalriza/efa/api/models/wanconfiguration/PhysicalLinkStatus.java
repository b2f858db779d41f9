/*
 * Enumerates physical link states. Each one carries the display text that toString returns, so UP
 * prints as Up.
 */
package de.zalriza.efa.api.models.wanconfiguration;

public enum PhysicalLinkStatus {
	DOWN("Down"),
	INITIALIZING("Initializing"),
	UNAVAILABLE("Unavailable"),
	UP("Up");

	private final String name;

	PhysicalLinkStatus(String name) {
		this.name = name;
	}

	@Override
    public String toString() {
		return name;
	}
}
