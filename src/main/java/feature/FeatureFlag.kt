package feature

/**
 * Features of the app that can be switched on or off; TIMELINE stores the box's push events for
 * the timeline.
 */
enum class FeatureFlag(private val available: Boolean) {
    TIMELINE(true),
    FST303_INSTALLATION(true);

    fun isAvailable(): Boolean = available
}
