/*
 * Holds a certificate problem reported for one box, with its fingerprints, whether trust is only
 * temporary, and an optional message.
 */
package app.box

data class CertificateError(
    val boxId: String,
    val certificateFingerprint: CertificateFingerprint,
    val trustTemporarily: Boolean,
    val errorMessage: String?,
) {
    override fun toString(): String {
        return "CertificateErrorDataHolder(boxId=$boxId, certificateFingerprint=$certificateFingerprint, " +
                "trustTemporarily=$trustTemporarily, errorMessage=$errorMessage)"
    }
}
