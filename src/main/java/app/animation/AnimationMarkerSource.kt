package app.animation

interface AnimationMarkerSource {
    /**
     * A null key configures the whole animation when no marker is selected (AvmLottieAnimation).
     */
    val markerConfigs: Map<out AnimationUiState?, AnimationMarkerConfiguration>
    /**
     * Keyed by String, the same type as AnimationUiState.marker.
     */
    val markerIndices: Map<String, Int>
}
