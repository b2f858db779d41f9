/*
 * Wraps the view model's refresh call as a suspendable action to execute.
 */
package de.zalriza.android.smarthome.details.viewmodel

private class LightBulbRefreshAction(
    private val viewModel: LightBulbDetailsViewModel,
) {
    suspend fun execute() {
        viewModel.refresh()
    }
}
