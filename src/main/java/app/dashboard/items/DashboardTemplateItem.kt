/*
 * Records where a template, named by templateId, sits on a dashboard and whether it is hidden;
 * both can change.
 */
package app.dashboard.items

import blinds.DashboardItem
import blinds.TemplateItem

data class DashboardTemplateItem(
    override val id: Int,
    override val dashboardId: Int,
    override val boxId: Long,
    override var position: Int,
    override val templateId: String,
    override var isHidden: Boolean,
) : DashboardItem, TemplateItem {
    companion object
}
