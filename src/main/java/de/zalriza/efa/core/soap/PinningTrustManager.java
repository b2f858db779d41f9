/*
 * Decides whether TLS peers are trusted, combining public-key pinning from a FingerprintStore with
 * the platform's default X509 trust manager. Server checks run in order: without a store every
 * chain is accepted, a chain whose leaf key matches a stored pin is accepted at once, and
 * otherwise the chain must pass the default trust manager and an OkHttp hostname check. Each
 * accepted chain has its leaf fingerprint written back into the store. A static cache shared by
 * all instances holds the default manager's accepted issuers until clearCache resets it.
 */
package de.zalriza.efa.core.soap;

import de.zalriza.efa.api.exceptions.SslCertificateException;
import de.zalriza.efa.api.models.Fingerprint;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.api.FingerprintStore;

import app.net.StringUtils;

import core.Logger;

import okhttp3.internal.tls.OkHostnameVerifier;

public class PinningTrustManager implements X509TrustManager {

    /**
     * Static, so every instance shares one issuer array; it is read and written only while
     * synchronized on this object.
     */
    private static final TrustManagerCache cache = new TrustManagerCache();

    private final Logger logger;

    /**
     * Stays null when there is no pinning store or when the constructor fails to create it. In
     * that case client checks accept anything, and server checks reject any chain that is not
     * pinned.
     */
    private X509TrustManager systemTrustManager = null;

    /**
     * A null store turns pinning off and makes checkServerTrusted accept every non-empty chain.
     */
    private FingerprintStore pinningStore = null;

    private String host;

    /**
     * Only the logger is required. The store and host are checked, and the default trust manager
     * is built, only when a store is passed. Without a store, host and systemTrustManager stay
     * null.
     */
    public PinningTrustManager(final String host, final FingerprintStore pinningStore, final Logger logger)
    {
        if (logger == null) {
            throw new IllegalArgumentException("The passed logger must not be null");
        }

        this.logger = logger;
        if (pinningStore != null)
        {
            if (pinningStore.getFingerprintType() == null) {
                throw new IllegalArgumentException("Argument pinningStore must not return null on certificateFingerprintType().");
            }

            if (StringUtils.isEmpty(host)) {
                throw new IllegalArgumentException("Argument host must not be empty.");
            }

            // A failure here is logged rather than thrown, so the object is still built; only
            // pinned chains can then pass server checks.
            try {
                this.systemTrustManager = PinningTrustManager.createSystemTrustManager();
            }
            catch (Exception e) {
                logger.debug("Failed to get trust manager for checking with CAs known by Android.");
                logger.error(e);
            }

            this.pinningStore = pinningStore;
            this.host = host;
        }
    }

    /**
     * Returns {@code true}, iff there is a key fingerprint store available. Otherwise {@code false}.
     */
    private boolean isPinningEnabled() {
        return this.pinningStore != null;
    }

    public static void clearCache() {

        // Takes the same lock as getAcceptedIssuers, so the next call after this one reloads the
        // issuers from a trust manager.
        synchronized (cache) {
            cache.certificates = null;
        }
    }

    /**
     * Passing a null KeyStore to init makes the factory use the platform's default trust store.
     * The first X509TrustManager the factory offers is returned.
     */
    private static X509TrustManager createSystemTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory;

        trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

        trustManagerFactory.init((KeyStore) null);

        for (TrustManager t : trustManagerFactory.getTrustManagers()) {
            if (X509TrustManager.class.isAssignableFrom(t.getClass())) {
                return (X509TrustManager) t;
            }
        }

