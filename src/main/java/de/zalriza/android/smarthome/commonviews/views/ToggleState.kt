package de.zalriza.android.smarthome.commonviews.views

/**
 * An enum class for all states a [ToggleButton] can have
 */
enum class ToggleState(val id: Int) {
    /**
     * Ids come from XML attributes and saved instance state, so they must stay unique and
     * unchanged.
     */
    ON(0), OFF(1), ON_LOADING(2), OFF_LOADING(3), DISABLED_ON(4), DISABLED_OFF(5);

    companion object {
        fun fromId(id: Int): ToggleState {
            // An unknown id throws instead of falling back to a default.
            return values().firstOrNull { it.id == id }
                ?: throw IllegalArgumentException("State with id $id is not supported")
        }
    }
}
