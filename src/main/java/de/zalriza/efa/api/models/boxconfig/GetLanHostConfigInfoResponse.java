/*
 * Maps the LAN host configuration reply: the DHCP flags as ints, and the address range, mask, DNS
 * servers, domain and routers as raw strings.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Without strict = false, the Simple XML default is strict, so a reply element with no field here
 * makes a strict read fail.
 */
@Root(name = "GetInfoResponse")
public class GetLanHostConfigInfoResponse {

	/**
	 * A missing DHCP flag leaves its int at 0 and cannot be told apart from an explicit 0.
	 */
	@Element(name = "NewDHCPServerEnable", required = false)
	private int dhcpServerEnable;

	@Element(name = "NewDHCPServerConfigurable", required = false)
	private int dhcpServerConfigurable;

	@Element(name = "NewDHCPRelay", required = false)
	private int dhcpRelay;

	@Element(name = "NewMinAddress", required = false)
	private String minAddress;

	@Element(name = "NewMaxAddress", required = false)
	private String maxAddress;

	@Element(name = "NewReservedAddresses", required = false)
	private String reservedAddresses;

	@Element(name = "NewSubnetMask", required = false)
	private String subnetMask;

	@Element(name = "NewDNSServers", required = false)
	private String dnsServers;

	@Element(name = "NewDomainName", required = false)
	private String domainName;

	@Element(name = "NewIPRouters", required = false)
	private String ipRouters;
}
