// Test helper of the phone stand-in: the box search and login as the app runs them, ending with the box stored,
// and the app started from its launcher.
package stubs.device

import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.api.DeviceListener
import com.google.firebase.messaging.RemoteMessage
import de.zalriza.android.acm.services.MessagingService
import de.zalriza.android.smarthome.cloudmessages.CloudMessaging
import app.automation.TelbeVia2
import app.fingerprint.CertificateFingerprint
import boxsearch.TelbeViaSearch
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.Fingerprint
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.models.finder.UpnpDevice
import fritz.client.FritzService
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import quadetix.QuadeTixClient
import stubs.box.BoxServer
import stubs.push.PushBackend
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.concurrent.thread

object StoredBox {
    /**
     * Finds the box stand-in by its address, logs in to it, sets it up and stores it, as the box search and
     * login do. Its certificate is unknown at first: the login is refused with it, the user trusts it (stored
     * as the certificate dialog stores it) and the login runs again. Returns the stored box.
     */
    @JvmStatic
    fun store(app: Application, box: BoxServer): TelbeVia2 {
        val found = CopyOnWriteArrayList<BoxInfo>()
        FritzService.getInstance().apply {
            setConfig(TelbeViaSearch())
            addListener(object : DeviceListener {
                override fun onBoxFound(box: BoxInfo) { found.add(box) }
                override fun onDeviceAdded(upnpDevice: UpnpDevice?) {}
                override fun onDeviceRemoved(upnpDevice: UpnpDevice?) {}
            })
            matchBoxes(TelbeViaSearch.searchTargets.toList(), listOf(box.host()))
        }
        idleUntil { found.isNotEmpty() }
        val info = found.first()
        val udn = info.internetGatewayDevices!!.first().udn!!
        val setup = {
            QuadeTixClient().setupBox(
                box.host(), box.user(), box.password(), QuadeTixClient.createRegistrationDetails(app),
                RepositoryProvider.getBoxConnection(udn), false
            )
        }
        val result = runCatching(setup).getOrElse { refused ->
            val certificate = generateSequence(refused) { it.cause }.filterIsInstance<SslCertificateException>().first()
            val fingerprints = certificate.getFingerprints(Fingerprint.Type.SHA1)
            val fingerprint = fingerprints.certificateFingerprint.toString()
            RepositoryProvider.storeCertificateFingerprint(udn, CertificateFingerprint(
                fingerprint, fingerprints.publicKeyFingerprint.toString(), fingerprint.chunked(2).joinToString(":").uppercase(), false
            ))
            setup()
        }
        val stored = RepositoryProvider.notificationRepository.registerBox(
            info, result.appRegistrationDetails, result.grantedPermissions, result.securePort,
            result.certificateFingerprint.orEmpty(), result.certificatePublicKeyFingerprint.orEmpty(),
            result.remoteAccessInfo
        )
        stored.observeForever {}
        idleUntil { stored.value != null }
        return stored.value!!
    }

    /**
     * The stored box pushes a message (event [event], [message] as the box writes it): the box's push registration as
     * the push setup stores it (the secret the box gives), the push handling the app starts when the phone has the
     * push service, and the message the box sends ([boxPush]).
     */
    @JvmStatic
    fun push(app: Application, box: BoxServer, stored: TelbeVia2, event: Int, message: String) {
        val sender = box.state().box("boxSenderId")
        RepositoryProvider.notificationRepository.storeEncryptionSecret(stored.host2, sender, BoxServer.PUSH_SECRET)
        idleUntil { RepositoryProvider.notificationRepository.getBoxBySenderId(sender) != null }
        CloudMessaging.initialize(RepositoryProvider, app)
        boxPush(box, event, message)
    }

    /**
     * The box pushes a message (event [event], [message] as the box writes it), sealed with the secret it gave the app
     * for its pushes; the push service hands it to the app's MessagingService.
     */
    @JvmStatic
    fun boxPush(box: BoxServer, event: Int, message: String) {
        val sender = box.state().box("boxSenderId")
        receive("box@fcm.googleapis.com",
            PushBackend.seal(BoxServer.PUSH_SECRET, """{"enc":"A256GCM"}""", """{"v":"1","s":"$sender","e":$event}""", message))
    }

