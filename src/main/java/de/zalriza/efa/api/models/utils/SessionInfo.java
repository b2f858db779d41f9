/*
 * Reads optional SID, Challenge and BlockTime from a SessionInfo element, ignoring other content,
 * and judges login state from the SID alone.
 */
package de.zalriza.efa.api.models.utils;

import app.net.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SessionInfo", strict = false)
public class SessionInfo {

    @Element(required = false, name = "SID")
    private String sid;
    @Element(required = false, name = "Challenge")
    private String challenge;
    @Element(required = false, name = "BlockTime")
    private int blockTime;

    public SessionInfo() {
    }

    public boolean isNotLoggedIn() {
        // equals is reached only when isEmpty is false; matching the fixed literal also counts as
        // not logged in.
        return StringUtils.isEmpty(this.sid) || this.sid.equals("0000000000000000");
    }

}
