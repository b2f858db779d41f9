/*
 * Maps the time information reply: two NTP server names and the current local time, all as
 * optional raw strings with no parsing. toString is the only output.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoResponse", strict = false)
public class GetTimeInfoResponse {

	@Element(name = "NewNTPServer1", required = false)
	private String ntpServer1;

	@Element(name = "NewNTPServer2", required = false)
	private String ntpServer2;

	@Element(name = "NewCurrentLocalTime", required = false)
	private String currentLocalTime;

	@Override
	public String toString() {
		return "GetTimeInfoResponse{" + "ntpServer1='" + ntpServer1 + '\'' + "ntpServer2='" + ntpServer2 + '\'' + "currentLocalTime='" + currentLocalTime + '\'' + '}';
	}
}