    /** The push service hands a push ([data] from [sender]) to the app's MessagingService. */
    @JvmStatic
    fun receive(sender: String, data: Map<String, String>) =
        Robolectric.buildService(MessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder(sender).setData(data).build())

    /** The push service at work: it hands the pushes [backend] made to the app, and the app's started services run. */
    @JvmStatic
    fun deliverPushes(app: Application, backend: PushBackend) {
        runStartedServices(app)
        backend.takePushes().forEach { receive("relay@fcm.googleapis.com", it) }
    }

    /** The app whose process has started (its providers created). */
    private var started: Application? = null

    /**
     * Starts the app from its launcher, as a phone starts it (the first start of its process creates the providers of
     * its manifest: WorkManager, the process lifecycle that the dashboard's poll follows); returns the intent of the
     * screen the launcher goes to.
     */
    @JvmStatic
    fun launch(app: Application): Intent {
        if (started !== app) Device.startProviders(app).also { started = app }
        val launch = launcherIntent(app)
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The intent with which the phone's launcher starts the app: to its launcher screen. */
    @JvmStatic
    fun launcherIntent(app: Application): Intent {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name)
    }

    /**
     * Waits until the app has taken in every stored box, as it does when its box list first shows a box: it resets the
     * box's client (ending the calls that client runs) and its connection-state detection learns the box's MAC address.
     * On a phone that comes long before a screen's first read of the box; a read started before it would be cancelled.
     */
    @JvmStatic
    fun takenIn() = idleUntil(shown = { "; the app did not take the stored boxes in" }) {
        offMain { RepositoryProvider.notificationRepository.loadAllBoxes() }
            .all { RepositoryProvider.connectionStateHandler.getConnectionState(it.host2).macA == it.macAddress }
    }

    /** Starts the app from its launcher, after its first start (the stored boxes taken in), and opens the screen the launcher goes to. */
    @JvmStatic
    fun openApp(app: Application): Activity {
        takenIn()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first-app-start", false).commit()
        val next = launch(app)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    /** Runs the main looper as the phone does until [done] holds, at most [seconds]; the failure names what [shown] gives. */
    @JvmStatic
    fun idleUntil(seconds: Long = 30, shown: () -> Any = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            ok = done()
        }
        check(ok) { "timed out ${shown()}" }
    }

    /**
     * Runs the main looper's tasks that are due, as the phone does, for [ms] of real time at most: the clock stays (an
     * endless animation's next frame comes when the clock reaches it).
     */
    @JvmStatic
    @JvmOverloads
    fun runDue(ms: Long = 1000) {
        val main = shadowOf(Looper.getMainLooper())
        val stop = System.currentTimeMillis() + ms
        while (nextDue() && System.currentTimeMillis() < stop) main.runOneTask()
    }

    /**
     * Whether the main looper's next task is due: behind a frame's sync barrier the next asynchronous one (runOneTask
     * runs that one, moving the clock on to its time).
     */
    private fun nextDue(): Boolean {
        val queue = Looper.getMainLooper().queue
        synchronized(queue) {
            var m = ReflectionHelpers.getField<Message?>(queue, "mMessages")
            if (m != null && m.target == null) while (m != null && !m.isAsynchronous) m = ReflectionHelpers.getField(m, "next")
            return m != null && m.getWhen() <= SystemClock.uptimeMillis()
        }
    }

    /** Runs [read] on a thread of its own and returns its result: Room refuses the main thread. */
    @JvmStatic
    fun <T> offMain(read: suspend () -> T): T = Executors.newSingleThreadExecutor().submit<T> { runBlocking { read() } }.get()

