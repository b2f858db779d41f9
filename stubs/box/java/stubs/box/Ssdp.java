// Stand-in for the box's UPnP discovery (SSDP): answers the app's M-SEARCH (app/discovery SearchClient) as a box on the
// phone's network does, while the phone is on it.
package stubs.box;

import de.zalriza.efa.core.soap.scpd.SoapDescDefaults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;

/**
 * Receives the searches sent to the SSDP group (239.255.255.250:1900, joined on the host's multicast interface, where
 * the app's searches go out) and answers each search target whose description the box serves (tr64desc.xml,
 * igddesc.xml, as SoapDescDefaults names them) with ST, LOCATION (that description on 127.0.0.1:49000), USN (the box's
 * UDN and the target), SERVER and Cache-Control, sent from 127.0.0.1: SearchClient takes an answer only from
 * LOCATION's host. Only while the phone is on the box's network ({@link #phoneOnNetwork}, which the phone stand-in
 * sets as it joins and leaves it) do its searches reach the box. A host without a multicast interface can't join the
 * group: there the box is found by its address only.
 */
public final class Ssdp {
    private static final String GROUP = "239.255.255.250";
    private static final int PORT = 1900;
    /** The description files that Tr064 serves. */
    private static final Set<String> DESCRIBED = Set.of("/tr64desc.xml", "/igddesc.xml");

    /** Whether the phone is on the box's network (Wi-Fi or cable): only then do its searches reach the box. */
    public static volatile boolean phoneOnNetwork;

    private final BoxState state;
    private final MulticastSocket group;
    private final DatagramSocket sender;

    private Ssdp(BoxState state, MulticastSocket group, DatagramSocket sender) {
        this.state = state;
        this.group = group;
        this.sender = sender;
    }

    /** Starts answering for the box on its fixed description port; null where the group can't be joined (or port 1900 bound). */
    static Ssdp start(BoxServer server) {
        if (server.descPort() != BoxServer.DESC_PORT) return null; // LOCATION names port 49000, as the app reads it
        phoneOnNetwork = false; // a box just started: the phone joins its network later
        MulticastSocket group = null;
        try {
            group = new MulticastSocket(null);
            group.setReuseAddress(true); // the app's NotifyListener binds port 1900 too
            group.bind(new InetSocketAddress(InetAddress.getByName(GROUP), PORT));
            group.joinGroup(new InetSocketAddress(InetAddress.getByName(GROUP), 0), null);
            Ssdp ssdp = new Ssdp(server.state(), group, new DatagramSocket(new InetSocketAddress(BoxServer.HOST, 0)));
            Thread t = new Thread(ssdp::receive, "box-stand-in-ssdp");
            t.setDaemon(true);
            t.start();
            return ssdp;
        } catch (IOException e) {
            if (group != null) group.close();
            return null;
        }
    }

    void stop() {
        group.close();
        sender.close();
    }

    private void receive() {
        byte[] buffer = new byte[2048];
        while (!group.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                group.receive(packet);
                String target = searchTarget(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (target != null && phoneOnNetwork) answer(target, packet);
            } catch (IOException e) {
                // closed (stop), or one answer not sent: the next search comes
            }
        }
    }

    /** The ST of an M-SEARCH ("ssdp:discover"), null for any other message (the app's own NOTIFY listener's traffic). */
    private static String searchTarget(String message) {
        String[] lines = message.split("\r?\n");
        if (!lines[0].trim().startsWith("M-SEARCH * HTTP/1.1")) return null;
        String target = null;
        boolean discover = false;
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon <= 0) continue;
            String name = line.substring(0, colon).trim().toLowerCase(Locale.US);
            String value = line.substring(colon + 1).trim();
            if (name.equals("st")) target = value;
            if (name.equals("man")) discover = value.equals("\"ssdp:discover\"");
        }
        return discover ? target : null;
    }

    private void answer(String target, DatagramPacket search) throws IOException {
        URL location = SoapDescDefaults.buildUrl(BoxServer.HOST, target, null);
        if (location == null || !DESCRIBED.contains(location.getPath())) return;
        String answer = "HTTP/1.1 200 OK\r\n"
                + "CACHE-CONTROL: max-age=1800\r\n"
                + "EXT:\r\n"
                + "LOCATION: " + location + "\r\n"
                + "SERVER: Stand-in UPnP/1.0 " + state.box("modelName") + " " + state.box("softwareVersion") + "\r\n"
                + "ST: " + target + "\r\n"
                + "USN: " + state.box("udn") + "::" + target + "\r\n"
                + "\r\n";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        sender.send(new DatagramPacket(bytes, bytes.length, search.getSocketAddress()));
    }
}
