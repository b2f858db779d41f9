package app.automation

/**
 * Interface denoting the common attributes of any *TemplateActionWithTemplate representation which we want to deal with.
 */
interface TemplateActionWithTemplate {

    /**
     * Retrieve the associated template.
     *
     * @return a template with this association.
     */
    val template: Template

    /**
     * Retrieve the attached template action.
     *
     * @return a template action with this association.
     */
    val action: TemplateAction
}
