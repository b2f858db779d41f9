package app.model.base

/**
 * Base interface for items with a label and a text.
 */
interface TextItem : Identifiable {
    /**
     * Label and text are non-null, so implementations must supply at least empty strings.
     */
    val label: String
    val text: String?
}
