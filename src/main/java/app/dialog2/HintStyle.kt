package app.dialog2

/**
 * Visual styles supported by [FdsHint].
 */
enum class HintStyle {
    /**
     * Every style-based helper in FdsHint switches over these values exhaustively.
     */
    NORMAL,
    ERROR
}
