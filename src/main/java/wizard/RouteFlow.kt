/*
 * Holds an ordered list of wizard steps under a route, with overridable lifecycle hooks. The base
 * class only moves forward and never reports itself complete.
 */
package wizard

/**
 *  RouteFlow is used to manage step-by-step process.
 */
open class RouteFlow(
    val route: String,
    var steps: List<WizardStep> = emptyList()
) {

    /**
     * Throws NoSuchElementException when steps is empty.
     */
    open fun getFirstRoute(): String = steps.first().route

    /**
     * An unknown route maps to Int.MAX_VALUE, so both it and the last step yield "end_of_module".
     * For steps a and b, the next route after "b" is "end_of_module".
     */
    open fun getNextRoute(currentRoute: String): String {
        val index = steps.indexOfFirst {
            it.route == currentRoute
        }.takeIf { it > -1 }?.plus(1)
        return steps.getOrNull(index ?: Int.MAX_VALUE)?.route ?: "end_of_module"
    }

    open fun getPreviousRoute(currentRoute: String): String? {
        return null
    }

    open fun onStart() {}

    open fun onEnd() {}

    open fun isComplete(): Boolean {
        return false
    }

    companion object
}
