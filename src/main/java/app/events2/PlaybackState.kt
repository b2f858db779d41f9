package app.events2

/**
 * State of the playback
 */
enum class PlaybackState {
    /**
     * Playing an item
     */
    PLAYING,

    /**
     * Playback stopped
     */
    STOPPED,

    /**
     * Paused item
     */
    PAUSED,

    /**
     * Buffering the incoming data
     */
    BUFFERING
}
