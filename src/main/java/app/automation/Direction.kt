package app.automation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import resources.Icons
import resources.Strings

/**
 * Denotes the direction (whether it describes entry or exit).
 *
 * [attributes] holds the icon, description and notification title resources.
 */
enum class Direction(val attributes: Attributes) {

    /**
     * Argument order must match Attributes: icon, description, then notification title.
     */
    ENTER(Attributes(
                Icons.ic_enter,
        Strings.direction_enter,
        Strings.notification_title_enter
    )),
    /**
     * Each direction has its own icon and two text resources.
     */
    EXIT(Attributes(
                Icons.ic_exit,
        Strings.direction_exit,
        Strings.notification_title_exit
    ));

    /**
     * Bundles the resources so that adding a direction means supplying all three values together.
     */
    data class Attributes(
        @DrawableRes val iconId: Int,
        @StringRes val descriptionId: Int,
        @StringRes val notificationTitleId: Int
    )
}
