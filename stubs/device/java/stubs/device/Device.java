// Stand-in for the phone: boots the app under Robolectric, starts the box stand-in and runs typed commands.
package stubs.device;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import java.net.InetAddress;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.box.BoxServer;
import stubs.keystore.AndroidKeyStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands, one a line: tap TEXT|ID|VIEW CLASS, type ID|HINT TEXT, back, list, shot FILE.png, wait MS, allow | deny, qr TEXT,
 * event boot | wifi | widget | push KEY=VALUE... | geofence ENTER|EXIT ID... | ACTION [KEY=VALUE...], quit.
 * Reads the file named by -Ddevice.commands, else standard input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Geofencing.class, GeofencingMap.class, HostNetwork.class})
public class Device {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream out = System.out;
    private Application app;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Inside the phone's sandbox, as the tests do it: the key store's classes are the sandbox's. */
    @BeforeClass
    public static void prepare() {
        preparePhone();
    }

    /**
     * What the phone has before any app starts: its key store (the app's database key needs it) and the
     * runtime's default uncaught-exception handler (the app's own handler passes exceptions on to it).
     */
    public static void preparePhone() {
        AndroidKeyStoreProvider.install();
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }

    /**
     * What Android does as the app's process starts and Robolectric leaves out: it creates the providers that the
     * manifest declares (the start-up provider starts WorkManager, through which the login registers for pushes).
     */
    public static void startProviders(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        for (ProviderInfo p : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
        }
    }

    /**
     * The phone joins the box's Wi-Fi: a Wi-Fi network (wlan0, 127.0.0.1) whose gateway is the box stand-in;
     * the app's registered network callbacks hear of it, as the system tells them.
     */
    public static void joinWifi(Application app) {
        joinWifi(app, InetAddress.getLoopbackAddress());
    }

