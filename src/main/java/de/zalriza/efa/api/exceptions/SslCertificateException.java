/*
 * Reports a certificate failure together with the certificate chain that was presented. It
 * classifies failures by searching an exception's causes for expiry, not-yet-valid, revocation or
 * a hostname-mismatch SSLException message. The static checks accept any exception, and the
 * instance methods run them starting from this exception. getFingerprints takes the leaf
 * certificate and builds a pair: a certificate fingerprint in the requested hash type and a SHA256
 * public-key fingerprint. It returns null unless both fingerprints could be made.
 */
package de.zalriza.efa.api.exceptions;

import de.zalriza.efa.api.models.Fingerprint;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateRevokedException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;

import app.net.StringUtils;

import common.ExceptionUtils;

public class SslCertificateException extends CertificateException {
    private static final long serialVersionUID = -3810837579425797540L;

    /**
     * May be null. Element 0 is treated as the leaf, and a length above 1 counts as having
     * intermediate certificates.
     */
    private X509Certificate[] chain;

    public SslCertificateException(X509Certificate[] chain) {
        this.chain = chain;
    }

    public SslCertificateException(X509Certificate[] chain, Throwable cause) {
        // A null cause gives an empty message rather than null; otherwise the cause's message is
        // reused.
        super(cause == null? "" : cause.getMessage(), cause);
        this.chain = chain;
    }

    /**
     * isHostnameMismatch detects this case by the same suffix text, so editing the wording here
     * without editing it there would stop the match.
     */
    public static String hostnameMismatchMessage(String hostName) {
        return "Certificate for <" + hostName + "> doesn't match common name or any of the subject alternative names";
    }

    /**
     * A CertificateEncodingException yields null, which makes the resulting pair incomplete and
     * getFingerprints return null.
     */
    private Fingerprint createCertificateFingerprint(X509Certificate certificate, Fingerprint.Type hashType) {
        try {
            return new Fingerprint(certificate, hashType);
        } catch (CertificateEncodingException e) {
            return null;
        }
    }
    /**
     * Always uses SHA256, whatever type getFingerprints was given.
     */
    private Fingerprint createPublicKeyFingerprint(X509Certificate certificate) {
        try {
            // never taken; keeps the catch clause below valid
            if (false) {
                throw (CertificateEncodingException) null;
            }
            return new Fingerprint(certificate.getPublicKey(), Fingerprint.Type.SHA256);
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    /**
     * True when ExceptionUtils.findCause finds either a CertificateExpiredException or a
     * CertificateNotYetValidException for the given exception.
     */
    public static boolean isDateError(Exception exception) {
        return (ExceptionUtils.findCause(exception, CertificateExpiredException.class) != null) ||
                (ExceptionUtils.findCause(exception, CertificateNotYetValidException.class) != null);
    }

    public static boolean isHostnameMismatch(Exception exception) {
        SSLException sslException = ExceptionUtils.findCause(exception, SSLException.class);
        if (sslException != null) {
            String exceptionMessage = sslException.getMessage();

            // Only the message of the SSLException that findCause returns is checked; a message
            // that StringUtils.isEmpty reports empty, or any other text, gives false.
            if (!StringUtils.isEmpty(exceptionMessage) && exceptionMessage.contains("> doesn't match common name or any of the subject alternative names")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isRevoked(Exception exception) {
        return ExceptionUtils.findCause(exception, CertificateRevokedException.class) != null;
    }

    public X509Certificate getLeafCertificate() {
        // A null or zero-length chain gives null instead of throwing.
        return (chain != null && chain.length > 0)? chain[0] : null;
    }

    public X509Certificate[] getChain() {
        return chain;
    }

    public FingerprintPair getFingerprints(Fingerprint.Type type) {
        X509Certificate certificate = getLeafCertificate();
        if (certificate == null) {
            return null;
        } else {
            // The requested type affects only the certificate fingerprint; the public-key
            // fingerprint is fixed to SHA256.
            FingerprintPair fingerprintPair = new FingerprintPair(createCertificateFingerprint(certificate, type), createPublicKeyFingerprint(certificate));
            // Callers thus get either a pair with both fingerprints or null, never a half-filled
            // pair.
            return fingerprintPair.isIncomplete()? null : fingerprintPair;
        }
    }

    public boolean hasIntermediateCertificates() {
        return chain != null && chain.length > 1;
    }

    public boolean isDateInvalid() {
        return isDateError(this);
    }

    public boolean isHostnameMismatchError() {
        return isHostnameMismatch(this);
    }

    public boolean isRevokedError() {
        return isRevoked(this);
    }

    /**
     * Built only by getFingerprints in the shown code, via the private constructor. Its equals and
     * hashCode require both fingerprints to be present.
     */
    public static class FingerprintPair {
        private Fingerprint certificateFingerprint;
        private Fingerprint publicKeyFingerprint;

        private FingerprintPair(Fingerprint certificateFingerprint, Fingerprint publicKeyFingerprint) {
            this.certificateFingerprint = certificateFingerprint;
            this.publicKeyFingerprint = publicKeyFingerprint;
        }

        public Fingerprint getCertificateFingerprint() {
            return certificateFingerprint;
        }

        public Fingerprint getPublicKeyFingerprint() {
            return publicKeyFingerprint;
        }

        public boolean isIncomplete() {
            return (certificateFingerprint == null || publicKeyFingerprint == null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FingerprintPair)) return false;

            // This runs after the identity and type checks. An incomplete pair therefore still
            // equals itself and is unequal to a non-pair, but comparing it with another pair
            // throws.
            if (isIncomplete()) {
                throw new IllegalStateException();
            }

            FingerprintPair that = (FingerprintPair) o;

            return (certificateFingerprint.equals(that.certificateFingerprint) && publicKeyFingerprint.equals(that.publicKeyFingerprint));
        }

        @Override
        public int hashCode() {
            if (isIncomplete()) {
                throw new IllegalStateException();
            }

            // Combines both hashes with the usual multiplier 31, consistent with equals comparing
            // both fingerprints.
            int result = certificateFingerprint.hashCode();
            result = 31 * result + publicKeyFingerprint.hashCode();
            return result;
        }
    }
}