    /** Runs the intent services the app started on a worker thread each, as the system would, until none is left. */
    @JvmStatic
    fun runStartedServices(app: Application) {
        val onHandleIntent = IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        onHandleIntent.isAccessible = true
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<out IntentService>
            val instance = Robolectric.buildIntentService(service, intent).create().get()
            thread { onHandleIntent.invoke(instance, intent) }.join()
        }
    }

    /** Ends a test's box search and box: the app's search service stops, then the box stand-in. */
    @JvmStatic
    fun stop(box: BoxServer) {
        FritzService.getInstance().stop()
        box.stop()
    }

    /** This view and every view below it. */
    @JvmStatic
    fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The dashboard tile that shows [name], scrolled into view as a finger does; the tiles' texts go into [seen]. */
    @JvmStatic
    fun Activity.tileOf(name: String, seen: MutableSet<String> = mutableSetOf()): View? {
        val list = window.decorView.all().filterIsInstance<RecyclerView>().firstOrNull() ?: return null
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.all().filterIsInstance<TextView>().mapTo(seen) { it.text.toString() }
            seen += composeTexts(root = list)
            // A tile shows its name in a text view, or (the energy meter's) in a Compose card.
            list.all().firstOrNull { it.parent === list && (it.all().any { v -> v is TextView && v.text.toString() == name } || name in composeTexts(root = it)) }
                ?.let { return it }
        }
        return null
    }

    /** The root views of the windows shown now (activities, dialogs, popups). */
    @JvmStatic
    fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
    }

    /**
     * The Compose nodes the shown windows hold (or only [screen]'s window: a finished activity's window stays; or only
     * the window of [root], a dialog's), each with its texts and its description.
     */
    @JvmStatic
    fun composeNodes(screen: Activity? = null, root: View? = screen?.window?.decorView): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // A changed Compose screen is laid out in the next frame's draw, which Robolectric does not run.
        return (root?.let { listOf(it) } ?: windows()).flatMap { it.all() }.filterIsInstance<RootForTest>()
            .flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.labels() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts and descriptions the Compose nodes show (of [screen] or [root] alone, if named). */
    @JvmStatic
    fun composeTexts(screen: Activity? = null, root: View? = screen?.window?.decorView): List<String> =
        composeNodes(screen, root).flatMap { it.labels() }

    /** The first node that shows [label], once one does; then its nearest node (itself or up) that holds [action]. */
    private fun <T> acting(label: String, screen: Activity?, root: View?, action: (SemanticsNode) -> T?): T {
        idleUntil(shown = { "for \"$label\" in ${composeTexts(screen, root)}" }) { label in composeTexts(screen, root) }
        return generateSequence(composeNodes(screen, root).first { label in it.labels() }) { it.parent }.firstNotNullOf(action)
    }

    /** Taps the Compose element that shows [label] (text or description) as a finger does (on [screen] or [root] alone, if named). */
    @JvmStatic
    fun tapNode(label: String, screen: Activity? = null, root: View? = screen?.window?.decorView) {
        val node = acting(label, screen, root) { it.takeIf { SemanticsActions.OnClick in it.config } }
        // A finger's tap does nothing on a disabled element.
        if (SemanticsProperties.Disabled !in node.config) node.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the Compose text field that shows [hint]. */
    @JvmStatic
    fun typeNode(hint: String, text: String) {
        acting(hint, null, null) { it.config.getOrNull(SemanticsActions.SetText)?.action }.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shown popup menu's entry [title] as a finger does. */
    @JvmStatic
    fun tapMenuEntry(title: String) {
        fun entry() = windows().flatMap { it.all() }.filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == title }
        idleUntil { entry() != null }
        tap(entry()!!)
    }

    /**
     * Taps [view] as a finger does: an entry of a list (a popup menu's, a dialog's) is selected in its list, as the list
     * takes a finger's tap on it (an entry the list's adapter disables takes none); any other view gets a press and
     * release at its middle ([tapView]).
     */
    @JvmStatic
    fun tap(view: View) {
        var row = view
        while (!row.isClickable && row.parent is View && row.parent !is AbsListView) row = row.parent as View
        val list = row.parent as? AbsListView
        val position = list?.getPositionForView(row) ?: AdapterView.INVALID_POSITION
        if (list == null || row.isClickable || position == AdapterView.INVALID_POSITION) return tapView(view)
        if (list.adapter.isEnabled(position)) list.performItemClick(row, position, list.adapter.getItemId(position))
        runDue()
    }

    /**
     * Taps the middle of [view] as a finger does, scrolled into sight first: the touch (a press and a release) goes into
     * its window at that point, to the view the window shows there; a disabled control takes it and does nothing.
     */
    @JvmStatic
    fun tapView(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        runDue()
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        runDue()
    }
}