        throw new NoSuchAlgorithmException("No X509TrustManager for " + TrustManagerFactory.getDefaultAlgorithm());
    }


    /**
     * Search in pinning store whether this chain is pinned.
     *
     * @return true, if pinned.
     */
    private boolean isPinned(X509Certificate[] chain) {
        // Only the leaf certificate chain[0] is compared. A null pin list means not pinned, and
        // null entries are skipped.
        final List<Fingerprint> pins = this.pinningStore.getFingerprints();
        if (pins == null) {
            return false;
        }

        // compute the fingerprint only once for each fingerprint type (pin type).
        final Fingerprint[] fingerprintCache = new Fingerprint[Fingerprint.Type.values().length];
        for (Fingerprint f : pins) {
            if (f == null) continue;
            int typeIndex = f.getType().ordinal();
            if (fingerprintCache[typeIndex] == null) {
                fingerprintCache[typeIndex] = new Fingerprint(chain[0].getPublicKey(), f.getType());
            }
            Fingerprint x = fingerprintCache[typeIndex];
            if (f.equals(x)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes to the store only when it has no fingerprint, or when the leaf's fingerprint in the
     * old value's type differs from the old value. The new value is then computed with the store's
     * current type. If the old one matches, nothing is written, even if the store's type has since
     * changed.
     */
    private void storeFingerprint(X509Certificate[] chain) throws CertificateEncodingException {
        FingerprintStore ks = this.pinningStore;

        if (ks != null) {
            Fingerprint fpOld = ks.getFingerprint();
            Fingerprint fpNew = null;

            if (fpOld != null) {
                // create Fingerprint of new certificate by type of old certificate fingerprint.
                fpNew = new Fingerprint(chain[0], fpOld.getType());
            }

            if (fpOld == null || !fpOld.equals(fpNew)) {
                // create Fingerprint of new certificate by type of current store.
                fpNew = new Fingerprint(chain[0], ks.getFingerprintType());
                ks.setFingerprint(fpNew);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        // Client checks are delegated only when a default trust manager exists; otherwise they
        // return without an exception.
        if (systemTrustManager != null) {
            systemTrustManager.checkClientTrusted(chain, authType);
        }
    }

    /**
     * @param chain chain of certificates. Must not be null or empty.
     * @throws IllegalArgumentException if the chain is null or empty
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws
            SslCertificateException, CertificateEncodingException, CertificateParsingException {
        // The order matters: the argument check first, then the pinning switch, then the pin
        // match, then CA validation. A pin match skips both CA validation and the hostname check.
        if (chain == null || chain.length < 1) {
            throw new IllegalArgumentException("Certificate chain is empty or null");
        }

        if (!this.isPinningEnabled()) {
            logger.debug("checkServerTrusted: no checking");
            return;
        }

        if (isPinned(chain)) {
            logger.debug("checkServerTrusted: pinned");
            storeFingerprint(chain);
            return;
        }

        if (systemTrustManager == null) {
            logger.debug("checkServerTrusted: not default trust manager");
            throw new SslCertificateException(chain);
        }

        // check against Android certificate store.
        try {
            systemTrustManager.checkServerTrusted(chain, authType);
            logger.debug("checkServerTrusted: trusted by Android");

            // The hostname is verified only after CA validation succeeds. A mismatch becomes an
            // SSLException so that the catch below wraps it like any other rejection.
            if (!OkHostnameVerifier.INSTANCE.verify(host, chain[0])) {
                throw new SSLException(SslCertificateException.hostnameMismatchMessage(host));
            }

            // in this case the certificate was accepted. now store it.
            storeFingerprint(chain);
        }
        // a CertificateException or SSLException means the chain was not accepted;
        // it is logged and rethrown as SslCertificateException.
        catch (CertificateEncodingException | CertificateParsingException e) {
            logger.debug("checkServerTrusted: failed checking");
            logger.error(e);
            throw e;
        } catch (CertificateException | SSLException e) {
            logger.debug("checkServerTrusted: not trusted");

            // the certificate was not accepted.
            this.logger.error(e);
            throw new SslCertificateException(chain, e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        final X509Certificate[] x509List;

        // The first instance that has a default manager fills the shared cache. Every later
        // caller, in any instance, gets the same array object.
        if (this.systemTrustManager != null) {

            synchronized (cache) {
                if (cache.certificates == null) {
                    cache.certificates = this.systemTrustManager.getAcceptedIssuers();
                }
                x509List = cache.certificates;
            }
        }
        else {
            // Without a default trust manager, no issuers are advertised.
            x509List = new X509Certificate[0];
        }
        return x509List;
    }

    /**
     * Gives the lock a fixed object while the array reference inside it is replaced or cleared.
     */
    private static class TrustManagerCache {
        X509Certificate[] certificates = null;
    }
}
