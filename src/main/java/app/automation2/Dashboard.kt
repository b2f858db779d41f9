/*
 * Names a dashboard for a box; only boxId must be passed.
 */
package app.automation2

data class Dashboard(
    val id: Int = 0,
    val boxId: Long,
    var name: String? = null
) {
    companion object
}
