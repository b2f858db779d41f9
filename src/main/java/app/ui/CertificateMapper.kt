/*
 * Converts a certificate fingerprint between the app.box model and the app.fingerprint DTO, which
 * is read from broadcasts and passed to the repository. All four fields are copied unchanged in
 * either direction, so a round trip keeps every value.
 */
package app.ui

import app.box.CertificateFingerprint

internal fun CertificateFingerprint.toDto(): app.fingerprint.CertificateFingerprint =
    app.fingerprint.CertificateFingerprint(
        certificateFingerprint = this.certificateFingerprint,
        publicKeyFingerprint = this.publicKeyFingerprint,
        userFriendlyCertificateFingerprint = this.userFriendlyCertificateFingerprint,
        isInvalid = this.isInvalid
    )

internal fun app.fingerprint.CertificateFingerprint.fromDto(): CertificateFingerprint =
    CertificateFingerprint(
        certificateFingerprint = this.certificateFingerprint,
        publicKeyFingerprint = this.publicKeyFingerprint,
        userFriendlyCertificateFingerprint = this.userFriendlyCertificateFingerprint,
        isInvalid = this.isInvalid
    )
