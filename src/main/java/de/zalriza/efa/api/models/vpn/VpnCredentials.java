/*
 * Declares a public VPN credentials type that has no fields and no methods of its own.
 */
package de.zalriza.efa.api.models.vpn;

public class VpnCredentials {}
