package app.animation

interface AnimationMarkerSource {
    val markerConfigs: Map<AnimationUiState, AnimationMarkerConfiguration>
    /**
     * Keyed by String, the same type as AnimationUiState.marker.
     */
    val markerIndices: Map<String, Int>
}
