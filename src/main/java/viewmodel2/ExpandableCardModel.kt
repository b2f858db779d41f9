package viewmodel2

import android.content.Context
import android.view.View
import app.entry.Entry
import app.events2.Drawables
import app.resources.DateTimeFormatHelper
import app.resources.DateTimeFormatHelper.DateFormatOption

/**
 *
 * Manages the appearance and behavior of expandable timeline entries.
 *
 * Provides defaults for all properties so subclasses only need to change in-/visibility
 * when necessary as opposed to requiring a boilerplate implementation of every possible property.
 *
 * @param T Type of entry that the subclass handles
 */
abstract class ExpandableCardModel<T : Entry> : SelectableViewModel<T>() {
    /**
     * Text getters default to empty strings and flags to false, so a subclass overrides only what
     * it shows.
     */
    open fun getLabel(context: Context): String = ""

    abstract fun getSubtitle(context: Context): String

    abstract fun getTitle(context: Context): String

    open fun getIconRes(context: Context): Int = Drawables.defaultIcon

    /**
     * Derived from hidden on each read; with the default hidden = false this yields VISIBLE.
     */
    val visibility: Int
        get() = if (hidden) View.GONE else View.VISIBLE

    open fun getCaption(context: Context): String = ""

    open val clickable = false

    open val showAction = false

    open fun getButtonText(context: Context): String = ""

    open val showHint = false

    open fun getHint(context: Context): String = ""

    open fun getLeadingState(context: Context): ImageConfig? = null

    open fun getTrailingState(context: Context): ImageConfig? = null

    open fun getStatusText(context: Context): String = ""

    open val showSubtitle = false

    open val showTitle = false

    /**
     * Selected cards show the date plus a short time, and unselected cards show only the short
     * time.
     */
    fun getFormattedDateTime(context: Context): String {
        val options = DateFormatOption.DATE
        val optionsLong = DateFormatOption.TIME_SHORT

        if (selected) {
            return DateTimeFormatHelper.formatDateTime(context, item.timestamp, options, optionsLong)
        } else {
            return DateTimeFormatHelper.formatDateTime(context, item.timestamp, optionsLong)
        }
    }

    open val maxLines = 0

    open val showBadge = false

    open val enabled = false

    open val showIcon = false

    open val hidden = false

    /**
     * Click handlers default to no-ops, so subclasses override only the ones they use.
     */
    open fun onClick(v: View) {}

    open fun onLongClick(v: View) {}

    open fun onPrimaryClick(v: View) {}

    open fun onSecondaryClick(v: View) {}

    open fun onIconClick(v: View) {}

    companion object
}
