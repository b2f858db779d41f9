package app.discovery;

import app.net.Ipv4Resolver;
import app.net.StringUtils;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import core.Logger;

/**
 * Base class of the SSDP listeners, receiving packets on a daemon thread.
 */
abstract class SsdpListener<ResultHandler> implements Runnable {

    /**
     * Maps a search or notification type to its handlers; a key is removed once its set becomes
     * empty, and every access is guarded by lock.
     */
    protected HashMap<String, HashSet<ResultHandler>> handlers = new HashMap<>();
    protected final Object lock = new Object();
    private volatile boolean running = false;
    private MulticastSocket socket = null;
    private InetAddress address = null;
    private DatagramPacket packet;
    private Logger logger;

    protected SsdpListener() {
        // Replies longer than 2048 bytes are cut to the buffer size, because the packet is reused
        // for every receive.
        byte[] buffer = new byte[2048];
        // create the packet without an address
        packet = new DatagramPacket(buffer, buffer.length);
    }

    protected abstract MulticastSocket createSocket(InetAddress broadcastAddress) throws IOException;

    protected abstract void closeMulticastSocket(MulticastSocket socket);

    protected abstract void handlePacket(DatagramPacket packet);

    private void closeSocket(MulticastSocket s) {
        synchronized (lock) {
            if (s != null) {
                log("call onCloseMulticastSocket() with " + s);
                closeMulticastSocket(s);
                // mark as closed, unless a restart has given the listener another socket
                if (socket == s) {
                    socket = null;
                }
            }
        }
    }

    /**
     * Starting the listener before registering means a failed start throws before the handler is
     * stored.
     */
    void addHandler(ResultHandler handler, String target) throws IOException {
        synchronized (lock) {
            if (!running) {
                startListening();
            }
            // Adding the same handler twice for one target keeps a single entry, because the
            // handlers are held in a set.
            handlers.computeIfAbsent(target, k -> new HashSet<>())
                    .add(handler);
        }
    }

    void setLogger(Logger logger) {
        this.logger = logger;
    }

    void removeHandler(ResultHandler handler) {
        synchronized (lock) {
            // remove handler for all keys
            Set<String> keys = handlers.keySet();
            // Iterates over a copy of the keys because removeHandlerForKey may remove keys from
            // the map during the loop.
            String[] keyArray = handlers.keySet().toArray(new String[keys.size()]);
            for (String key : keyArray) {
                removeHandlerForKey(handler, key);
            }
        }
    }

    void removeHandlerForKey(ResultHandler handler, String target) {
        synchronized (lock) {
            HashSet<ResultHandler> hs = handlers.get(target);
            if (hs != null) {
                // remove handler if found
                hs.remove(handler);
                if (hs.isEmpty()) {
                    // remove the key once no handler is left
                    handlers.remove(target);
                }
            }
            // Stops the thread once no target has a handler left; this is checked even when the
            // target was unknown.
            if (handlers.isEmpty()) {
                stopRunning();
            }
        }
    }

    /**
     * Synchronized on this as well as lock, so two callers cannot start two threads for the same
     * listener.
     */
    private synchronized void startListening() throws IOException {
        if (running) {
            return;
        }
        if (address == null) {
            address = Ipv4Resolver.resolveIpv4("239.255.255.250");
            log("broadcast address is " + address);
        }
        try {
            synchronized (lock) {
                socket = createSocket(address);
            }
            // Daemon thread, so an idle listener does not keep the JVM alive.
            Thread t = new Thread(this, getClass().getSimpleName() + " demon");
            t.setDaemon(true);
            // the thread sets the running flag
            t.start();
            // wait for thread to start successfully
            while (!running) {
                // Busy-waits until run() sets running, so the caller returns only once the receive
                // loop has begun.
                Thread.yield();
            }
        } catch (Exception e) {
            // close socket created in createSocket if set
            closeSocket(socket);
            // Rethrows after closing, so running stays false and the next addHandler tries again.
            throw e;
        }
    }

    /**
     * The thread notices the cleared flag within one socket timeout and then closes the socket
     * itself.
     */
    private synchronized void stopRunning() {
        running = false;
    }

    protected InetAddress getAddress() {
        return address;
    }

    protected MulticastSocket getSocket() {
        return socket;
    }

    protected void log(String message) {
        if (logger != null) {
            logger.debug(message);
        }
    }

    protected void logError(String message, Exception e) {
        if (logger != null) {
            if (!StringUtils.isEmpty(message))
                logger.debug(message);
            logger.error(e);
        }
    }

    @Override
    public void run() {
        // The socket this thread was started with: a restart (stop, then a new start before this thread noticed the
        // stop) gives the listener a new socket and thread, so this thread ends and closes only its own socket.
        MulticastSocket own = socket;
        // Each thread receives into a packet of its own, sized like the listener's packet.
        int size = this.packet.getData().length;
        DatagramPacket packet = new DatagramPacket(new byte[size], size);
        running = true;
        while (running && own == socket) {
            try {
                own.receive(packet);
                handlePacket(packet);
            } catch (SocketTimeoutException e) {
                // Timeouts only let the loop re-check running; they are not errors.
                continue;
            } catch (IOException e) {
                // I/O errors are logged and the loop keeps receiving.
                logError("Failed service discovery listener", e);
            } catch (Exception e) {
                // the service will not receive further updates
                logError("Failed service discovery listener, exiting thread", e);
                running = false;
            }
        }
        // stop listening for changes
        closeSocket(own);
    }
}
