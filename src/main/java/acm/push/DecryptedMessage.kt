/*
 * Holds the fields of one decrypted push message: box identity, version, box id, event id,
 * priority flag and text. version and isPriorityHigh are private, but the data class's equals,
 * hashCode and toString still include them. The companion keeps one static table mapping integer
 * event ids to event names.
 */
package acm.push

import android.util.SparseArray

data class DecryptedMessage(
    val boxIdentifier: String,
    private val version: String,
    val boxId: String,
    val eventId: Int,
    private val isPriorityHigh: Boolean,
    val message: String
) {
    override fun toString(): String {
        return "AcmMessage(boxIdentifier=" + boxIdentifier + ", version=" + version + ", boxId=" + boxId +
                ", eventId=" + eventId + ", isPriorityHigh=" + isPriorityHigh + ", message=" + message + ")"
    }

    companion object {
        /**
         * Shared by all instances and filled once, when the companion is first initialized.
         * SparseArray keys on plain ints without boxing, and get returns null for an id with no
         * entry.
         */
        private var eventNames = SparseArray<String>()

        /**
         * The ids are not put in ascending order, but SparseArray keeps its keys sorted on each
         * put, so call order does not affect lookups. Every id here appears once, so no put
         * replaces an earlier name.
         */
        init {
            eventNames.put(41, "missed_call")
            eventNames.put(42, "tam")
            eventNames.put(43, "fax_received")
            eventNames.put(44, "new_ip")
            eventNames.put(45, "update_available")
            eventNames.put(46, "smarthome_switch")
            eventNames.put(47, "incoming_call")
            eventNames.put(48, "storage_mounted")
            eventNames.put(49, "storage_unmounted")
            eventNames.put(400, "keep_alive")
            eventNames.put(300, "jason_msg")
            eventNames.put(500, "sip_register_failed60min")
            eventNames.put(501, "sip_failure")
            eventNames.put(502, "tel_fraud")
            eventNames.put(600, "revoke")
            eventNames.put(55, "completed_call")
            eventNames.put(700, "update_report")
            eventNames.put(101, "sh_hkr_t_target")
            eventNames.put(102, "sh_hkr_error")
            eventNames.put(103, "sh_hkr_window")
            eventNames.put(104, "sh_connectivity")
            eventNames.put(105, "sh_alert")
            eventNames.put(106, "sh_template")
            eventNames.put(107, "sh_button")
            eventNames.put(800, "new_device")
            eventNames.put(108, "sh_battery_low")
            eventNames.put(109, "sh_custom")
            eventNames.put(750, "sms")
            eventNames.put(850, "box_migration")
        }
    }
}
