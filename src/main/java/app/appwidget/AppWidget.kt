/*
 * Implements the device Widget contract for an app-side widget, exposing the ain as its name and
 * keeping a timestamp that outside code changes only by assigning lastSeen. Equality and hashing
 * both cover all five stored values.
 */
package app.appwidget

import device.Widget
import device.WidgetType

class AppWidget(
    override val id: Int,
    private val deviceAin: String,
    private val boxId: Long,
    lastUpdateTimestamp: Long,
    override val type: WidgetType,
) : Widget {
    var lastUpdateTimestamp: Long = lastUpdateTimestamp
        private set

    override var lastSeen: Long
        get() = boxId
        set(value) {
            lastUpdateTimestamp = value
        }
    override val name: String
        get() = deviceAin

    override fun toString(): String {
        return "AppWidget(id=$id, ain=$deviceAin, boxId=$boxId, lastUpdateTimestamp=$lastUpdateTimestamp, type=$type)"
    }

    /**
     * Because lastUpdateTimestamp is both mutable and compared here, assigning lastSeen changes
     * equality and hashCode, so an instance should not be mutated while it is a key in a
     * hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidget) return false

        if (id != other.id) return false
        if (deviceAin != other.deviceAin) return false
        if (boxId != other.boxId) return false
        if (lastUpdateTimestamp != other.lastUpdateTimestamp) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + deviceAin.hashCode()
        result = 31 * result + boxId.hashCode()
        result = 31 * result + lastUpdateTimestamp.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    companion object
}
