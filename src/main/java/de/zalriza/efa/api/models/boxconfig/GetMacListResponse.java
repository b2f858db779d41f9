/*
 * Maps the MAC list reply. The list is kept as one raw string and is never split into entries,
 * next to a counter of list changes.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMaclistResponse", strict = false)
public class GetMacListResponse {
	@Element(name = "NewMaclist", required = false)
	private String macListRaw;

	/**
	 * When this element is missing, the counter stays at 0.
	 */
	@Element(name = "NewMaclistChangeCounter", required = false)
	private int macListChangeCounter;

	public int getMacListChangeCounter() {
		return macListChangeCounter;
	}

	public String getMacListRaw() {
		return macListRaw;
	}

	@Override
	public String toString() {
		// Built through the getters, so it prints the same values that callers see.
		return "GetMacListResponse{" + "macListRaw='" + getMacListRaw() + '\'' + ", macListChangeCounter=" + getMacListChangeCounter() + '}';
	}
}
