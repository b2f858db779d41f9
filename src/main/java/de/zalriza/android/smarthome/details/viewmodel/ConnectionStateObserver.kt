package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.Observer
import app.smarthome3.CombinedLiveData
import de.zalriza.android.smarthome.repository.remote.ResourceState as ResourceStatus

/** Marks the view model as refreshing while a status is loading and detaches once both have settled. */
internal class ConnectionStateObserver(
    private val viewModel: DetailsViewModel,
    private val combined: CombinedLiveData<ResourceStatus, ResourceStatus>,
) : Observer<Pair<ResourceStatus?, ResourceStatus?>> {
    override fun onChanged(value: Pair<ResourceStatus?, ResourceStatus?>) {
        // Until both sources have reported once, a null side means the combined state is unknown.
        val isInitialLoad = value.first == null || value.second == null
        when {
            // Deliberately does nothing so refreshing is not toggled before both statuses exist.
            isInitialLoad -> { }
            value.first == ResourceStatus.Loading || value.second == ResourceStatus.Loading ->
                viewModel.readRefreshing().m(true)
            else -> {
                viewModel.readRefreshing().m(false)
                // Removes this observer once both sides are settled, so later loads no longer
                // toggle refreshing.
                combined.n(this)
            }
        }
    }
}
