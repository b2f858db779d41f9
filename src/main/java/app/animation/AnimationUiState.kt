/*
 * Gives an animation UI state a marker name.
 */
package app.animation

interface AnimationUiState {
    val marker: String
}
