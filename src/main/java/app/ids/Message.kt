/*
 * Immutable notice content whose derived flags decide how NoticeViewModel may expand or collapse
 * it; a warning gets a fallback error icon unless another icon is given.
 */
package app.ids

import androidx.annotation.DrawableRes

data class Message(
    val messageText: String,
    val detailsText: String = "",
    val isWarning: Boolean,
    val actionText: String = "",
    val allowCollapsing: Boolean = true,
    @DrawableRes val iconResId: Int = if (isWarning) R.drawable.ic_fallback_error else 0
) {
    companion object {
        private val EMPTY = Message(messageText = "", isWarning = false)
        val empty get() = EMPTY
    }

    val hasAction get() = actionText.isNotEmpty()
    val isActionOnly get() = hasAction && detailsText.isEmpty()
    val hasDetails get() = detailsText.isNotEmpty()
    /**
     * A message without details can always collapse, so allowCollapsing only matters once details
     * exist.
     */
    val canCollapse get() = !hasDetails || allowCollapsing
    val hasIcon get() = iconResId != 0
}