    /** As {@link #joinWifi(Application)}, with this address of the phone's own on the Wi-Fi. */
    public static void joinWifi(Application app, InetAddress address) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        join(app, ShadowNetwork.newInstance(200), ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI,
                "wlan0", address, false);
    }

    /**
     * The phone joins a network of this type, transport and interface (its own address on it; the active network if
     * asked); the app's registered network callbacks hear of it, as the system tells them.
     */
    private static void join(Application app, Network network, int type, int transport, String interfaceName,
                             InetAddress address, boolean active) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName(interfaceName);
        link.addLinkAddress(new LinkAddress(address, 8));
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).addNetwork(network, info);
        if (active) {
            shadowOf(cm).setActiveNetworkInfo(info);
        }
        shadowOf(cm).setNetworkCapabilities(network, caps);
        shadowOf(cm).setLinkProperties(network, link);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(network);
        }
    }

    /**
     * The phone leaves the box's Wi-Fi that {@link #joinWifi(Application)} joined (out of its range): its mobile data
     * stays; the app's registered network callbacks hear of the lost network, as the system tells them.
     */
    public static void leaveWifi(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network wifi = ShadowNetwork.newInstance(200);
        shadowOf(cm).removeNetwork(wifi);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onLost(wifi);
        }
    }

    /**
     * The phone is plugged into the box's network by cable: an Ethernet network (eth0, 127.0.0.1), its active network;
     * the app's registered network callbacks hear of it. (Robolectric finds the active network by its type, so the
     * network's id is its type.)
     */
    public static void joinEthernet(Application app) {
        join(app, ShadowNetwork.newInstance(ConnectivityManager.TYPE_ETHERNET), ConnectivityManager.TYPE_ETHERNET,
                NetworkCapabilities.TRANSPORT_ETHERNET, "eth0", InetAddress.getLoopbackAddress(), true);
    }

    @Test
    public void run() throws Exception {
        BoxServer box = BoxServer.start();
        app = RuntimeEnvironment.getApplication();
        startProviders(app);
        Camera.install();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        open(launch.setClassName(app, launchers.get(0).activityInfo.name));
        settle(300);
        String file = System.getProperty("device.commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                file != null && !file.isEmpty() ? new FileInputStream(file) : System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Exception e) {
                out.println("! " + e);
            }
            settle(300);
        }
        box.stop();
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap": tap(arg); break;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                type(a[0], a.length > 1 ? a[1] : "");
                break;
            }
            case "back": ((ComponentActivity) top()).getOnBackPressedDispatcher().onBackPressed(); break;
            case "list": list(); break;
            case "shot": shot(arg); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "allow": case "deny": answerPermissions(w[0].equals("allow")); break;
            case "event": event(arg.split("\\s+")); break;
            case "qr": Camera.pointAtQrCode(top(), arg); break;
            default: out.println("! unknown command " + w[0]);
        }
    }

    /** The system's permission dialog: answers the screen's last permission request. */
    private void answerPermissions(boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
            out.println("! no permission request");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    // ---- activities: what the app starts is opened, what finishes is closed

    private Activity top() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        if (c == null) {
            out.println("  (outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        out.println("  screen: " + cls.getSimpleName());
    }

    private void settle(long ms) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowApp.getNextStartedActivity()) != null) open(next);
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                    out.println("  screen: " + top().getClass().getSimpleName());
                }
            }
            if (stack.isEmpty()) {
                out.println("  (app closed)");
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    // ---- views and Compose nodes

    private List<View> views() {
        List<View> all = new ArrayList<>();
        for (View root : windowRoots()) collect(root, all);
        return all;
    }

    private List<View> windowRoots() {
        List<View> roots = new ArrayList<>();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) roots.add(root);
        }
        if (roots.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void collect(View v, List<View> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        all.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), all);
        }
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private List<SemanticsNode> nodes() {
        List<SemanticsNode> all = new ArrayList<>();
        for (View v : views()) {
            if (!(v instanceof RootForTest)) continue;
            // A changed Compose screen is measured and laid out in the next frame's draw, which Robolectric does not run.
            ((RootForTest) v).measureAndLayoutForTest();
            collectNodes(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), all);
        }
        return all;
    }

    private void collectNodes(SemanticsNode n, List<SemanticsNode> all) {
        all.add(n);
        for (SemanticsNode c : n.getChildren()) collectNodes(c, all);
    }

    private static String text(SemanticsNode n) {
        SemanticsConfiguration c = n.getConfig();
        StringBuilder s = new StringBuilder();
        List<AnnotatedString> texts = c.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) for (AnnotatedString t : texts) s.append(s.length() > 0 ? " " : "").append(t.getText());
        AnnotatedString edit = c.getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (edit != null) s.append(s.length() > 0 ? " " : "").append(edit.getText());
        List<String> desc = c.getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (s.length() == 0 && desc != null) s.append(String.join(" ", desc));
        return s.toString();
    }

    private static String tag(SemanticsNode n) {
        String t = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null);
        return t == null ? "" : t;
    }

    private void list() {
        out.println("  screen: " + top().getClass().getSimpleName());
        for (View v : views()) {
            String id = idName(v);
            String t = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " hint=\"" + ((EditText) v).getHint() + "\"" : "";
            if (!id.isEmpty() || !t.isEmpty()) {
                out.println("  " + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                        + (t.isEmpty() ? "" : " \"" + t + "\"") + hint + (v.isClickable() ? " [tap]" : ""));
            }
        }
        for (SemanticsNode n : nodes()) {
            String t = text(n);
            boolean click = n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
            if (!t.isEmpty() || !tag(n).isEmpty()) {
                out.println("  node" + (tag(n).isEmpty() ? "" : " #" + tag(n)) + " \"" + t + "\"" + (click ? " [tap]" : ""));
            }
        }
    }

    private boolean matches(View v, String what) {
        if (what.equals(idName(v)) || what.equals(v.getClass().getSimpleName())) return true;
        return v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(what);
    }

    @SuppressWarnings("unchecked")
    private void tap(String what) {
        for (View v : views()) {
            if (matches(v, what)) {
                View c = v;
                while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
                // A view that takes no click (the geofence map) gets a touch at its middle, as a finger gives it.
                if (c != null && c.isClickable()) c.performClick(); else StoredBox.INSTANCE.tapView(v);
                return;
            }
        }
        for (SemanticsNode n : nodes()) {
            if (text(n).equalsIgnoreCase(what) || tag(n).equals(what)) {
                for (SemanticsNode c = n; c != null; c = c.getParent()) {
                    AccessibilityAction<Function0<Boolean>> click =
                            c.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    if (click != null && click.getAction() != null) {
                        // A disabled element takes no tap, as under a finger.
                        if (!c.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) click.getAction().invoke();
                        return;
                    }
                }
            }
        }
        out.println("! nothing to tap: " + what);
    }

    @SuppressWarnings("unchecked")
    private void type(String what, String text) {
        for (View v : views()) {
            if (v instanceof EditText && (matches(v, what) || what.equals(String.valueOf(((EditText) v).getHint())))) {
                v.requestFocus();
                ((EditText) v).setText(text);
                return;
            }
        }
        for (SemanticsNode n : nodes()) {
            AccessibilityAction<Function1<AnnotatedString, Boolean>> set =
                    n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
            if (set != null && (tag(n).equals(what) || text(n).equalsIgnoreCase(what)) && set.getAction() != null) {
                set.getAction().invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
                return;
            }
        }
        out.println("! no field: " + what);
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (View r : windowRoots()) r.draw(new Canvas(bitmap));
        try (OutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("  saved " + file + " (" + w + "x" + h + ")");
    }

    // ---- system events the app listens for

    private void event(String[] a) throws Exception {
        Intent intent;
        switch (a[0]) {
            case "boot": intent = new Intent(Intent.ACTION_BOOT_COMPLETED); break;
            case "widget": {
                intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager m = AppWidgetManager.getInstance(app);
                List<Integer> ids = new ArrayList<>();
                for (android.appwidget.AppWidgetProviderInfo p : m.getInstalledProviders()) {
                    for (int id : m.getAppWidgetIds(p.provider)) ids.add(id);
                }
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids.stream().mapToInt(i -> i).toArray());
                break;
            }
            case "push": push(a); return;
            case "wifi": joinWifi(app); return;
            case "geofence": {
                intent = new Intent("com.google.android.location.intent.action.GEOFENCE_TRANSITION");
                int transition = a[1].equalsIgnoreCase("EXIT") ? 2 : 1;
                intent.putExtra("com.google.android.location.intent.extra.transition", transition);
                // the triggering geofences as Play services hands them over: marshalled Geofence parcels
                ArrayList<byte[]> geofences = new ArrayList<>();
                for (String id : List.of(a).subList(2, a.length)) {
                    android.os.Parcel parcel = android.os.Parcel.obtain();
                    ((android.os.Parcelable) new com.google.android.gms.location.Geofence.Builder().setRequestId(id)
                            .setCircularRegion(0, 0, 100).setTransitionTypes(transition).setExpirationDuration(-1).build())
                            .writeToParcel(parcel, 0);
                    geofences.add(parcel.marshall());
                    parcel.recycle();
                }
                intent.putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
                deliver(intent, "Geofence");
                return;
            }
            default: {
                intent = new Intent(a[0]);
                putExtras(intent, a);
            }
        }
        deliver(intent, null);
    }

    private static void putExtras(Intent intent, String[] a) {
        for (int i = 1; i < a.length; i++) {
            String[] kv = a[i].split("=", 2);
            if (kv.length == 2) intent.putExtra(kv[0], kv[1]);
        }
    }

    /** Hands the intent to each manifest receiver that takes it (or whose name contains nameHint). */
    private void deliver(Intent intent, String nameHint) throws Exception {
        List<String> names = new ArrayList<>();
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(intent).setPackage(app.getPackageName()), 0)) {
            names.add(r.activityInfo.name);
        }
        if (nameHint != null) {
            for (android.content.pm.ActivityInfo r : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_RECEIVERS).receivers) {
                if (r.name.contains(nameHint) && !names.contains(r.name)) names.add(r.name);
            }
        }
        for (String name : names) {
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, new Intent(intent).setClassName(app, name));
            out.println("  delivered to " + name);
        }
        if (names.isEmpty()) out.println("! no receiver for " + intent.getAction());
    }

    /** A push message as the messaging service of the manifest receives it. */
    private void push(String[] a) throws Exception {
        Bundle data = new Bundle();
        for (int i = 1; i < a.length; i++) {
            String[] kv = a[i].split("=", 2);
            if (kv.length == 2) data.putString(kv[0], kv[1]);
        }
        Intent probe = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(probe, 0);
        if (services.isEmpty()) {
            out.println("! no messaging service");
            return;
        }
        Class<?> cls = Class.forName(services.get(0).serviceInfo.name);
        @SuppressWarnings("unchecked")
        Object service = Robolectric.buildService((Class<android.app.Service>) cls).create().get();
        Class<?> message = Class.forName("com.google.firebase.messaging.RemoteMessage");
        Object remote = message.getConstructor(Bundle.class).newInstance(data);
        cls.getMethod("onMessageReceived", message).invoke(service, remote);
        out.println("  pushed to " + cls.getName());
    }
}
