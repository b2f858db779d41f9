/*
 * Implements Navigator by starting the app's activities by class name under the package prefix
 * de.zalriza.android.smarthome. It also fires ACTION_VIEW and share intents for links and builds
 * PendingIntents for notifications and widgets. Helpers set how the back stack is handled: replace
 * starts the target and finishes the caller, restart opens the target as a fresh task, and view
 * opens a link in a new task. Enum values passed as device or group types travel as their names;
 * other values travel as their toString.
 */
package navigation

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import de.zalriza.android.smarthome.R

/** The app's [Navigator]: each hop opens the activity its caller means, by class name. */
class DefaultNavigator : Navigator {

    /**
     * Joins the prefix and the relative name; for example, "setup.OnboardingActivity" becomes
     * "de.zalriza.android.smarthome.setup.OnboardingActivity", and a wrong name only fails when
     * the activity is started.
     */
    private fun intent(context: Context, activity: String) =
        Intent().setClassName(context, "de.zalriza.android.smarthome.$activity")

    /**
     * An enum passes its declared name, which the receiver can turn back into a value with
     * valueOf; any other object passes its toString.
     */
    private fun nameOf(value: Any) = (value as? Enum<*>)?.name ?: value.toString()

    /**
     * Copied into an ArrayList because putStringArrayListExtra takes one.
     */
    private fun names(types: Collection<Any>) = ArrayList(types.map { nameOf(it) })

