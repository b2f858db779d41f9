/*
 * Holds playback settings for an animation marker; infinite is true only when iterations equals
 * Int.MAX_VALUE, not when it is null.
 */
package app.animation

data class AnimationMarkerConfiguration(
    val iterations: Int? = 1,
    val resumeAnimationWithNextMarker: Boolean = false,
    val speed: Float = 1f,
    val onIteration: (Int) -> Unit = {},
) {
    val infinite = iterations == Int.MAX_VALUE
}
