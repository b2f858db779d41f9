package app.dialog2

/**
 * Dialog appearance data model.
 */
internal data class DialogConfiguration(
    val dialogColor: Int,
    val iconColor: Int,
    val iconBackgroundColor: Int,
    val iconId: Int,
    val contentDescription: String = "",
    val iconRotation: Float = 0f,
)
