/*
 * Visual and interaction states of a tile; DISABLED also turns off clicks.
 */
package tiles

enum class TileState {
    IDLE,
    SELECTED,
    DISABLED
}
