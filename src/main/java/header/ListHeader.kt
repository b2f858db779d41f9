package header

/**
 * A section title row of the widget configuration list; textResId is the title's string resource.
 */
class ListHeader(val textResId: Int)
