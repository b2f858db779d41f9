// Stand-in for the phone: boots the app under Robolectric, starts the box stand-in and runs typed commands.
package stubs.device;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.service.notification.StatusBarNotification;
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
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSeekBar;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.compose.ui.node.RootForTest;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.ScrollAxisRange;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.text.AnnotatedString;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.provider.Settings;
import java.net.InetAddress;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.box.BoxServer;
import stubs.box.Ssdp;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.push.PushBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands, one a line: tap TEXT|ID|VIEW CLASS [N]|node N, hold WHAT [for MS], slide WHAT VALUE, type ID|HINT TEXT, enter,
 * back, list, shot FILE.png, wait MS, allow | deny (a permission or add-networks dialog), qr TEXT,
 * start, notifications, notification N [ACTION|swipe], widget PROVIDER | N [VIEW | resize COLUMNS], box push EVENT TEXT | renew | mount AIN,
 * event boot | wifi [off] | cable | widget | push KEY=VALUE... | geofence ENTER|EXIT ID... | ACTION [KEY=VALUE...], quit.
 * Reads the file named by -Ddevice.commands, else standard input.
 */
@RunWith(RobolectricTestRunner.class)
// A phone of a usual size (Robolectric's default screen, 320x470 dp, cuts off the bottom of many screens).
// androidx.webkit is instrumented for the phone's WebView (PhoneWebView).
@Config(sdk = 35, qualifiers = "w411dp-h891dp", shadows = {Geofencing.class, GeofencingMap.class, HostNetwork.class, HomeScreenHost.class, PhoneRelaunch.class,
        PhoneWebView.class}, instrumentedPackages = "androidx.webkit")
public class Device {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream out = System.out;
    private Application app;
    private BoxServer box;
    private PushBackend backend;
    private boolean closed;

    public static void main(String[] args) {
        // A phone's window manager sizes a window that wraps its content (a dialog's) to what the window's first measure
        // asked for; Robolectric's gives it the whole screen, so a dialog's content was measured again wider.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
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
        join(app, ShadowNetwork.newInstance(wifiNetwork), ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI,
                "wlan0", address, false);
    }

