/*
 * Calls a wizard step uses to move back or forward, finish, and toggle completion, back
 * navigation, and progress or navigation visibility.
 */
package app.wizard

public interface WizardNavigation {
    public abstract fun triggerPreviousStep(route: String? = null)

    public abstract fun triggerNextStep(completeCurrentStep: Boolean)

    public abstract fun finish()

    public abstract fun setCompleted(completed: Boolean)

    public abstract fun setCanGoBackward(canGoBackward: Boolean)

    public abstract fun setProgressVisible(show: Boolean)

    public abstract fun setNavigationVisible(show: Boolean)
}
