package de.zalriza.android.smarthome.details.viewmodel

/**
 * The color state of an icon tile.
 */
enum class TileColorState {
    ACTIVE_SAME_COLOR,
    ACTIVE_MIXED_COLOR,
    ACTIVE_CUSTOM_COLOR,
    INACTIVE_SAME_COLOR,
    INACTIVE_MIXED_COLOR,
    INACTIVE_CUSTOM_COLOR,
    /**
     * Kept apart from the active and inactive states, since a disconnected tile has no color state
     * of its own.
     */
    DISCONNECTED
}