    /** Opens [activity] as the only screen of a new task. */
    private fun restart(context: Context, activity: String) {
        // NEW_TASK with CLEAR_TASK removes every activity of the task before the target starts, so
        // pressing back leaves the app; NEW_TASK also lets a non-activity context start the
        // target.
        context.startActivity(
            intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    private fun replace(activity: Activity, target: String) {
        activity.startActivity(intent(activity, target))
        // The caller is finished after the start, so pressing back from the target skips it.
        activity.finish()
    }

    private fun view(context: Context, uri: Uri) {
        // NEW_TASK allows a non-activity context; if no installed app handles the uri,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Onboarding, box setup and the dashboard each replace the calling activity.
     */
    override fun navigateToFirstStart(activity: Activity) = replace(activity, "setup.OnboardingActivity")

    override fun navigateToQuadeTix(activity: Activity) = replace(activity, "setup.QuadeTixActivity")

    override fun navigateToMain(activity: Activity) = replace(activity, "dashboard.activities.DashboardActivity")

    /** After the first-start intro: the box setup. */
    override fun navigateTo(activity: Activity) = replace(activity, "setup.QuadeTixActivity")

    /** After a box was set up: the dashboard, with the setup screens gone. */
    override fun navigateToHome(activity: Activity) {
        // The dashboard opens as a fresh task, and the calling activity is finished as well.
        restart(activity, "dashboard.activities.DashboardActivity")
        activity.finish()
    }

    /** Leaves the box search. */
    override fun navigate(activity: Activity) = activity.finish()

    /**
     * Unlike navigateToMain, this keeps the caller on the back stack.
     */
    override fun main(activity: Activity) = activity.startActivity(intent(activity, "dashboard.activities.DashboardActivity"))

    /**
     * StartActivity becomes the only screen of a new task.
     */
    override fun navigateToStart(context: Context) = restart(context, "activities.StartActivity")

    override fun navigateBack(activity: Activity) = activity.finish()

    /**
     * The device list is the dashboard, opened as a fresh task.
     */
    override fun openDeviceList(context: Context) = restart(context, "dashboard.activities.DashboardActivity")

    override fun openFeedback(activity: Activity, boxId: Long) {
        // The box id travels under the key "telbeViaId".
        activity.startActivity(intent(activity, "settings.FeedbackActivity").putExtra("telbeViaId", boxId))
    }

    override fun openVersion(context: Context) = context.startActivity(intent(context, "settings.LibrariesActivity"))

    /**
     * The link is read from a string resource and opened by whichever app handles it.
     */
    override fun openLegalNotice(context: Context) = view(context, Uri.parse(context.getString(R.string.legal_notice_url)))

    /**
     * Uses the market scheme with the package name as the id parameter.
     */
    override fun openPlayStore(context: Context, packageName: String) =
        view(context, Uri.parse("market://details?id=$packageName"))

    /**
     * Opens the system Wi-Fi settings; it is started from an activity, so no NEW_TASK flag is
     * added.
     */
    override fun openWifiSettings(activity: Activity) = activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

    override fun openSettings(context: Context) = context.startActivity(intent(context, "settings.SettingsActivity"))

    override fun openRetryHelp(context: Context) = view(context, Uri.parse(context.getString(R.string.retry_help_url)))

    override fun openFirstTimeHelp(context: Context) =
        view(context, Uri.parse(context.getString(R.string.first_time_help_url)))

    override fun openUri(context: Context, uri: Uri) = view(context, uri)

    override fun openUrl(activity: Activity, uri: Uri) = view(activity, uri)

    override fun shareUri(context: Context, uri: Uri) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, uri.toString())
        // Sends the uri as plain text through the system chooser; NEW_TASK is added because the
        // context need not be an activity.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The device types travel as names under "extra_device_types", together with the device id.
     */
    override fun showTypePicker(activity: Activity, deviceTypes: List<Any>, deviceId: String) {
        activity.startActivity(
            intent(activity, "details.GroupCreationActivity")
                .putStringArrayListExtra("extra_device_types", names(deviceTypes))
                .putExtra("deviceId", deviceId)
        )
    }

    override fun showEntityPicker(activity: Activity, deviceTypes: List<Any>, deviceId: String, groupId: String) {
        // Carries the same extras as showTypePicker plus the group id, but opens a different
        // screen.
        activity.startActivity(
            intent(activity, "details.AddToGroupActivity")
                .putStringArrayListExtra("extra_device_types", names(deviceTypes))
                .putExtra("deviceId", deviceId)
                .putExtra("groupId", groupId)
        )
    }

    override fun showIconPicker(activity: Activity, groupId: String, groupType: Any) {
        // The group type is sent as its enum name or its toString.
        activity.startActivity(
            intent(activity, "details.EditGroupMembersActivity")
                .putExtra("groupId", groupId)
                .putExtra("groupType", nameOf(groupType))
        )
    }

    override fun showDeleteConfirm(activity: Activity, deviceTypes: List<Any>, deviceId: String) {
        // Opens the same screen with the same extras as showEntityPicker, without the group id.
        activity.startActivity(
            intent(activity, "details.AddToGroupActivity")
                .putStringArrayListExtra("extra_device_types", names(deviceTypes))
                .putExtra("deviceId", deviceId)
        )
    }

    override fun openGroupSelection(activity: Activity, preselectedDeviceTypes: Collection<Any>, deviceGroupId: String?) {
        // deviceGroupId may be null, in which case the "deviceId" extra is stored as null.
        activity.startActivity(
            intent(activity, "details.GroupCreationActivity")
                .putStringArrayListExtra("extra_device_types", names(preselectedDeviceTypes))
                .putExtra("deviceId", deviceGroupId)
        )
    }

    /**
     * FLAG_UPDATE_CURRENT swaps in new extras when a PendingIntent with the same request code and
     * an equal intent exists, and FLAG_IMMUTABLE stops the sender from filling in more. Because
     * intent equality ignores extras, the request code is what keeps such intents apart.
     */
    private fun pending(context: Context, requestCode: Int, intent: Intent) =
        PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** A tap on a notification opens the app. */
    override fun createContentIntent(context: Context) =
        pending(context, 0, intent(context, "activities.StartActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** The events notification's action (a close icon) opens the message settings, where these messages are turned off. */
    override fun createActionIntent(context: Context) = pending(context, 1,
        intent(context, "settings.SettingsActivity").putExtra("extra_open_message_settings", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** A widget tap opens the details of its device or group; back from there leads to the dashboard. */
    private fun widgetIntent(context: Context, requestCode: Int, extras: Bundle) =
        pending(
            context, requestCode,
            intent(context, "details.DetailActivity")
                .putExtras(extras)
                .putExtra("extra_started_from_widget", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )

    /**
     * The hash of the device id is the request code, so each device gets its own PendingIntent;
     * two ids with equal hashes share one, and the later extras replace the earlier ones.
     */
    override fun getWidgetIntent(context: Context, deviceId: String, extras: Bundle) =
        widgetIntent(context, deviceId.hashCode(), extras)

    /**
     * The widget id is the request code, so each widget keeps its own extras.
     */
    override fun getPendingIntent(context: Context, widgetId: Int, extras: Bundle) = widgetIntent(context, widgetId, extras)

    /**
     * Gives the same PendingIntent as getPendingIntent for the same widget id, as does
     * createWidgetPendingIntent.
     */
    override fun createPendingIntent(context: Context, widgetId: Int, extras: Bundle) = widgetIntent(context, widgetId, extras)

    override fun createWidgetPendingIntent(context: Context, widgetId: Int, extras: Bundle) =
        widgetIntent(context, widgetId, extras)

    companion object {
        // The class keeps no state, so this one instance can serve every caller.
        val instance: DefaultNavigator = DefaultNavigator()
    }
}
