// Stand-in for the home gateway box: TR-064 description files, SCPDs and SOAP actions (with digest login) the app's client classes call.
package stubs.box;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Services, action names and response elements come from the app's action and response models
 * (de/zalriza/efa/core/soap/tr064/actions, de/zalriza/efa/api/models). Dispatch is by the SOAPACTION
 * header (service type # action), so any control URL works; the described ones are /upnp/control/*.
 */
final class Tr064 {

    /** The vendor tag in the TR-064 names and the REST session header the app uses. */
    static final String VENDOR = "AVM";
    static final String X = "X_" + VENDOR + "-DE_";
    static final String SERVICE = "urn:dslforum-org:service:";
    static final String DEVICE = "urn:dslforum-org:device:InternetGatewayDevice:1";
    static final String REALM = "Box stand-in";

    /** Actions answered without login (the setup client asks them before it has credentials). */
    private static final Set<String> ANONYMOUS = Set.of(
            "DeviceInfo#GetSecurityPort", "LANConfigSecurity#GetAnonymousLogin", "LANConfigSecurity#" + X + "GetUserList");

    private interface Action extends BiFunction<Map<String, String>, String, Map<String, String>> {
    }

    /** service short name -> action name -> handler (arguments, user -> response elements). */
    private final Map<String, Map<String, Action>> services = new LinkedHashMap<>();
    private final BoxState state;
    private final BoxServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();

    Tr064(BoxServer server, BoxState state) {
        this.server = server;
        this.state = state;
        define();
    }

    private void define() {
        Map<String, Action> s;

        s = service("DeviceInfo");
        s.put("GetInfo", (a, u) -> map(
                "NewManufacturerName", state.box("manufacturer"), "NewManufacturerOUI", "000000",
                "NewModelName", state.box("modelName"), "NewDescription", state.box("modelName"),
                "NewProductClass", "Gateway", "NewSerialNumber", state.box("serial"),
                "NewSoftwareVersion", state.box("softwareVersion"), "NewHardwareVersion", state.box("hardwareVersion"),
                "NewSpecVersion", "1.0", "NewProvisioningCode", "", "NewUpTime", "1000", "NewDeviceLog", ""));
        s.put("GetSecurityPort", (a, u) -> map("NewSecurityPort", String.valueOf(server.securePort())));

        s = service("DeviceConfig");
        s.put(X + "CreateUrlSID", (a, u) -> map("New" + X + "UrlSID", "sid=" + state.newSid()));
        s.put("Reboot", (a, u) -> map());
        // FactoryReset also leaves the box's state as it is, whereas a TR-064 device returns its
        // configuration to factory defaults.
        s.put("FactoryReset", (a, u) -> map());
        s.put(X + "GetSupportDataInfo", (a, u) -> {
            String id = state.section("box").has("supportDataId") ? state.box("supportDataId") : "";
            return map("New" + X + "SupportDataMode", "normal", "New" + X + "SupportDataID", id,
                    "New" + X + "SupportDataTimestamp", "", "New" + X + "SupportDataStatus", id.isEmpty() ? "" : "ok",
                    "New" + X + "SupportDataEnabled", "1");
        });
        // The box makes its support data and sends it on under a new id, which GetSupportDataInfo then reports.
        s.put(X + "SendSupportData", (a, u) -> {
            state.section("box").addProperty("supportDataId", String.format("%08X", random.nextInt()));
            return map();
        });
        s.put(X + "GetSupportDataEnable", (a, u) -> map("New" + X + "SupportDataEnabled", "1"));

        s = service("LANConfigSecurity");
        s.put("GetAnonymousLogin", (a, u) -> map(
                "New" + X + "AnonymousLoginEnabled", bit(state.flag("login", "anonymousLogin")),
                "New" + X + "ButtonLoginEnabled", bit(state.flag("login", "buttonLogin"))));
        s.put(X + "GetUserList", (a, u) -> map("New" + X + "UserList", userList()));
        s.put("GetInfo", (a, u) -> map("NewMaxCharsPassword", "32", "NewMinCharsPassword", "0",
                "NewAllowedCharsPassword", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz",
                "NewAllowedCharsUsername", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz",
                "New" + X + "IsDefaultPasswordActive", "0"));

        s = service("UserInterface");
        s.put("GetInfo", (a, u) -> map("NewUpgradeAvailable", "0", "NewPasswordRequired", "0",
                "NewPasswordUserSelectable", "1", "NewWarrantyDate", "", "New" + X + "Version", "",
                "New" + X + "DownloadURL", "", "New" + X + "InfoURL", "", "New" + X + "UpdateState", "Stopped",
                "New" + X + "SetupAssistantStatus", "1"));
        s.put(X + "GetInfo", (a, u) -> map("New" + X + "AutoUpdateMode", "off", "New" + X + "UpdateTime", "",
                "New" + X + "LastFwVersion", state.box("softwareVersion"), "New" + X + "LastInfoUrl", "",
                "New" + X + "CurrentFwVersion", state.box("softwareVersion"), "New" + X + "UpdateSuccessful", "unknown"));
        s.put(X + "DoUpdate", (a, u) -> map());

        s = service(X + "AppSetup");
        s.put("RegisterApp", (a, u) -> {
            String user = argLike(a, "username");
            String password = argLike(a, "password");
            if (user == null || password == null) {
                throw new SoapFault(402, "Invalid Args");
            }
            if (!state.registerApp(user, password, a, u)) {
                throw new SoapFault(501, "Maximum numbers of apps has been reached");
            }
            return map();
        });
        // The app account's registration and the configuration right of the box account that registered it.
        s.put("GetConfig", (a, u) -> {
            Map<String, String> reg = state.appRegistration(u);
            Map<String, String> out = new LinkedHashMap<>();
            if (reg != null) {
                reg.forEach((k, v) -> {
                    if (!k.toLowerCase().contains("password")) {
                        out.put(k, v);
                    }
                });
            }
            out.put("NewConfigRight", state.rightOf(u, "configuration"));
            return out;
        });
        // The box's remote address (its BranoLia name) while the app account's remote access is on (RegisterApp's internet right).
        s.put("GetAppRemoteInfo", (a, u) -> {
            boolean on = state.appRegistration(u) != null && "1".equals(state.appRegistration(u).get("NewAppInternetRights"));
            return map("NewIPAddress", BoxServer.HOST, "NewExternalIPAddress", "", "NewExternalIPv6Address", "",
                    "NewRemoteAccessDDNSEnabled", bit(!remote("ddnsDomain").isEmpty()), "NewRemoteAccessDDNSDomain", remote("ddnsDomain"),
                    "NewBranoLiaEnabled", bit(on && state.flag("remoteAccess", "branoLiaEnabled")), "NewBranoLiaDynDNSName", on ? remote("branoLiaName") : "");
        });
        s.put("SetAppMessageReceiver", (a, u) -> map("NewBoxSenderId", state.box("boxSenderId"),
                "NewEncryptionSecret", BoxServer.PUSH_SECRET));
        s.put("GetBoxSenderId", (a, u) -> map("NewBoxSenderId", state.box("boxSenderId")));
        s.put("GetAppMessageFilter", (a, u) -> map("NewFilterList", "<List></List>"));
        s.put("SetAppMessageFilter", (a, u) -> map());
        s.put("ResetEvent", (a, u) -> map());
        s.put("SetAppVPN", (a, u) -> map());
        s.put("SetAppVPNwithPFS", (a, u) -> map());

        s = service(X + "Auth");
        s.put("GetState", (a, u) -> map("NewState", "authenticated"));
        s.put("SetConfig", (a, u) -> map("NewState", "stop".equals(a.get("NewAction")) ? "stopped" : "authenticated",
                "NewToken", "", "NewMethods", "button"));

        s = service(X + "RemoteAccess");
        s.put("GetInfo", (a, u) -> map("NewEnabled", bit(state.flag("remoteAccess", "enabled")),
                "NewPort", remote("port"), "NewUsername", state.user(), "NewLetsEncryptEnabled", "0", "NewLetsEncryptState", ""));
        s.put("GetDDNSInfo", (a, u) -> map("NewEnabled", bit(!remote("ddnsDomain").isEmpty()),
                "NewProviderName", "", "NewUpdateURL", "", "NewDomain", remote("ddnsDomain"), "NewStatusIPv4", "",
                "NewStatusIPv6", "", "NewUsername", "", "NewMode", "", "NewServerIPv4", "", "NewServerIPv6", ""));
        s.put("SetEnable", (a, u) -> {
            if (a.containsKey("NewEnabled")) {
                state.section("remoteAccess").addProperty("enabled", "1".equals(a.get("NewEnabled")));
            }
            return map("NewPort", remote("port"));
        });

        s = service(X + "BranoLia");
        s.put("GetInfo", (a, u) -> map("NewEnabled", bit(state.flag("remoteAccess", "branoLiaEnabled")),
                "NewPort", remote("port"), "NewDeviceRegistered", bit(!remote("branoLiaName").isEmpty()),
                "NewDynDNSName", remote("branoLiaName"), "NewState", "", "NewEmail", ""));
    }

    private Map<String, Action> service(String name) {
        Map<String, Action> actions = new LinkedHashMap<>();
        services.put(name, actions);
        return actions;
    }

    // ---- description files

    /** Answers GET/HEAD of the description and SCPD files; false when the path is none of them. */
    boolean describe(HttpExchange ex, String path) throws java.io.IOException {
        String body = null;
        if (path.equals("/tr64desc.xml")) {
            body = tr64desc();
        } else if (path.equals("/igddesc.xml")) {
            body = igddesc();
        } else if (path.startsWith("/") && path.endsWith("SCPD.xml")) {
            String name = path.substring(1, path.length() - "SCPD.xml".length());
            for (String service : services.keySet()) {
                if (fileName(service).equals(name)) {
                    body = scpd(service);
                }
            }
        }
        if (body == null) {
            return false;
        }
        BoxServer.send(ex, 200, "text/xml; charset=\"utf-8\"", body);
        return true;
    }

    private static String fileName(String service) {
        return service.replace(X, "x_").toLowerCase();
    }

    private String tr64desc() {
        // One element a line: the app's connection-state loader reads single tags by a line regex.
        StringBuilder b = new StringBuilder();
        b.append("<?xml version=\"1.0\"?>\n<root xmlns=\"urn:dslforum-org:device-1-0\">\n")
                .append("<specVersion>\n<major>1</major>\n<minor>0</minor>\n</specVersion>\n<device>\n")
                .append("<deviceType>").append(DEVICE).append("</deviceType>\n");
        deviceHead(b);
        // originUDN: the box this one replaced, or itself (a new box reports the old box's UDN here, its own under UDN)
        b.append("<originUDN>").append(state.box("originUdn")).append("</originUDN>\n<serviceList>\n");
        for (String service : services.keySet()) {
            String file = fileName(service);
            b.append("<service>\n<serviceType>").append(SERVICE).append(service).append(":1</serviceType>\n")
                    .append("<serviceId>urn:").append(service).append("-com:serviceId:").append(file).append("1</serviceId>\n")
                    .append("<controlURL>/upnp/control/").append(file).append("</controlURL>\n")
                    .append("<eventSubURL>/upnp/control/").append(file).append("</eventSubURL>\n")
                    .append("<SCPDURL>/").append(file).append("SCPD.xml</SCPDURL>\n</service>\n");
        }
        return b.append("</serviceList>\n</device>\n</root>\n").toString();
    }

    private String igddesc() {
        StringBuilder b = new StringBuilder();
        b.append("<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n<device>\n")
                .append("<deviceType>urn:schemas-upnp-org:device:InternetGatewayDevice:1</deviceType>\n");
        deviceHead(b);
        return b.append("<serviceList>\n</serviceList>\n</device>\n</root>\n").toString();
    }

    private void deviceHead(StringBuilder b) {
        b.append("<friendlyName>").append(esc(state.box("friendlyName"))).append("</friendlyName>\n")
                .append("<manufacturer>").append(esc(state.box("manufacturer"))).append("</manufacturer>\n")
                .append("<manufacturerURL>http://127.0.0.1</manufacturerURL>\n")
                .append("<modelDescription>").append(esc(state.box("modelName"))).append("</modelDescription>\n")
                .append("<modelName>").append(esc(state.box("modelName"))).append("</modelName>\n")
                .append("<modelNumber>").append(esc(state.box("hardwareVersion"))).append("</modelNumber>\n")
                .append("<modelURL>http://127.0.0.1</modelURL>\n")
                .append("<UDN>").append(state.box("udn")).append("</UDN>\n");
    }

    /** Lists each action with the out arguments its handler answers (the app checks action presence). */
    private String scpd(String service) {
        StringBuilder actions = new StringBuilder();
        StringBuilder vars = new StringBuilder();
        Set<String> seen = new java.util.HashSet<>();
        for (Map.Entry<String, Action> e : services.get(service).entrySet()) {
            actions.append("<action>\n<name>").append(e.getKey()).append("</name>\n<argumentList>\n");
            Map<String, String> sample;
            try {
                sample = e.getValue().apply(new LinkedHashMap<>(), state.user());
            } catch (RuntimeException ignored) {
                sample = map();
            }
            for (String arg : sample.keySet()) {
                actions.append("<argument>\n<name>").append(arg).append("</name>\n<direction>out</direction>\n")
                        .append("<relatedStateVariable>").append(arg).append("</relatedStateVariable>\n</argument>\n");
                if (seen.add(arg)) {
                    vars.append("<stateVariable sendEvents=\"no\">\n<name>").append(arg)
                            .append("</name>\n<dataType>string</dataType>\n</stateVariable>\n");
                }
            }
            actions.append("</argumentList>\n</action>\n");
        }
        if (vars.length() == 0) {
            vars.append("<stateVariable sendEvents=\"no\">\n<name>Dummy</name>\n<dataType>string</dataType>\n</stateVariable>\n");
        }
        return "<?xml version=\"1.0\"?>\n<scpd xmlns=\"urn:dslforum-org:service-1-0\">\n"
                + "<specVersion>\n<major>1</major>\n<minor>0</minor>\n</specVersion>\n<actionList>\n" + actions
                + "</actionList>\n<serviceStateTable>\n" + vars + "</serviceStateTable>\n</scpd>\n";
    }

    // ---- SOAP

    void soap(HttpExchange ex, String soapAction) throws java.io.IOException {
        String header = soapAction.replace("\"", "").trim();
        int hash = header.indexOf('#');
        String serviceType = hash < 0 ? "" : header.substring(0, hash);
        String action = header.substring(hash + 1);
        String service = serviceType.startsWith(SERVICE) ? serviceType.substring(SERVICE.length()) : serviceType;
        if (service.endsWith(":1")) {
            service = service.substring(0, service.length() - 2);
        }
        byte[] body = ex.getRequestBody().readAllBytes();

        String user = null;
        if (!ANONYMOUS.contains(service + "#" + action)) {
            user = authenticate(ex);
            if (user == null) {
                return;
            }
        }
        Map<String, Action> actions = services.get(service);
        Action handler = actions == null ? null : actions.get(action);
        if (handler == null) {
            fault(ex, 500, 401, "Invalid Action");
            return;
        }
        Map<String, String> out;
        try {
            out = handler.apply(arguments(body), user);
        } catch (SoapFault f) {
            fault(ex, 500, f.code, f.getMessage());
            return;
        }
        StringBuilder b = new StringBuilder();
        b.append("<u:").append(action).append("Response xmlns:u=\"").append(serviceType).append("\">\n");
        out.forEach((k, v) -> b.append("<").append(k).append(">").append(esc(v)).append("</").append(k).append(">\n"));
        b.append("</u:").append(action).append("Response>\n");
        BoxServer.send(ex, 200, "text/xml; charset=\"utf-8\"", envelope(b.toString()));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n<s:Body>\n" + body + "</s:Body>\n</s:Envelope>\n";
    }

    private static void fault(HttpExchange ex, int status, int code, String description) throws java.io.IOException {
        BoxServer.send(ex, status, "text/xml; charset=\"utf-8\"", envelope(
                "<s:Fault>\n<faultcode>s:Client</faultcode>\n<faultstring>UPnPError</faultstring>\n<detail>\n<UPnPError>\n"
                        + "<errorCode>" + code + "</errorCode>\n<errorDescription>" + esc(description)
                        + "</errorDescription>\n</UPnPError>\n</detail>\n</s:Fault>\n"));
    }

    /** The child elements of the action element in the SOAP body, by local name. */
    private static Map<String, String> arguments(byte[] body) {
        Map<String, String> args = new LinkedHashMap<>();
        if (body.length == 0) {
            return args;
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            javax.xml.parsers.DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            Document doc = builder.parse(new ByteArrayInputStream(body));
            Node bodyNode = doc.getElementsByTagNameNS("*", "Body").item(0);
            Node actionNode = firstElement(bodyNode == null ? null : bodyNode.getFirstChild());
            for (Node n = actionNode == null ? null : firstElement(actionNode.getFirstChild()); n != null; n = firstElement(n.getNextSibling())) {
                args.put(((Element) n).getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
            }
        } catch (Exception ignored) {
            // a body that does not parse has no arguments
        }
        return args;
    }

    private static Node firstElement(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return n;
    }

    // ---- digest login

    /** The logged-in user, or null after a 401 challenge/answer has been sent. */
    private String authenticate(HttpExchange ex) throws java.io.IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Digest ", 0, 7)) {
            challenge(ex, newNonce(), false);
            return null;
        }
        Map<String, String> p = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth.substring(7));
        while (m.find()) {
            p.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String user = p.get("username");
        String nonce = p.getOrDefault("nonce", "");
        if (!nonces.contains(nonce)) {
            challenge(ex, newNonce(), true);
            return null;
        }
        String password = user == null ? null : state.passwordOf(user);
        if (password != null) {
            String ha1 = md5(user + ":" + p.getOrDefault("realm", "") + ":" + password);
            String ha2 = md5(ex.getRequestMethod() + ":" + p.getOrDefault("uri", ""));
            String expected = p.containsKey("qop")
                    ? md5(ha1 + ":" + nonce + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2)
                    : md5(ha1 + ":" + nonce + ":" + ha2);
            if (expected.equalsIgnoreCase(p.getOrDefault("response", "")) && REALM.equals(p.get("realm"))) {
                return user;
            }
        }
        // wrong user or password: the same nonce again, so the client's authenticator gives up
        ex.getResponseHeaders().add("WWW-Authenticate", challengeHeader(nonce, false));
        fault(ex, 401, 866, "Wrong password");
        return null;
    }

    private void challenge(HttpExchange ex, String nonce, boolean stale) throws java.io.IOException {
        ex.getResponseHeaders().add("WWW-Authenticate", challengeHeader(nonce, stale));
        BoxServer.send(ex, 401, "text/html", "<html><body>401 Unauthorized</body></html>\n");
    }

    private static String challengeHeader(String nonce, boolean stale) {
        return "Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\", algorithm=MD5, qop=\"auth\""
                + (stale ? ", stale=true" : "");
    }

    private String newNonce() {
        String nonce = String.format("%016X%016X", random.nextLong(), random.nextLong());
        nonces.add(nonce);
        return nonce;
    }

    // ---- helpers

    private String userList() {
        StringBuilder b = new StringBuilder("<List>");
        for (String name : state.userNames()) {
            b.append("<Username last_user=\"").append(state.isLastUser(name) ? 1 : 0).append("\">")
                    .append(esc(name)).append("</Username>");
        }
        return b.append("</List>").toString();
    }

    private String remote(String key) {
        return state.section("remoteAccess").get(key).getAsString();
    }

    private static String argLike(Map<String, String> args, String part) {
        for (Map.Entry<String, String> e : args.entrySet()) {
            if (e.getKey().toLowerCase().endsWith(part) && !e.getValue().isEmpty()) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String bit(boolean b) {
        return b ? "1" : "0";
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class SoapFault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        SoapFault(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
