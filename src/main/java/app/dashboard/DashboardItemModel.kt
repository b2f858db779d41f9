package app.dashboard

import androidx.annotation.DrawableRes
import app.resourceids.DrawablesResources
import blinds.Blind2
import blinds.DescribedBlind
import blinds.GroupedBlind
import blinds.NamedBlind
import blinds.SubtitledBlind
import blinds.TitledBlind

/**
 * Model for presentation in a dashboard list section.
 *
 * @param dashboardItem The [Blind2] the item represents.
 * @param iconId The optional icon resource.
 * @param text The item's title.
 */
sealed class DashboardItemModel(
        val dashboardItem: Blind2,
        val iconId: Int?,
        val text: String
) {

    /**
     * The text, plain, icon and alt-icon variants share the same blind type but differ in icon or
     * in how they are shown.
     */
    class NamedTextItem(dashboardItem: NamedBlind, text: String)
        : DashboardItemModel(dashboardItem, null, text)

    class NamedPlainItem(dashboardItem: NamedBlind, text: String)
        : DashboardItemModel(dashboardItem, null, text)

    class NamedIconItem(dashboardItem: NamedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.dashboardIcon, text)

    class NamedIconAltItem(dashboardItem: NamedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.dashboardIconAlt, text)

    class SubtitledItem(dashboardItem: SubtitledBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.subtitledIcon, text)

    /**
     * Only the titled item takes its icon from the caller, and that icon may be null.
     */
    class TitledItem(dashboardItem: TitledBlind, @DrawableRes iconId: Int?, text: String)
        : DashboardItemModel(dashboardItem, iconId, text)

    class NamedStatusItem(dashboardItem: NamedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.statusIcon, text)

    class NamedUpdateItem(dashboardItem: NamedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.updateIcon, text)

    class DescribedIconItem(dashboardItem: DescribedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.describedIcon, text)

    /**
     * The grouped variants reuse the same icons as the matching named variants, so they look the
     * same unless the adapter shows them differently.
     */
    class GroupedIconItem(dashboardItem: GroupedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.dashboardIcon, text)

    class GroupedStatusItem(dashboardItem: GroupedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.statusIcon, text)

    class GroupedUpdateItem(dashboardItem: GroupedBlind, text: String)
        : DashboardItemModel(dashboardItem, DrawablesResources.updateIcon, text)
}
