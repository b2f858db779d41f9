/*
 * Immutable pair of an encryption secret and a box sender id.
 */
package acm.push

class BoxRegistration(
    val encryptionSecret: String,
    val boxSenderId: String
) {

    companion object {
        private val TAG = BoxRegistration::class.java.name
    }
}
