/*
 * Reacts to a pair of resource states from a combined source, passing a refreshing flag to the
 * view model through m and, once both states have settled, handing itself to the combined source's
 * n.
 */
package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.Observer
import app.smarthome3.CombinedLiveData
import de.zalriza.android.smarthome.repository.remote.ResourceState

/** Marks the view model as refreshing while a status is loading and detaches once both have settled. */
internal class ConnectionStateObserver(
    private val viewModel: DetailsViewModel,
    private val combined: CombinedLiveData<ResourceState, ResourceState>,
) : Observer<Pair<ResourceState?, ResourceState?>> {
    override fun onChanged(value: Pair<ResourceState?, ResourceState?>) {
        // A null on either side means that source has not reported yet, so for example (Loading,
        // null) changes nothing.
        val isInitialLoad = value.first == null || value.second == null
        when {
            isInitialLoad -> { }
            value.first == ResourceState.Loading || value.second == ResourceState.Loading ->
                viewModel.readRefreshing().m(true)
            else -> {
                viewModel.readRefreshing().m(false)
                combined.n(this)
            }
        }
    }
}
