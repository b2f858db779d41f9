/*
 * Resolves a host name and returns its first IPv4 address in lookup order. It throws
 * UnknownHostException, quoting the name, when the name resolves only to other address types.
 */
package app.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public class Ipv4Resolver {

    public static InetAddress resolveIpv4(String dns) throws UnknownHostException {
        for (InetAddress addr : InetAddress.getAllByName(dns)) {
            if (addr instanceof Inet4Address) {
                return addr;
            }
        }
        throw new UnknownHostException(String.format(Locale.US, "No IPv4 address found for "
                + "\"%s\"", dns));
    }
}
