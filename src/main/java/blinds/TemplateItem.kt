package blinds

/**
 * A dashboard item of one template, by template id.
 */
interface TemplateItem: DashboardItem {

    val templateId: String

}
