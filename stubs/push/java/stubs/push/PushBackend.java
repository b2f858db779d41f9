// Stand-in for the push backend (the relay the app registers with): answers the app's registration calls on 127.0.0.1 and makes the pushes the backend would send.
package stubs.push;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1 with the key whose certificate the app bundles (res/raw/acm_relay_certificate,
 * CN=127.0.0.1), so the app's pinned relay client (avm.relay.TlsConfig) accepts it. Point the app at
 * it with {@code avm.relay.RelayClient.Companion.setBaseUrl(backend.url())}.
 * <ul>
 * <li>POST /Relay/RegisterApp: stores the app instance and queues the registration reply push
 * (address, password, token), sealed with the instance's secret as the backend does;</li>
 * <li>POST /Relay/RegisterApp/{address}: activation, digest login with that address and password;</li>
 * <li>PUT /Relay/{address}: new token of an activated app, digest login.</li>
 * </ul>
 * The queued pushes ({@link #takePushes()}) are the data maps the push service hands to the app's
 * MessagingService.
 */
public final class PushBackend {

    public static final String HOST = "127.0.0.1";
    private static final String REALM = "relay";
    private static final char[] SECRET = "relay-stand-in".toCharArray();

    /** One registered app instance. */
    public static final class App {
        public final String secret;
        public final String address;
        public final String password;
        public final String appToken;
        public volatile String pushToken;
        public volatile boolean activated;

        App(String secret, String address, String password, String appToken, String pushToken) {
            this.secret = secret;
            this.address = address;
            this.password = password;
            this.appToken = appToken;
            this.pushToken = pushToken;
        }
    }

    private final HttpsServer server;
    private final Map<String, App> apps = new LinkedHashMap<>();
    private final List<Map<String, String>> pushes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public static PushBackend start() throws IOException {
        return new PushBackend(0);
    }

    private PushBackend(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 20);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "https://" + HOST + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<App> apps() {
        return new ArrayList<>(apps.values());
    }

    /** The pushes made since the last call, oldest first. */
    public synchronized List<Map<String, String>> takePushes() {
        List<Map<String, String>> out = new ArrayList<>(pushes);
        pushes.clear();
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("POST") && path.equals("/Relay/RegisterApp")) {
                register(JsonParser.parseString(body).getAsJsonObject());
                send(ex, 200, "");
            } else if (method.equals("POST") && path.startsWith("/Relay/RegisterApp/")) {
                App app = login(ex, path.substring("/Relay/RegisterApp/".length()));
                if (app != null) {
                    app.activated = true;
                    send(ex, 200, "");
                }
            } else if (method.equals("PUT") && path.startsWith("/Relay/")) {
                App app = login(ex, path.substring("/Relay/".length()));
                if (app != null) {
                    app.pushToken = JsonParser.parseString(body).getAsJsonObject().get("appToken").getAsString();
                    send(ex, 200, "");
                }
            } else {
                send(ex, 404, "");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "");
        } finally {
            ex.close();
        }
    }

    private synchronized void register(JsonObject request) {
        String secret = request.get("secret").getAsString();
        App app = new App(secret, "app" + (apps.size() + 1), token(), token(), request.get("appToken").getAsString());
        apps.put(app.address, app);
        JsonObject reply = new JsonObject();
        reply.addProperty("appToken", app.appToken);
        reply.addProperty("appAvmAddress", app.address);
        reply.addProperty("appAvmPassword", app.password);
        pushes.add(seal(secret, "{\"enc\":\"A256GCM\"}", "", reply.toString()));
    }

    private String token() {
        return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
    }

    // ---- digest login (RFC 2617, qop=auth, MD5), as the app's okhttp-digest authenticator answers it

    private App login(HttpExchange ex, String address) throws IOException {
        App app;
        synchronized (this) {
            app = apps.get(address);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (app != null && auth != null && auth.startsWith("Digest ")) {
            Map<String, String> p = new HashMap<>();
            Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]+))").matcher(auth.substring(7));
            while (m.find()) {
                p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
            String ha1 = md5(p.get("username") + ":" + REALM + ":" + app.password);
            String ha2 = md5(ex.getRequestMethod() + ":" + p.get("uri"));
            String expected = md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2);
            if (address.equals(p.get("username")) && expected.equals(p.get("response"))) {
                return app;
            }
        }
        ex.getResponseHeaders().set("WWW-Authenticate",
                "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + UUID.randomUUID() + "\", algorithm=MD5");
        send(ex, 401, "");
        return null;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- push payloads: compact JWE parts (A256GCM, key SHA-256 of the secret, AAD "protected[.aad]")

    /**
     * A push data map sealed with {@code secret}; {@code aadJson} empty for the app registration
     * reply, the box's AAD ({"v":..,"s":sender id,"e":event}) for box messages.
     */
    public static Map<String, String> seal(String secret, String protectedJson, String aadJson, String plaintext) {
        try {
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String prot = b64.encodeToString(protectedJson.getBytes(StandardCharsets.UTF_8));
            String aad = aadJson.isEmpty() ? "" : b64.encodeToString(aadJson.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD((aad.isEmpty() ? prot : prot + "." + aad).getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            Map<String, String> data = new LinkedHashMap<>();
            data.put("protected", prot);
            if (!aad.isEmpty()) {
                data.put("aad", aad);
            }
            data.put("iv", b64.encodeToString(iv));
            data.put("ciphertext", b64.encodeToString(java.util.Arrays.copyOfRange(sealed, 0, sealed.length - 16)));
            data.put("tag", b64.encodeToString(java.util.Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length)));
            return data;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static SSLContext ssl() throws IOException {
        try (InputStream in = Files.newInputStream(keyStoreFile())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, SECRET);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, SECRET);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** stubs/push/relay-stand-in.p12, found from the working directory (the worktree root or build/app). */
    private static Path keyStoreFile() {
        for (Path dir = Path.of("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path file = dir.resolve("stubs/push/relay-stand-in.p12");
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        throw new IllegalStateException("stubs/push/relay-stand-in.p12 not found");
    }
}
