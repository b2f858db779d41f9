package app.smarthome3

import app.fingerprint.CertificateFingerprint
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.Fingerprint
import java.util.Locale

/**
 * Decides what a box certificate that was not trusted means: trust on first use when no
 * fingerprint is known for the box yet, a changed certificate when another one is known, an
 * invalid certificate when it is out of date, revoked or for another host name.
 */
internal object CertificateHandler {

    /**
     * Null when the exception carries no usable certificate or the certificate is the known one.
     * On trust on first use the fingerprint is stored for the box.
     */
    fun checkCertificate(boxUdn: String, exception: SslCertificateException): Pair<ChangeKind, CertificateFingerprint>? {
        val fingerprints = exception.getFingerprints(Fingerprint.Type.SHA1) ?: return null
        val certificateFingerprint = fingerprints.certificateFingerprint.toString()
        val isInvalid = exception.isDateInvalid || exception.isHostnameMismatchError || exception.isRevokedError
        val fingerprint = CertificateFingerprint(
            certificateFingerprint,
            fingerprints.publicKeyFingerprint.toString(),
            certificateFingerprint.chunked(2).joinToString(":").uppercase(Locale.ROOT),
            isInvalid,
        )
        val repositoryProvider = RepositoryProvider.instance
        return when {
            isInvalid -> ChangeKind.Invalid to fingerprint
            !repositoryProvider.hasDevices(boxUdn) -> {
                repositoryProvider.storeCertificateFingerprint(boxUdn, fingerprint)
                ChangeKind.Tofu to fingerprint
            }
            repositoryProvider.isCertificateMatching(boxUdn, fingerprint) -> null
            else -> ChangeKind.Changed to fingerprint
        }
    }
}