    /** The id of the phone's Wi-Fi network: another Wi-Fi joined is another network. */
    private static int wifiNetwork = 200;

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
        Ssdp.phoneOnNetwork = true; // the box's network: its searches reach the box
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
        Network wifi = ShadowNetwork.newInstance(wifiNetwork);
        shadowOf(cm).removeNetwork(wifi);
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo()); // off Wi-Fi: no gateway (0)
        Ssdp.phoneOnNetwork = false;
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
        box = BoxServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo()); // off Wi-Fi: no gateway (0)
        AppStart.mainProcess(app);
        startProviders(app);
        backend = AppStart.startPushBackend(app);
        Camera.install();
        holdExit();
        // The screens' frames come as the clock moves on (settle), as on a phone: unpaused, each frame an endless
        // animation asks for would move the clock on by a frame at once (and setup's idling would run them for ever).
        ShadowChoreographer.setPaused(true);
        open(StoredBox.launcherIntent(app));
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
                if (!heldExit(e)) out.println("! " + e);
            }
            try {
                // A user's pace: a screen's change (a navigation's 700 ms cross-fade) is over before the next command.
                if (exitStatus == null) settle(1000);
            } catch (RuntimeException e) {
                if (!heldExit(e)) throw e;
            }
            if (exitStatus != null) {
                // The app's process ended: its screens are gone; a screen it started before opens in a new process.
                out.println("  (the app ended its process: exit " + exitStatus + ")");
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
                exitStatus = null;
                settle(300);
            }
        }
        releaseExit();
        box.stop();
        backend.stop();
    }

    /** The status the app ended its process with (Runtime.exit) since holdExit, null while it runs. */
    public static volatile Integer exitStatus;

    /** The app's Runtime.exit, held back where the app calls it: the app's process ends, not the phone (stand-in). */
    private static final class ExitHeldBack extends SecurityException {}

    /** From now on the app's exit (Runtime.exit) ends the app's process, not the phone: see exitStatus and heldExit. */
    @SuppressWarnings("removal")
    public static void holdExit() {
        exitStatus = null;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {}

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new ExitHeldBack();
            }
        });
    }

    /** The exit ends the JVM again. */
    @SuppressWarnings("removal")
    public static void releaseExit() {
        System.setSecurityManager(null);
    }

    /** Whether e is (or comes of) the app's exit held back. */
    public static boolean heldExit(Throwable e) {
        for (; e != null; e = e.getCause()) if (e instanceof ExitHeldBack) return true;
        return false;
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap": tap(arg); break;
            case "hold": hold(arg); break;
            case "slide": slide(arg); break;
            case "enter": if (!enter(windowRoots().get(0))) out.println("! no field has the keyboard"); break;
            case "type": type(arg); break;
            case "back": back(); break;
            case "list": list(); break;
            case "shot": shot(arg); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "allow": case "deny": {
                if (systemDialog != null) addNetworks(top(), systemDialog, w[0].equals("allow"));
                else answerPermissions(w[0].equals("allow"));
                systemDialog = null;
                break;
            }
            case "event": event(arg.split("\\s+")); break;
            case "qr": {
                // The scanner's camera view (in its Compose screen) comes with the screen's layout, which the next draw does.
                nodes();
                Camera.pointAtQrCode(top(), arg);
                break;
            }
            case "start": open(StoredBox.launcherIntent(app)); break;
            case "notifications": listNotifications(); break;
            case "notification": notification(arg.split("\\s+", 2)); break;
            case "widget": widget(arg.split("\\s+", 2)); break;
            case "box": box(arg.split("\\s+", 3)); break;
            default: out.println("! unknown command " + w[0]);
        }
    }

    /** The system's permission dialog: answers the screen's open permission request. */
    private void answerPermissions(boolean granted) {
        if (!(Boolean) ReflectionHelpers.getField(top(), "mHasCurrentPermissionsRequest")) {
            out.println("! no permission request");
            return;
        }
        answerPermissions(top(), granted);
    }

    /**
     * The user allows or denies what the system's permission dialog asks for the activity's last request: the system
     * grants or denies those permissions (checkSelfPermission answers so) and hands the activity the dialog's result,
     * which ends its request (the activity may ask again).
     */
    public static void answerPermissions(Activity activity, boolean granted) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (granted) shadowOf(activity.getApplication()).grantPermissions(asked);
        else shadowOf(activity.getApplication()).denyPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent dialog = activity.getPackageManager().buildRequestPermissionsIntent(asked);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * The system's add-networks dialog (Settings.ACTION_WIFI_ADD_NETWORKS) that the activity opened, answered by the
     * user: allowed, the phone saves the networks (one it has saved already is reported so) and joins the box's Wi-Fi;
     * the activity gets the dialog's result (denied: cancelled).
     */
    @SuppressWarnings("deprecation")
    public static void addNetworks(Activity activity, Intent dialog, boolean allowed) {
        if (!allowed) {
            shadowOf(activity).receiveResult(dialog, Activity.RESULT_CANCELED, null);
            return;
        }
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        ArrayList<Integer> results = new ArrayList<>();
        for (WifiNetworkSuggestion n : dialog.getParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, WifiNetworkSuggestion.class)) {
            WifiConfiguration network = new WifiConfiguration();
            network.SSID = "\"" + n.getSsid() + "\"";
            boolean saved = wifi.getConfiguredNetworks().stream().anyMatch(c -> network.SSID.equals(c.SSID));
            if (!saved) wifi.addNetwork(network);
            results.add(saved ? Settings.ADD_WIFI_RESULT_ALREADY_EXISTS : Settings.ADD_WIFI_RESULT_SUCCESS);
        }
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK,
                new Intent().putIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST, results));
        // The phone leaves the Wi-Fi it is on, then joins the box's, another network: off Wi-Fi a moment (its clock moves
        // on a second, the screen's frames with it), so the app hears of the loss before the new network.
        leaveWifi(activity.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wifiNetwork++;
        joinWifi(activity.getApplication());
    }

    /** The system's dialog open for the app's result (adding a Wi-Fi network), until the user answers it. */
    private Intent systemDialog;

    // ---- activities: what the app starts is opened, what finishes is closed

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("the app is closed");
        return stack.peek().get();
    }

    /** The back key: an outside screen closes (the app's shows again), an open popup or dialog takes it first (it closes), else the screen. */
    private void back() {
        if (outside != null) {
            stack.peek().restart();
            returnFrom(outside, top());
            outside = null;
            stack.peek().resume();
            out.println("  screen: " + top().getClass().getSimpleName());
            return;
        }
        pressBack(windowRoots().get(0));
    }

    /**
     * The user leaves the outside screen (another app's: the mail app) by the back key: where the screen below started
     * it for a result, the system hands that screen the result: cancelled (the other screens' requests wait on).
     */
    public static void returnFrom(Intent outside, Activity caller) {
        shadowOf(caller).receiveResult(outside, Activity.RESULT_CANCELED, null);
    }

    /** The outside screen (another app's, the system's settings) that the app opened over its screen, till the back key. */
    private Intent outside;

    /**
     * The back key as the system sends it to the window (its root view): pressed and released. An activity's window
     * hands it to the activity's onBackPressed (the app targets SDK 34 without enableOnBackInvokedCallback).
     */
    public static void pressBack(View window) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        if (c == null) {
            if (Settings.ACTION_WIFI_ADD_NETWORKS.equals(intent.getAction())) systemDialog = intent;
            else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && outside == null && !stack.isEmpty()) {
                // Another app's screen opens over the app's, which stops until the back key returns to it.
                outside = intent;
                stack.peek().pause().stop();
            }
            out.println("  (outside the app: " + intent + ")");
            showExtras(intent);
            return;
        }
        outside = null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        out.println("  screen: " + cls.getSimpleName());
    }

    /** What the outside app reads of the intent's extras: texts, lists, attached streams by their names. */
    private void showExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? java.util.Set.<String>of() : new java.util.TreeSet<>(extras.keySet())) {
            Object v = extras.get(key);
            if (v instanceof android.net.Uri) v = ((android.net.Uri) v).getLastPathSegment();
            if (v instanceof List) v = ((List<?>) v).stream().map(e -> e instanceof android.net.Uri ? ((android.net.Uri) e).getLastPathSegment() : e).toList();
            if (v instanceof Object[]) v = java.util.Arrays.toString((Object[]) v);
            out.println("    " + key.substring(key.lastIndexOf('.') + 1) + ": " + String.valueOf(v).replace("\n", "\n      "));
        }
    }

    /**
     * Runs the app for about ms: the phone's clock moves on and what is due runs (an endless animation leaves time for
     * the rest), what the app starts opens, what finishes closes.
     */
    private void settle(long ms) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        if (!stack.isEmpty()) keyboard(windowRoots().get(0));
        long end = System.currentTimeMillis() + ms;
        int quiet = 0;
        long last = System.currentTimeMillis();
        do {
            // The clock moves on as the phone's time passes: by what the last round took (the app's work, the wait).
            ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - last));
            last = System.currentTimeMillis();
            StoredBox.runDue(100);
            StoredBox.deliverPushes(app, backend);
            for (Toast t : shadowApp.getShownToasts()) toasts.putIfAbsent(t, SystemClock.uptimeMillis() + (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000));
            Intent next;
            while ((next = shadowApp.getNextStartedActivity()) != null) open(next);
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    handResult(done, stack.peek().get());
                    stack.peek().restart().resume();
                    out.println("  screen: " + top().getClass().getSimpleName());
                }
            }
            if (stack.isEmpty()) {
                if (!closed) out.println("  (app closed)");
                closed = true;
                return;
            }
            closed = false;
            // A frame's draw measures and lays out a changed Compose screen (Robolectric draws none): what the change
            // waits for comes only then (the set-up guide's animation goes on to its end).
            if (outside == null) for (View v : views(true)) if (v instanceof RootForTest) ((RootForTest) v).measureAndLayoutForTest();
            Thread.sleep(20);
            // Past ms, the app runs on while its work goes on (a background thread's or the main looper's), up to a bound.
            quiet = working() || mainWorks() ? 0 : quiet + 1;
        } while (System.currentTimeMillis() < end || quiet < 3 && System.currentTimeMillis() < end + SETTLE_BOUND);
    }

    /** The toasts the app showed, each with the time (the phone's clock) until which it shows. */
    private final java.util.Map<Toast, Long> toasts = new java.util.LinkedHashMap<>();

    /** How long the app may run on past a command's settle while its work goes on. */
    private static final long SETTLE_BOUND = 15000;

    /** Whether the main looper holds due work other than the screen's frames (an endless animation's come for ever). */
    private static boolean mainWorks() {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() <= SystemClock.uptimeMillis();
                 m = ReflectionHelpers.getField(m, "next")) {
                Object by = m.getCallback() != null ? m.getCallback() : m.getTarget();
                if (by != null && !by.getClass().getName().startsWith("android.view.Choreographer")) return true;
            }
        }
        return false;
    }

    /**
     * Whether a thread of the app works (runs, or waits for a box's answer on a stream socket): the phone's own and the
     * stand-ins' threads and the threads that wait for work, a message or a call (a listening socket) don't count.
     */
    private static boolean working() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || e.getValue().length == 0
                    || t.getThreadGroup() == null || t.getThreadGroup().getName().equals("system")) continue;
            boolean waits = false;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                waits |= c.startsWith("stubs.") || c.contains("httpserver") || f.getMethodName().matches("accept|receive|select");
            }
            if (!waits) return true;
        }
        return false;
    }

    /** The system hands a closed screen's result to the screen below, where that one started it for a result. */
    public static void handResult(Activity done, Activity caller) {
        ShadowActivity.IntentForResult asked;
        while ((asked = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            if (asked.intent.filterEquals(done.getIntent())) {
                shadowOf(caller).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                return;
            }
        }
    }

    // ---- views and Compose nodes

    private List<View> views() {
        return views(false);
    }

    /** Every shown window's views where shown (as the screen shows them, the top window first), else those a touch reaches now. */
    private List<View> views(boolean shown) {
        List<View> all = new ArrayList<>();
        for (View root : windowRoots()) {
            collect(root, all);
            if (shown) continue;
            // A dialog's or popup's window (focusable, touch-modal) takes every touch while it shows: the windows under it none.
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) break;
        }
        return all;
    }

    /** The windows shown now, the top one first; the screens below the top screen are hidden by it. */
    private List<View> windowRoots() {
        List<View> roots = new ArrayList<>(StoredBox.windows());
        Collections.reverse(roots);
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != top()) roots.remove(c.get().getWindow().getDecorView());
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
        return nodes(false);
    }

    private List<SemanticsNode> nodes(boolean shown) {
        List<SemanticsNode> all = new ArrayList<>();
        for (View v : views(shown)) {
            if (!(v instanceof RootForTest)) continue;
            // A changed Compose screen is measured and laid out in the next frame's draw, which Robolectric does not run.
            ((RootForTest) v).measureAndLayoutForTest();
            int from = all.size();
            collectNodes(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), all);
            for (SemanticsNode n : all.subList(from, all.size())) window.put(n, v.getRootView());
        }
        return all;
    }

    /** The window (its root view) that shows each node of the last nodes(). */
    private final java.util.Map<SemanticsNode, View> window = new java.util.IdentityHashMap<>();

    /** What a finger can do on the node: tap, hold or slide it. */
    private static boolean acts(SemanticsNode n) {
        SemanticsConfiguration c = n.getConfig();
        return c.contains(SemanticsActions.INSTANCE.getOnClick()) || c.contains(SemanticsActions.INSTANCE.getOnLongClick())
                || c.contains(SemanticsActions.INSTANCE.getSetProgress());
    }

    /** The node or one below it shows a text, a description or a tag. */
    private static boolean labelled(SemanticsNode n) {
        if (!text(n).isEmpty() || !tag(n).isEmpty()) return true;
        for (SemanticsNode c : n.getChildren()) if (labelled(c)) return true;
        return false;
    }

    /** The controls that show nothing to name them by, in the screen's order: "node N" names the Nth. */
    private static List<SemanticsNode> unlabelled(List<SemanticsNode> nodes) {
        List<SemanticsNode> found = new ArrayList<>();
        for (SemanticsNode n : nodes) if (acts(n) && !labelled(n)) found.add(n);
        return found;
    }

    /**
     * The node that what names (text, description, tag, or "node N") holding action: itself or the nearest above it
     * (no action: the first named).
     */
    private SemanticsNode acting(String what, SemanticsPropertyKey<?> action) {
        return acting(what, action, true);
    }

    /** As acting(what, action); numbered: "TEXT N" may name the Nth node that shows TEXT, where no node shows all of what. */
    private SemanticsNode acting(String what, SemanticsPropertyKey<?> action, boolean numbered) {
        List<SemanticsNode> nodes = nodes();
        List<SemanticsNode> named = new ArrayList<>();
        String[] place = what.split(" ");
        List<SemanticsNode> unlabelled = unlabelled(nodes);
        if (place.length == 2 && place[0].equals("node") && place[1].matches("\\d+")
                && Integer.parseInt(place[1]) >= 1 && Integer.parseInt(place[1]) <= unlabelled.size()) {
            named.add(unlabelled.get(Integer.parseInt(place[1]) - 1));
        }
        for (SemanticsNode n : nodes) if (shows(text(n), what) || tag(n).equals(what)) named.add(n);
        // "TEXT N": the Nth node that shows TEXT, as "VIEW CLASS N" is the Nth view of its class.
        int cut = what.lastIndexOf(' ');
        if (numbered && named.isEmpty() && cut > 0 && what.substring(cut + 1).matches("\\d+")) {
            int k = Integer.parseInt(what.substring(cut + 1));
            String text = what.substring(0, cut);
            for (SemanticsNode n : nodes) if ((shows(text(n), text) || tag(n).equals(text)) && --k == 0) named.add(n);
        }
        for (SemanticsNode n : named) {
            for (SemanticsNode c = n; c != null; c = c.getParent()) if (action == null || c.getConfig().contains(action)) return c;
        }
        return null;
    }

    /** What `list` shows of a Compose control: a tap, a long press, its on/off state, its slider's value, disabled. */
    private static String marks(SemanticsNode n) {
        SemanticsConfiguration c = n.getConfig();
        String s = c.contains(SemanticsActions.INSTANCE.getOnClick()) ? " [tap]" : "";
        if (c.contains(SemanticsActions.INSTANCE.getOnLongClick())) s += " [hold]";
        ToggleableState state = c.getOrElseNullable(SemanticsProperties.INSTANCE.getToggleableState(), () -> null);
        Boolean selected = c.getOrElseNullable(SemanticsProperties.INSTANCE.getSelected(), () -> null);
        if (state != null) s += state == ToggleableState.On ? " [on]" : state == ToggleableState.Off ? " [off]" : " [partly on]";
        else if (selected != null) s += selected ? " [on]" : " [off]";
        ProgressBarRangeInfo range = c.getOrElseNullable(SemanticsProperties.INSTANCE.getProgressBarRangeInfo(), () -> null);
        if (range != null && c.contains(SemanticsActions.INSTANCE.getSetProgress())) {
            s += " [" + range.getCurrent() + " in " + range.getRange().getStart() + ".." + range.getRange().getEndInclusive() + "]";
        }
        return s + (c.contains(SemanticsProperties.INSTANCE.getDisabled()) ? " [disabled]" : "");
    }

    /** What `list` shows of a view: a tap, a switch's or check box's on/off state, a slider's value, disabled. */
    private static String marks(View v) {
        String s = v.isClickable() ? " [tap]" : "";
        boolean control = v.isClickable() || v instanceof EditText;
        if (v instanceof CompoundButton || v instanceof CheckedTextView) s += ((Checkable) v).isChecked() ? " [on]" : " [off]";
        if (v instanceof AbsSeekBar) {
            AbsSeekBar bar = (AbsSeekBar) v;
            s += " [" + bar.getProgress() + " in " + bar.getMin() + ".." + bar.getMax() + "]";
            control = true;
        }
        return s + (control && !v.isEnabled() ? " [disabled]" : "");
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

    /**
     * The screen's views and Compose nodes. A text shows what a tap on it reaches (the node itself or the nearest
     * control above it: [tap], [on]...); a control that shows no text is listed as "node N" (a view as "CLASS N").
     */
    private void list() {
        out.println("  screen: " + top().getClass().getSimpleName());
        if (outside != null) out.println("  (outside the app: " + outside.getAction() + ")");
        toasts.forEach((t, until) -> {
            if (until > SystemClock.uptimeMillis()) out.println("  toast \"" + ReflectionHelpers.getField(shadowOf(t), "text") + "\"");
        });
        java.util.Map<String, Integer> ofClass = new java.util.HashMap<>();
        // A pager may keep all its pages laid out beside the one it shows: that one's views are marked.
        List<View> page = new ArrayList<>();
        for (View v : views(true)) {
            if (!(v instanceof ViewPager2)) continue;
            RecyclerView pages = (RecyclerView) ((ViewPager2) v).getChildAt(0);
            View shown = pages.getLayoutManager().findViewByPosition(((ViewPager2) v).getCurrentItem());
            if (shown != null) page.addAll(StoredBox.all(shown));
        }
        for (View v : views(true)) {
            String id = idName(v);
            String t = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " hint=\"" + ((EditText) v).getHint() + "\"" : "";
            int place = ofClass.merge(v.getClass().getSimpleName(), 1, Integer::sum);
            boolean unnamed = v.isClickable() && StoredBox.all(v).stream().noneMatch(c -> c instanceof TextView && ((TextView) c).length() > 0);
            if (!id.isEmpty() || !t.isEmpty() || unnamed || v instanceof CompoundButton || v instanceof AbsSeekBar) {
                out.println("  " + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                        + (t.isEmpty() ? "" : " \"" + t + "\"") + (id.isEmpty() && t.isEmpty() ? " " + place : "") + hint + marks(v)
                        + (page.contains(v) ? " [shown]" : ""));
            }
        }
        List<SemanticsNode> nodes = nodes(true);
        List<SemanticsNode> unlabelled = unlabelled(nodes);
        for (SemanticsNode n : nodes) {
            String t = text(n);
            if (!t.isEmpty() || !tag(n).isEmpty()) {
                SemanticsNode control = n;
                while (!acts(control) && control.getParent() != null) control = control.getParent();
                out.println("  node" + (tag(n).isEmpty() ? "" : " #" + tag(n)) + " \"" + t + "\"" + marks(acts(control) ? control : n));
            } else if (unlabelled.contains(n)) {
                out.println("  node " + (unlabelled.indexOf(n) + 1) + marks(n));
            }
        }
    }

    private boolean matches(View v, String what) {
        if (what.equals(idName(v)) || what.equals(v.getClass().getSimpleName())) return true;
        return v instanceof TextView && shows(((TextView) v).getText().toString(), what);
    }

    /** Whether a shown text is what a user typed: a plain space stands for a no-break one (model names hold one). */
    private static boolean shows(String text, String what) {
        return text.replace('\u00A0', ' ').equalsIgnoreCase(what);
    }

    /** The view that what names: its id, text or class, or its place among the views of that class or text ("ImageButton 2", "Apply 2"). */
    private View view(String what) {
        for (View v : views()) if (matches(v, what)) return v;
        int cut = what.lastIndexOf(' ');
        if (cut > 0 && what.substring(cut + 1).matches("\\d+")) {
            int n = Integer.parseInt(what.substring(cut + 1));
            for (View v : views()) if (matches(v, what.substring(0, cut)) && --n == 0) return v;
        }
        return null;
    }

    private void tap(String what) throws Exception {
        View shown = view(what);
        if (shown != null) {
            StoredBox.tap(shown);
            return;
        }
        if (tapNode(what, false)) return;
        // A list's entry out of sight (a dashboard tile, a view's or a Compose one's): the list scrolled to it, as a finger does.
        for (View v : views()) {
            if (!(v instanceof RecyclerView) || ((RecyclerView) v).getAdapter() == null) continue;
            RecyclerView list = (RecyclerView) v;
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                settle(50);
                // The row takes a tap once the list has laid it out (an update of the list's entries lays them out anew) and
                // come to rest (a press on a settling list only stops its scroll).
                for (int i = 0; i < 40 && (list.isLayoutRequested() || list.hasPendingAdapterUpdates() || list.isAnimating()
                        || list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE); i++) settle(50);
                // Named as the screen shows it now: its text, id or class, or its place among them ("MaterialRadioButton 1").
                View c = view(what);
                if (c != null) {
                    StoredBox.tap(c);
                    return;
                }
                if (tapNode(what, false)) return;
            }
        }
        // A Compose list's entry out of sight (a lazy list holds only the entries it shows): the list scrolled on entry by entry.
        for (SemanticsNode n : nodes()) {
            AccessibilityAction<Function1<Integer, Boolean>> scroll =
                    n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getScrollToIndex(), () -> null);
            ScrollAxisRange range = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange(), () -> null);
            for (int position = 1; scroll != null && range != null && range.getValue().invoke() < range.getMaxValue().invoke(); position++) {
                scroll.getAction().invoke(position);
                settle(50);
                if (tapNode(what, false)) return;
            }
        }
        if (tapNode(what, true)) return;
        out.println("! nothing to tap: " + what);
    }

    /** Taps the Compose control that what names, if one is shown (a disabled one takes no tap). */
    private boolean tapNode(String what, boolean numbered) {
        SemanticsNode node = acting(what, SemanticsActions.INSTANCE.getOnClick(), numbered);
        if (node == null) return false;
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) out.println("! disabled: " + what);
        else node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        return true;
    }

    /** hold WHAT [for MS]: a finger's long press on a view or Compose element (held MS, else just past the long-press time). */
    private void hold(String arg) {
        String[] w = arg.split(" for (?=\\d+$)");
        long ms = w.length > 1 ? Long.parseLong(w[1]) : ViewConfiguration.getLongPressTimeout() + 100;
        View v = view(w[0]);
        SemanticsNode node = v == null ? acting(w[0], null) : null;
        if (v != null) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            StoredBox.runDue();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            press(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, ms);
        } else if (node != null) {
            androidx.compose.ui.geometry.Rect r = node.getBoundsInWindow();
            press(window.get(node), (r.getLeft() + r.getRight()) / 2, (r.getTop() + r.getBottom()) / 2, ms);
        } else {
            out.println("! nothing to hold: " + w[0]);
        }
    }

    /**
     * A finger pressed on the window (its root view) at x, y, held for ms while the app runs on (the clock moves on),
     * and lifted: a long press once ms passes the long-press time.
     */
    public static void press(View window, float x, float y, long ms) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (long held = 0; held < ms; held += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        StoredBox.runDue();
    }

    /** slide WHAT VALUE: a slider (a view's, or a Compose slider's or range slider's thumb) moved to VALUE and let go. */
    private void slide(String arg) {
        int cut = arg.lastIndexOf(' ');
        String what = arg.substring(0, Math.max(cut, 0));
        float value = Float.parseFloat(arg.substring(cut + 1));
        View v = view(what);
        SemanticsNode node = acting(what, SemanticsActions.INSTANCE.getSetProgress());
        if (v instanceof AbsSeekBar) slide((AbsSeekBar) v, Math.round(value));
        else if (node != null) slide(node, value);
        else out.println("! no slider: " + what);
    }

    /** A finger puts the view slider's thumb at value and lets go: a touch at that place on its track. */
    public static void slide(AbsSeekBar slider, int value) {
        int track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        float x = slider.getPaddingLeft() + track * (value - slider.getMin()) / (float) (slider.getMax() - slider.getMin());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, slider.getHeight() / 2f, 0));
        }
        StoredBox.runDue();
    }

    /** A Compose slider (or a range slider's thumb) moved to value and let go, as the accessibility service does it. */
    public static void slide(SemanticsNode slider, float value) {
        slider.getConfig().get(SemanticsActions.INSTANCE.getSetProgress()).getAction().invoke(value);
        StoredBox.runDue();
    }

    /**
     * The phone's keyboard: up while a text field of the window (its root view) has the focus, over the lower two fifths
     * of the screen (the window's visible frame ends above it); the window's layout listeners hear of a change.
     */
    public static void keyboard(View window) {
        View focused = window.findFocus();
        boolean up = focused instanceof EditText;
        if (focused instanceof RootForTest) {
            for (SemanticsNode n : StoredBox.composeNodes(null, focused)) {
                up |= n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())
                        && n.getConfig().getOrElse(SemanticsProperties.INSTANCE.getFocused(), () -> false);
            }
        }
        android.view.ViewRootImpl root = window.getViewRootImpl();
        if (root == null) return;
        android.view.InsetsState state = new android.view.InsetsState(root.getInsetsController().getState(), true);
        android.view.InsetsSource ime = state.peekSource(android.view.InsetsSource.ID_IME);
        if ((ime != null && ime.isVisible()) == up) return;
        state.getOrCreateSource(android.view.InsetsSource.ID_IME, android.view.WindowInsets.Type.ime())
                .setFrame(0, window.getHeight() * 3 / 5, window.getWidth(), window.getHeight()).setVisible(up);
        root.getInsetsController().onStateChanged(state);
    }

    /** The keyboard's action key (Done, Enter, Search...) on the field that has the focus in the window (its root view). */
    public static boolean enter(View window) {
        View focused = window.findFocus();
        if (focused instanceof RootForTest) {
            for (SemanticsNode n : StoredBox.composeNodes(null, focused)) {
                AccessibilityAction<Function0<Boolean>> ime = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnImeAction(), () -> null);
                if (ime != null && n.getConfig().getOrElse(SemanticsProperties.INSTANCE.getFocused(), () -> false)) {
                    ime.getAction().invoke();
                    StoredBox.runDue();
                    return true;
                }
            }
        } else if (focused instanceof TextView) {
            int action = ((TextView) focused).getImeOptions() & EditorInfo.IME_MASK_ACTION;
            ((TextView) focused).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            StoredBox.runDue();
            return true;
        }
        return false;
    }

    /** type FIELD TEXT: the field's id, hint or label may have several words; the longest one that names a field counts. */
    private void type(String arg) {
        String[] w = arg.split("\\s+");
        for (int k = w.length - 1; k >= 1; k--) {
            String what = String.join(" ", List.of(w).subList(0, k));
            if (type(what, String.join(" ", List.of(w).subList(k, w.length)))) return;
        }
        if (w.length == 1 && type(w[0], "")) return;
        out.println("! no field: " + arg);
    }

    @SuppressWarnings("unchecked")
    private boolean type(String what, String text) {
        for (View v : views()) {
            if (v instanceof EditText && (matches(v, what) || what.equals(String.valueOf(((EditText) v).getHint())))) {
                v.requestFocus();
                ((EditText) v).setText(text);
                return true;
            }
        }
        // A Compose field: the node that shows the label (or has it as its tag), the field it belongs to (it or a node
        // above it), else the next field after it (a label of its own above the field).
        List<SemanticsNode> nodes = nodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (!tag(nodes.get(i)).equals(what) && !shows(text(nodes.get(i)), what)) continue;
            // A parent node is a new object, not among the listed nodes: it lies in the label's window.
            for (SemanticsNode c = nodes.get(i); c != null; c = c.getParent()) {
                if (setText(c, text, window.get(nodes.get(i)))) return true;
            }
            for (SemanticsNode c : nodes.subList(i + 1, nodes.size())) {
                if (setText(c, text, window.get(c))) return true;
            }
        }
        return false;
    }

    private boolean setText(SemanticsNode n, String text, View root) {
        if (!n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) return false;
        type(root, n, text);
        return true;
    }

    /**
     * Types text into the Compose text field of the window (its root view) as a finger and the keyboard do: the field
     * takes the focus, the keyboard comes up, the text is typed.
     */
    public static void type(View window, SemanticsNode field, String text) {
        AccessibilityAction<Function0<Boolean>> focus =
                field.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getRequestFocus(), () -> null);
        if (focus != null) focus.getAction().invoke();
        keyboard(window);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        List<View> roots = windowRoots();
        Collections.reverse(roots);
        for (View r : roots) r.draw(new Canvas(bitmap));
        try (OutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("  saved " + file + " (" + w + "x" + h + ")");
    }

    // ---- system events the app listens for

    private void event(String[] a) throws Exception {
        Intent intent;
        switch (a[0]) {
            case "boot": {
                // The phone restarted: Play services forgot the geofences.
                Geofencing.restart();
                intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
                break;
            }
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
            case "wifi": if (a.length > 1 && a[1].equals("off")) leaveWifi(app); else joinWifi(app); return;
            case "cable": joinEthernet(app); return;
            case "geofence": {
                // Play services sends a transition to the intent the app registered the geofences with.
                int transition = a[1].equalsIgnoreCase("EXIT") ? 2 : 1;
                for (String id : List.of(a).subList(2, a.length)) {
                    android.app.PendingIntent registered = Geofencing.getRegistered().get(id);
                    if (registered == null) {
                        out.println("! geofence " + id + " is not registered");
                    } else {
                        registered.send(app, 0, Geofencing.transition(transition, id));
                        out.println("  sent to " + registered);
                    }
                }
                return;
            }
            default: {
                intent = new Intent(a[0]);
                putExtras(intent, a);
            }
        }
        deliver(intent);
    }

    private static void putExtras(Intent intent, String[] a) {
        for (int i = 1; i < a.length; i++) {
            String[] kv = a[i].split("=", 2);
            if (kv.length == 2) intent.putExtra(kv[0], kv[1]);
        }
    }

    /** Hands the intent to each manifest receiver that takes it. */
    private void deliver(Intent intent) throws Exception {
        List<String> names = new ArrayList<>();
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(intent).setPackage(app.getPackageName()), 0)) {
            names.add(r.activityInfo.name);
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

    // ---- the notification shade

    /** The notifications the app has posted, oldest first. */
    public static List<StatusBarNotification> notifications(Application app) {
        return List.of(app.getSystemService(NotificationManager.class).getActiveNotifications());
    }

    /**
     * The user taps the notification, or its action titled action (if not null), as the shade does: it fires the
     * intent and takes away a notification that cancels itself on a tap.
     */
    public static void tapNotification(Application app, StatusBarNotification n, String action) throws Exception {
        Notification notification = n.getNotification();
        if (action == null) {
            notification.contentIntent.send();
            if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                app.getSystemService(NotificationManager.class).cancel(n.getTag(), n.getId());
            }
            return;
        }
        for (Notification.Action a : notification.actions == null ? new Notification.Action[0] : notification.actions) {
            if (a.title.toString().equalsIgnoreCase(action)) {
                a.actionIntent.send();
                return;
            }
        }
        throw new IllegalArgumentException("no action " + action);
    }

    /** The user swipes the notification away: the shade takes it away and fires its delete intent. */
    public static void swipeNotification(Application app, StatusBarNotification n) throws Exception {
        app.getSystemService(NotificationManager.class).cancel(n.getTag(), n.getId());
        if (n.getNotification().deleteIntent != null) n.getNotification().deleteIntent.send();
    }

    private void listNotifications() {
        int i = 1;
        for (StatusBarNotification n : notifications(app)) {
            Notification no = n.getNotification();
            StringBuilder actions = new StringBuilder();
            if (no.actions != null) for (Notification.Action a : no.actions) actions.append(" [").append(a.title).append("]");
            out.println("  " + i++ + " (" + no.getChannelId() + ") \"" + no.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + no.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"" + actions);
        }
        if (i == 1) out.println("  (no notifications)");
    }

    private void notification(String[] a) throws Exception {
        StatusBarNotification n = notifications(app).get(Integer.parseInt(a[0]) - 1);
        if (a.length > 1 && a[1].equals("swipe")) swipeNotification(app, n);
        else tapNotification(app, n, a.length > 1 ? a[1] : null);
    }

    // ---- the home screen's widgets

    /**
     * widget PROVIDER places one (its configuration screen opens); widget N lists its views; widget N VIEW taps one;
     * widget N resize COLUMNS makes it that many cells wide.
     */
    @SuppressWarnings("unchecked")
    private void widget(String[] a) throws Exception {
        if (!a[0].matches("\\d+")) {
            for (android.content.pm.ActivityInfo r : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                if (r.name.endsWith("." + a[0])) {
                    Intent configure = HomeScreen.place(app, (Class<? extends AppWidgetProvider>) Class.forName(r.name));
                    out.println("  widget " + configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) + " placed");
                    open(configure);
                    return;
                }
            }
            out.println("! no widget provider " + a[0]);
            return;
        }
        View root = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(Integer.parseInt(a[0]));
        if (root == null) {
            out.println("! no widget " + a[0]);
            return;
        }
        if (a.length > 1 && a[1].matches("resize \\d+")) {
            HomeScreen.resize(app, Integer.parseInt(a[0]), Integer.parseInt(a[1].substring(7)));
            return;
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (a.length == 1) {
                String t = v instanceof TextView ? ((TextView) v).getText().toString() : "";
                if (!idName(v).isEmpty() || !t.isEmpty()) {
                    out.println("  " + v.getClass().getSimpleName() + (idName(v).isEmpty() ? "" : " #" + idName(v))
                            + (t.isEmpty() ? "" : " \"" + t + "\"") + (v.isClickable() ? " [tap]" : ""));
                }
            } else if (matches(v, a[1])) {
                // The home screen hands a tap on the widget's view to the view, which fires the intent the app bound to it.
                View c = v;
                while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
                c.performClick();
                return;
            }
        }
        if (a.length > 1) out.println("! nothing to tap: " + a[1]);
    }

    // ---- the box's side: what happens at the box, away from the phone

    private void box(String[] a) throws Exception {
        switch (a[0]) {
            case "push": StoredBox.boxPush(box, Integer.parseInt(a[1]), a[2]); break;
            case "renew": box.renewCertificate(); break;
            case "mount": out.println(box.state().mount(String.join(" ", List.of(a).subList(1, a.length))) ? "  mounted" : "! not in installation mode"); break;
            default: out.println("! unknown box command " + a[0]);
        }
    }
}
