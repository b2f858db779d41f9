/*
 * Receives SSDP NOTIFY multicasts and passes each valid alive, update or bye-bye announcement to
 * the NotifyHandlers registered for its notification type. It is a single shared instance.
 * SsdpListener starts it when the first handler is added: createSocket joins the multicast group,
 * the base class's daemon thread calls handlePacket for every datagram, and closeMulticastSocket
 * runs when the listener stops. A packet is dispatched only if its LOCATION host resolves to the
 * IPv4 address that sent it. The handler map is read under the lock shared with the base class.
 */
package app.discovery;

import app.net.Ipv4Resolver;
import app.net.StringUtils;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.MulticastSocket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Locale;

/**
 * Listens for "NOTIFY" broadcasts from UPnP devices in the local network.
 */
class NotifyListener extends SsdpListener<NotifyHandler> {
    private static final NotifyListener INSTANCE = new NotifyListener();

    private NotifyListener() {
    }

    static NotifyListener getInstance() {
        return INSTANCE;
    }

    @Override
    protected MulticastSocket createSocket(InetAddress broadcastAddress) throws IOException {
        MulticastSocket s = null;
        try {
            s = new MulticastSocket(1900);
            // The 250 ms timeout makes receive() return regularly, so the base class loop can
            // notice that it has been stopped.
            s.setSoTimeout(250);
            s.joinGroup(getAddress());
            return s;
        } catch (Exception e) {
            // If binding, setting the timeout or joining the group fails, the half-built socket is
            // closed before the exception is rethrown.
            if (s != null) {
                s.close();
            }
            throw e;
        }
    }

    @Override
    protected void closeMulticastSocket(MulticastSocket socket) {
        try {
            // Failures to leave the group are ignored so that the finally block still closes the
            // socket.
            socket.leaveGroup(getAddress());
        } catch (Exception e) {
            // ignore
        } finally {
            socket.close();
        }
    }

    @Override
    protected void handlePacket(DatagramPacket packet) {
        InetAddress senderIp = packet.getAddress();
        // Only the received length is decoded, because the packet buffer is reused across receives
        // and may still hold bytes from a longer earlier message.
        String data = new String(packet.getData(), packet.getOffset(), packet.getLength());
        boolean available = true;
        String serviceType = null;
        URL device;
        String usn;
        String udn;
        String cacheControl;
        String server;
        try {
            SsdpMessage message = new SsdpMessage(data);
            String firstLine = message.getStartLine();
            if (firstLine != null && firstLine.startsWith("NOTIFY * HTTP/1.1")) {
                // The NTS value is lower-cased, so "SSDP:ALIVE" matches as well.
                String nts = message.getHeader("nts").trim().toLowerCase(Locale.US);
                if ("ssdp:alive".equals(nts) || "ssdp:update".equals(nts)) {
                    // "NT" means notification type, here, "service type"
                    serviceType = message.getHeader("nt").trim();
                } else if ("ssdp:byebye".equals(nts)) {
                    // "NT" means notification type, here, "service type"
                    serviceType = message.getHeader("nt").trim();
                    available = false;
                }
            }
            // Any start line other than NOTIFY, or an unknown NTS value, leaves serviceType null,
            // and the packet is dropped without being logged.
            if (StringUtils.isEmpty(serviceType)) {
                // not a message with usable data
                return;
            }
            String locationString = message.getHeader("location");
            // the given data can be an IP or hostname
            try {
                device = new URL(locationString);
                // resolve the location host to compare it with the sender IP
                InetAddress resolvedDeviceIp = Ipv4Resolver.resolveIpv4(device.getHost());
                // A packet whose location host resolves to a different address than its sender is
                // rejected and logged, not dispatched.
                if (!senderIp.equals(resolvedDeviceIp)) {
                    throw new IllegalArgumentException("Notify message sender IP " +
                            senderIp + " does not match device description IP " + resolvedDeviceIp);
                }
            } catch (MalformedURLException | UnknownHostException e) {
                // These exceptions are rewrapped so that the outer catch logs the message and
                // skips it.
                throw new IllegalArgumentException("HTTP field location is not a valid URL", e);
            }
            usn = message.getHeader("usn");
            cacheControl = message.getHeaderAttribute("Cache-Control", "max-age");
            server = message.getHeader("server");
            int delimPos = usn.indexOf("::");
            // For example, "uuid:abc::urn:x" gives the udn "uuid:abc". Without "::" the whole USN
            // is used.
            udn = delimPos != -1 ? usn.substring(0, delimPos) : usn;
        } catch (IllegalArgumentException e) {
            logError("Skipping SSDP message " + data, e);
            return;
        }
        // Handlers are looked up by exact match on the NT value. The callbacks run on the receiver
        // thread while it holds the lock, so the handler sets cannot change during iteration.
        synchronized (lock) {
            HashSet<NotifyHandler> hs = handlers.get(serviceType);
            if (hs != null) {
                for (NotifyHandler handler : hs) {
                    if (available) {
                        handler.onDeviceFound(usn, udn, serviceType, cacheControl, device, server);
                    } else {
                        handler.onByeBye(usn, udn, serviceType, cacheControl, device, server);
                    }
                }
            }
        }
    }
}
