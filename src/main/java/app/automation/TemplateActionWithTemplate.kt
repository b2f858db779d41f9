package app.automation

/**
 * Interface denoting the common attributes of any *TemplateActionWithTemplate representation which we want to deal with.
 */
interface TemplateActionWithTemplate {

    /**
     * Retrieve the associated scene.
     *
     * @return a scene with this association.
     */
    val scene: Template

    /**
     * Retrieve the attached trigger.
     *
     * @return a trigger with this association.
     */
    val trigger: TemplateAction
}
