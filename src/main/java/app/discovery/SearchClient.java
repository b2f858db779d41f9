/*
 * Sends SSDP M-SEARCH requests to the multicast group and receives the unicast replies on the same
 * socket. Each reply is checked and passed to the SearchResultHandlers registered for its ST
 * value. It is a single shared instance. As with NotifyListener, SsdpListener creates the socket
 * when the first handler is added and runs handlePacket on its daemon thread. sendSearch sends
 * through that same socket, so a search goes out only while the listener is running.
 */
package app.discovery;

import app.net.Ipv4Resolver;
import app.net.StringUtils;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.MulticastSocket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;

/**
 * Search for UPnP devices in the local network.
 */
class SearchClient extends SsdpListener<SearchResultHandler> {

    private static final SearchClient INSTANCE = new SearchClient();

    private SearchClient() {
    }

    static SearchClient getInstance() {
        return INSTANCE;
    }

    @Override
    protected MulticastSocket createSocket(InetAddress broadcastAddress) throws IOException {
        MulticastSocket s = null;
        try {
            // No port is given, so an ephemeral port is used. Devices reply to that port, and the
            // socket joins no group.
            s = new MulticastSocket();
            s.setBroadcast(true);
            // The TTL of 4 limits how many router hops the multicast request may cross.
            s.setTimeToLive(4); // only relevant for multicast
            // wake up every 250 ms to check if thread was stopped
            s.setSoTimeout(250);
            return s;
        } catch (Exception e) {
            if (s != null) {
                s.close();
            }
            throw e;
        }
    }

    @Override
    protected void closeMulticastSocket(MulticastSocket socket) {
        // The socket never joined a group, so closing it is enough.
        socket.close();
    }

    @Override
    protected void handlePacket(DatagramPacket packet) {
        InetAddress senderIp = packet.getAddress();
        String data = new String(packet.getData(), packet.getOffset(), packet.getLength());
        String serviceType = null;
        URL device;
        String usn;
        String udn;
        String cacheControl;
        String server;
        try {
            SsdpMessage message = new SsdpMessage(data);
            String firstLine = message.getStartLine();
            // Only search replies are accepted. NOTIFY traffic is handled by NotifyListener on
            // port 1900 instead.
            if (firstLine != null && firstLine.startsWith("HTTP/1.1 200 OK")) {
                // "ST" means search target, here, "service type"
                serviceType = message.getHeader("st").trim();
            }
            // Any packet without a 200 OK start line or an ST value ends here without being
            // logged.
            if (StringUtils.isEmpty(serviceType)) {
                // skip every packet that is no search reply
                return;
            }
            String locationString = message.getHeader("location");
            // the given data can be an IP or hostname
            try {
                device = new URL(locationString);
                // resolve the location host to compare it with the sender IP
                InetAddress resolvedDeviceIp = Ipv4Resolver.resolveIpv4(device.getHost());
                // Replies whose location host resolves to an address other than the sender's are
                // logged and skipped.
                if (!senderIp.equals(resolvedDeviceIp)) {
                    throw new IllegalArgumentException("Discovery message sender IP " +
                            senderIp + " does not match device description IP " + resolvedDeviceIp);
                }
            } catch (MalformedURLException | UnknownHostException e) {
                throw new IllegalArgumentException("HTTP field location is not a valid URL", e);
            }
            // Unique Service Name: "unique identifier for the advertisement"
            usn = message.getHeader("usn");
            cacheControl = message.getHeaderAttribute("Cache-Control", "max-age");
            server = message.getHeader("server");
            int delimPos = usn.indexOf("::");
            // A USN such as "uuid:abc::urn:x" yields the udn "uuid:abc". A USN without "::" is
            // used whole.
            udn = delimPos != -1 ? usn.substring(0, delimPos) : usn;
        } catch (IllegalArgumentException e) {
            logError("Skipping SSDP message " + data, e);
            return;
        }
        // Lookup is by exact ST string, so a reply is dispatched only if its ST equals the string
        // a handler was added under.
        synchronized (lock) {
            HashSet<SearchResultHandler> hs = handlers.get(serviceType);
            if (hs != null) {
                for (SearchResultHandler handler : hs) {
                    handler.onDeviceFound(usn, udn, serviceType, cacheControl, device, server);
                }
            }
        }
    }

    /**
     * Builds one M-SEARCH for the given type and sends it to the group address resolved at
     * startup. MX: 1 asks devices to answer within one second.
     */
    void sendSearch(String serviceType) throws IOException {
        StringBuilder searchMsg = new StringBuilder();
        searchMsg.append("M-SEARCH * HTTP/1.1\r\n");
        searchMsg.append("HOST: 239.255.255.250:1900\r\n");
        searchMsg.append("MAN: \"ssdp:discover\"\r\n");
        searchMsg.append("MX: 1\r\n");
        searchMsg.append("ST: ").append(serviceType).append("\r\n");
        searchMsg.append("\r\n");
        // The request is encoded with the platform default charset.
        byte[] searchRequest = searchMsg.toString().getBytes();
        DatagramPacket packet = new DatagramPacket(searchRequest, searchRequest.length,
                new InetSocketAddress(getAddress(), 1900));
        // The socket is read under the lock because the receiver thread may clear it when it
        // stops. If the socket is null, the search is silently not sent.
        synchronized (lock) {
            DatagramSocket s = getSocket();
            if (s != null) {
                s.send(packet);
            }
        }
    }
}
