package smarthome.timeline

/** The state a device or group was switched to. */
enum class OnOffState {
    ON, OFF
}
