/*
 * Read-only widget identity and type, plus a writable lastSeen value.
 */
package device

interface Widget {
    val id: Int
    val type: WidgetType
    val name: String
    var lastSeen: Long
}
