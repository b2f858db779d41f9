/*
 * Declares, with no default bodies, every screen change, external link, picker and PendingIntent
 * the app builds, so each implementation must supply all of them. The parameter types split the
 * methods into those that need an Activity and those that need only a Context, and the last group
 * returns PendingIntents rather than Unit.
 */
package navigation

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Bundle

/** Opens the app's screens; every activity-to-activity hop goes through it. */
interface Navigator {
    fun navigateToFirstStart(activity: Activity)
    fun navigateToQuadeTix(activity: Activity)
    fun navigateToMain(activity: Activity)
    fun navigateTo(activity: Activity)
    fun navigateToHome(activity: Activity)
    fun navigate(activity: Activity)
    fun main(activity: Activity)
    fun navigateToStart(context: Context)
    fun navigateBack(activity: Activity)

    fun openDeviceList(context: Context)
    /**
     * boxId is a Long, unlike the String device and group ids the pickers below take.
     */
    fun openFeedback(activity: Activity, boxId: Long)
    fun openVersion(context: Context)
    fun openLegalNotice(context: Context)
    fun openPlayStore(context: Context, packageName: String)
    fun openWifiSettings(activity: Activity)
    fun openSettings(context: Context)
    fun openRetryHelp(context: Context)
    fun openFirstTimeHelp(context: Context)
    fun openUri(context: Context, uri: Uri)
    fun openUrl(activity: Activity, uri: Uri)
    fun shareUri(context: Context, uri: Uri)

    fun showTypePicker(activity: Activity, deviceTypes: List<Any>, deviceId: String)
    fun showEntityPicker(activity: Activity, deviceTypes: List<Any>, deviceId: String, groupId: String)
    fun showIconPicker(activity: Activity, groupId: String, groupType: Any)
    fun showDeleteConfirm(activity: Activity, deviceTypes: List<Any>, deviceId: String)
    /**
     * deviceGroupId is nullable, so callers may open the selection with no group given.
     */
    fun openGroupSelection(activity: Activity, preselectedDeviceTypes: Collection<Any>, deviceGroupId: String?)

    fun createContentIntent(context: Context): PendingIntent
    fun createActionIntent(context: Context): PendingIntent
    /**
     * Keyed by a String deviceId, where the three methods after it take an Int widgetId.
     */
    fun getWidgetIntent(context: Context, deviceId: String, extras: Bundle): PendingIntent
    fun getPendingIntent(context: Context, widgetId: Int, extras: Bundle): PendingIntent
    fun createPendingIntent(context: Context, widgetId: Int, extras: Bundle): PendingIntent
    fun createWidgetPendingIntent(context: Context, widgetId: Int, extras: Bundle): PendingIntent
}
