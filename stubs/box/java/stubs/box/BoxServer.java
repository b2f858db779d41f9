// Stand-in for the home gateway box: a small HTTP/HTTPS server on 127.0.0.1, written from the app's own client classes and models.
package stubs.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 only, on the ports the app's clients compose (notes/hosts.md 1.1):
 * <ul>
 * <li>{@link #httpPort()} (80, http): /login_sid.lua (SessionApi), /jason_boxinfo.xml;</li>
 * <li>{@link #descPort()} (49000, http and https on one port): the description files
 * (LocalSoapClient, BoxApiClient, Tr64DescriptionLoader) and the SOAP calls of the setup client
 * that is built with port 49000 before it knows the security port (QuadeTixClient);</li>
 * <li>{@link #tlsPort()} (443, https): homeautoswitch.lua and the REST API (RetrofitServiceLocator,
 * RetrofitClient use local port 443 for firmware &gt;= 7.10), /cgi-bin/firmwarecfg (SupportDataDownload);</li>
 * <li>{@link #securePort()} (49443, https): the port GetSecurityPort reports; TR-064 SOAP with
 * digest login (RemoteSoapClient).</li>
 * </ul>
 * Every port answers every path; a port of 0 picks a free one.
 */
public final class BoxServer {

    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 80;
    public static final int DESC_PORT = 49000;
    public static final int TLS_PORT = 443;
    public static final int SECURE_PORT = 49443;
    /** The secret the box gives the app for its push messages (SetAppMessageReceiver) and seals them with. */
    public static final String PUSH_SECRET = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";

    private static SSLContext sslContext;

    private final BoxState state;
    private final Tr064 tr064;
    private final Lua lua;
    private final Rest rest;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "box-stand-in");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private volatile HttpsServer tls;
    private volatile HttpsServer secure;
    private HttpServer descHttp;
    private volatile HttpsServer descHttps;
    private ServerSocket descFront;
    private Ssdp ssdp;
    private volatile boolean running = true;
    /**
     * The request log (system property box.log): "true" writes it to the process's standard error stream of its own,
     * which the app's muting of System.out/err (its box client's logger) doesn't reach; another value names a file
     * it is added to; none: no log.
     */
    private final PrintStream log;

    /** Starts on the app's fixed ports with the shared data file. */
    public static BoxServer start() throws IOException {
        return start(HTTP_PORT, DESC_PORT, TLS_PORT, SECURE_PORT, BoxState.defaultFile());
    }

    public static BoxServer start(int httpPort, int descPort, int tlsPort, int securePort, Path stateFile) throws IOException {
        BoxServer server = new BoxServer(BoxState.load(stateFile));
        try {
            server.listen(httpPort, descPort, tlsPort, securePort);
        } catch (IOException e) {
            server.stop(); // a port in use: release the ones already bound
            throw e;
        }
        return server;
    }

    private BoxServer(BoxState state) throws IOException {
        String to = System.getProperty("box.log");
        this.log = to == null || to.equalsIgnoreCase("false") ? null : new PrintStream(
                to.equalsIgnoreCase("true") ? new FileOutputStream(FileDescriptor.err) : new FileOutputStream(to, true), true, StandardCharsets.UTF_8);
        this.state = state;
        this.tr064 = new Tr064(this, state);
        this.lua = new Lua(state);
        this.rest = new Rest(state);
    }

    private void listen(int httpPort, int descPort, int tlsPort, int securePort) throws IOException {
        InetAddress loopback = InetAddress.getByName(HOST);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        tls = HttpsServer.create(new InetSocketAddress(loopback, tlsPort), 50);
        secure = HttpsServer.create(new InetSocketAddress(loopback, securePort), 50);
        descHttp = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        descHttps = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        descFront = new ServerSocket(descPort, 50, loopback);
        for (HttpServer s : new HttpServer[]{http, tls, secure, descHttp, descHttps}) {
            if (s instanceof HttpsServer) {
                ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ssl()));
            }
            s.createContext("/", this::handle);
            s.setExecutor(executor);
            s.start();
        }
        executor.execute(this::acceptDesc);
        ssdp = Ssdp.start(this);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int descPort() {
        return descFront.getLocalPort();
    }

    public int tlsPort() {
        return tls.getAddress().getPort();
    }

    /** The TR-064 HTTPS port, as GetSecurityPort reports it. */
    public int securePort() {
        return secure.getAddress().getPort();
    }

    public String host() {
        return HOST;
    }

    public BoxState state() {
        return state;
    }

    /** The box user of the data file (the one the setup logs in with). */
    public String user() {
        return state.user();
    }

    public String password() {
        return state.password();
    }

    public void stop() {
        running = false;
        if (ssdp != null) ssdp.stop();
        try {
            if (descFront != null) {
                descFront.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (HttpServer s : new HttpServer[]{http, tls, secure, descHttp, descHttps}) {
            if (s != null) {
                s.stop(0);
            }
        }
        executor.shutdownNow();
    }

    // ---- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            String soapAction = ex.getRequestHeaders().getFirst("SOAPACTION");
            if (log != null) {
                log.println("box: " + method + " " + ex.getLocalAddress().getPort() + " " + ex.getRequestURI()
                        + (soapAction == null ? "" : " " + soapAction));
            }
            if (method.equals("POST") && soapAction != null) {
                tr064.soap(ex, soapAction);
            } else if ((method.equals("GET") || method.equals("HEAD")) && tr064.describe(ex, path)) {
                return;
            } else if (path.equals("/login_sid.lua")) {
                lua.sessionInfo(ex, q);
            } else if (path.equals("/jason_boxinfo.xml")) {
                lua.boxInfo(ex);
            } else if (path.equals("/cgi-bin/firmwarecfg") && method.equals("POST")) {
                lua.firmwareCfg(ex);
            } else if (path.equals("/webservices/homeautoswitch.lua")) {
                lua.command(ex, q);
            } else if (path.startsWith(Rest.PREFIX)) {
                rest.handle(ex, path, q);
            } else {
                send(ex, 404, "text/plain", "Not Found\n");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Internal Server Error\n");
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A valid session id, or a bearer token naming a known user (RetrofitServiceLocator with a username). */
    static boolean loggedIn(BoxState state, HttpExchange ex, String sid) {
        if (state.isSid(sid)) {
            return true;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") && state.passwordOf(auth.substring(7).trim()) != null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- port 49000: plain HTTP and TLS on one port

    private void acceptDesc() {
        while (running) {
            try {
                Socket client = descFront.accept();
                executor.execute(() -> forward(client));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** Peeks the first byte (0x16 = TLS handshake) and relays the connection to the matching server. */
    private void forward(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            int port = first == 0x16 ? descHttps.getAddress().getPort() : descHttp.getAddress().getPort();
            try (Socket inner = new Socket(HOST, port)) {
                inner.getOutputStream().write(first);
                executor.execute(() -> pump(in, inner));
                pump(inner.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // connection gone
        }
    }

    private static void pump(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // one side closed
        }
    }

    // ---- TLS: a self-signed RSA certificate for 127.0.0.1, made once by the JDK's keytool

    static synchronized SSLContext ssl() throws IOException {
        if (sslContext == null) {
            sslContext = context(new File(System.getProperty("java.io.tmpdir"), "box-stand-in-rsa.p12"));
        }
        return sslContext;
    }

    /**
     * Presents a new certificate (a new key pair) from now on, as a box whose certificate was renewed: its HTTPS
     * listeners restart with it on their ports; the state stays.
     */
    public synchronized void renewCertificate() throws IOException {
        File store = File.createTempFile("box-stand-in-renewed", ".p12");
        store.delete();
        SSLContext renewed = context(store);
        store.delete();
        tls = restart(tls, renewed);
        secure = restart(secure, renewed);
        descHttps = restart(descHttps, renewed);
    }

    private HttpsServer restart(HttpsServer old, SSLContext context) throws IOException {
        old.stop(0);
        HttpsServer s = HttpsServer.create(old.getAddress(), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(context));
        s.createContext("/", this::handle);
        s.setExecutor(executor);
        s.start();
        return s;
    }

    /** The key store file, made by keytool when it is missing, as a server context. */
    private static SSLContext context(File store) throws IOException {
        char[] secret = "box-stand-in".toCharArray();
        try {
            if (!store.isFile()) {
                String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
                Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "box", "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOST,
                        "-ext", "SAN=IP:" + HOST + ",DNS:localhost", "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", new String(secret), "-keypass", new String(secret),
                        "-noprompt").redirectErrorStream(true).start();
                String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed: " + output);
                }
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, secret);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, secret);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Runs the stand-in until the process ends. Ports: system properties box.httpPort, box.descPort,
     * box.tlsPort, box.securePort; data file: box.state or the first argument.
     */
    public static void main(String[] args) throws Exception {
        Path file = args.length > 0 ? Path.of(args[0]) : BoxState.defaultFile();
        BoxServer s = start(Integer.getInteger("box.httpPort", HTTP_PORT), Integer.getInteger("box.descPort", DESC_PORT),
                Integer.getInteger("box.tlsPort", TLS_PORT), Integer.getInteger("box.securePort", SECURE_PORT), file);
        System.out.println("box stand-in on " + HOST + ": http " + s.httpPort() + ", desc " + s.descPort()
                + ", tls " + s.tlsPort() + ", tr-064 " + s.securePort() + "; user " + s.user() + " / " + s.password());
        Thread.currentThread().join();
    }
}
