package navigation

/**
 * A screen whose page on the box's web UI the app can open: hands the page's URL parameters to the
 * given callback (some implementations ask the box first).
 */
interface WebUiLinkable {
    val urlParameterProvider: ((String) -> Unit) -> Unit
}
