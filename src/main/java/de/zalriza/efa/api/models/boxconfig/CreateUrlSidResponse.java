package de.zalriza.efa.api.models.boxconfig;

import app.net.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_CreateUrlSIDResponse", strict = false)
public class CreateUrlSidResponse {

	@Element(name = "NewX_AVM-DE_UrlSID", required = false)
	private String sid = "0000000000000000";

	public String getSid() {
		// Remove "sid="
		if (sid == null) {
			return "";
		} else {
			// Strips every "sid=" occurrence, so a value like "sid=abc" yields "abc".
			return sid.replaceAll("sid=", "");
		}
	}

	/** True if the SID is empty or the all-zero SID. */
	public boolean isSidValid() {
		// Returns true for an empty, null or all-zero SID, not for a usable one; callers must read
		// it that way.
		return (StringUtils.isEmpty(sid) || sid.equals("0000000000000000"));
	}
}
