/*
 * A sealed hierarchy of dashboard list entries, each pairing a DashboardItem with a title and an
 * optional icon resource. Each subclass fixes which DashboardItem subtype it accepts and, except
 * for TitledItem, which icon is passed to the base constructor, so callers choose an icon by
 * choosing a subclass. Code that renders these can branch on the concrete type with `when`, since
 * the set of subclasses is closed.
 */
package app.dashboard

import androidx.annotation.DrawableRes
import app.resourceids.DrawablesResources
import blinds.DashboardItem
import blinds.RoutineItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem

/**
 * Model for presentation in a dashboard list section.
 *
 * @param dashboardItem The [DashboardItem] the item represents.
 * @param iconId The optional icon resource.
 * @param text The item's title.
 */
sealed class DashboardItemModel(
        val dashboardItem: DashboardItem,
        val iconId: Int?,
        val text: String
) {

    /**
     * Like NamedPlainItem, this takes a DeviceItem and passes a null icon, so the two differ only
     * in their type.
     */
    class NamedTextItem(dashboardItem: DeviceItem, text: String)
        : DashboardItemModel(dashboardItem, null, text)

    class NamedPlainItem(dashboardItem: DeviceItem, text: String)
        : DashboardItemModel(dashboardItem, null, text)

    class NamedIconItem(dashboardItem: DeviceItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.dashboardIcon, text)

    class NamedIconAltItem(dashboardItem: DeviceItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.dashboardIconAlt, text)

    class SubtitledItem(dashboardItem: TemplateItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.subtitledIcon, text)

    /**
     * The only subclass whose icon comes from the caller, and the only one that may pass null as a
     * choice rather than a fixed value.
     */
    class TitledItem(dashboardItem: ScenarioItem, @DrawableRes iconId: Int?, text: String)
        : DashboardItemModel(dashboardItem, iconId, text)

    class NamedStatusItem(dashboardItem: DeviceItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.statusIcon, text)

    class NamedUpdateItem(dashboardItem: DeviceItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.updateIcon, text)

    class DescribedIconItem(dashboardItem: RoutineItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.describedIcon, text)

    /**
     * Uses the same icon as NamedIconItem but wraps a GroupItem instead of a DeviceItem.
     */
    class GroupedIconItem(dashboardItem: GroupItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.dashboardIcon, text)

    class GroupedStatusItem(dashboardItem: GroupItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.statusIcon, text)

    class GroupedUpdateItem(dashboardItem: GroupItem, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.updateIcon, text)
}
