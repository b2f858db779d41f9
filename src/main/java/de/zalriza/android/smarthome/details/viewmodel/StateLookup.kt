package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter

/** Resolves the current LoadingState for a given id, falling back to NOT_LOADED. */
internal class StateLookup {
    /**
     * A missing id reads as NOT_LOADED, so callers never receive null for an unknown chart.
     */
    operator fun invoke(id: String, stateMap: Map<String, ChartFormatter.LoadingState>): ChartFormatter.LoadingState =
        stateMap[id] ?: ChartFormatter.LoadingState.NOT_LOADED
}
