/*
 * Turns an error entry's event id and message id into a title and a description. Event 102 sends
 * the message id through two parallel code tables, short for the title and long for the
 * description, with the entry message as the placeholder. Events 500 and 502 use fixed texts. Any
 * other event shows the raw message as the title and a product name for the device model as the
 * description.
 */
package viewmodel2

import android.content.Context
import android.content.res.Resources
import app.entry.BoxMessageEntry
import app.events2.ColorTimeSlot
import app.events2.Strings
import app.mesh.ProductNameFormatter

/**
 *
 * Entry model for error entries, as shown in the timeline.
 */
class TimelineEntryModel : BaseViewModel<BoxMessageEntry>() {
    /**
     * Codes 4 and 5 share one text; an unknown code is shown as its own number, so code 7 yields
     * "7".
     */
    private fun shortErrorMessage(resources: Resources, code: Int, name: String): String {
        return when (code) {
            1 -> resources.getString(Strings.errorCode1Short, name)
            2 -> resources.getString(Strings.errorCode2Short, name)
            3 -> resources.getString(Strings.errorCode3Short, name)
            4, 5 -> resources.getString(Strings.errorCode4Short, name)
            else -> code.toString()
        }
    }

    /**
     * Mirrors the short table, but an unknown code gets a generic long text that still carries the
     * name.
     */
    private fun longErrorMessage(resources: Resources, code: Int, name: String): String {
        return when (code) {
            1 -> resources.getString(Strings.errorCode1Long, name)
            2 -> resources.getString(Strings.errorCode2Long, name)
            3 -> resources.getString(Strings.errorCode3Long, name)
            4, 5 -> resources.getString(Strings.errorCode4Long, name)
            else -> resources.getString(Strings.errorUnknownLong, name)
        }
    }

    fun getErrorTitle(context: Context): String {
        when (item.eventId) {
            102 -> {
                val resources = context.resources
                return shortErrorMessage(resources, item.messageId, item.message)
            }

            500 ->
                return context.getString(Strings.event500Title)

            502 ->
                return context.getString(Strings.event502Title)

            else ->
                return item.message
        }
    }

    fun getDesc(context: Context): String {
        when (item.eventId) {
            102 -> {
                val resources = context.resources
                return longErrorMessage(resources, item.messageId, item.message)
            }

            500 ->
                return context.getString(Strings.event500Description)

            502 ->
                return context.getString(Strings.event502Description)

            else -> {
                val deviceNames = context.resources.getStringArray(
                    ColorTimeSlot.deviceModelNames
                )
                // Looks the device model name up in the model-name array; the !! throws
                // NullPointerException when no name is selected.
                return ProductNameFormatter.select(deviceNames, item.deviceModelName)!!
            }
        }
    }
}
