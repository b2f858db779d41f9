/*
 * Data class pairing an encryption secret with a box sender id, and toString prints both under a
 * fixed label.
 */
package acm.push

data class CallbackResult(
    val encryptionSecret: String,
    val boxSenderId: String
) {
    override fun toString(): String {
        return "RegisterAcmReceiverResponse(encryptionSecret=" + encryptionSecret + ", boxSenderId=" + boxSenderId + ")"
    }
}
