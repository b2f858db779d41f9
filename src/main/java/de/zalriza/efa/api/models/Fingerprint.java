/*
 * Computes, parses and compares the hashes a box's certificate or public key is pinned by. The
 * certificate and key constructors digest the encoding from getEncoded with the chosen type's
 * algorithm; the text constructor picks the type from the digit count and parses the hex. All
 * three end in the private constructor, so type and hash are fixed afterwards, and equals and
 * hashCode use both, so a SHA-1 and a SHA-256 fingerprint are never equal.
 */
package de.zalriza.efa.api.models;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Locale;

/**
 * Hash of a certificate or of its public key, as pinned for a box. Its text form (toString) is the
 * hex of the hash; the String constructor reads it back and takes the type from its length.
 */
public final class Fingerprint {

    public enum Type {
        /**
         * length is the digest size in bytes; typeOf compares twice that number with the hex digit
         * count.
         */
        SHA1("SHA-1", 20),
        SHA256("SHA-256", 32);

        private final String algorithm;
        private final int length;

        Type(String algorithm, int length) {
            this.algorithm = algorithm;
            this.length = length;
        }
    }

    private final Type type;
    private final byte[] hash;

    public Fingerprint(X509Certificate certificate, Type type) throws CertificateEncodingException {
        this(type, digest(type, certificate.getEncoded()));
    }

    /**
     * Hashes the key alone, so the value stays the same across certificates that carry the same
     * key.
     */
    public Fingerprint(PublicKey publicKey, Type type) {
        this(type, digest(type, publicKey.getEncoded()));
    }

    /**
     * @throws IllegalArgumentException when the text is no hex hash of a known type.
     */
    public Fingerprint(String hex) {
        this(typeOf(hex), parse(hex));
    }

    private Fingerprint(Type type, byte[] hash) {
        this.type = type;
        this.hash = hash;
    }

    public Type getType() {
        return type;
    }

    private static byte[] digest(Type type, byte[] data) {
        try {
            return MessageDigest.getInstance(type.algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Type typeOf(String hex) {
        // Example: 64 digits after removing colons give SHA256, 40 give SHA1; null counts as no
        // digits and is rejected.
        String digits = hex == null ? "" : hex.replace(":", "");
        for (Type type : Type.values()) {
            if (digits.length() == type.length * 2) {
                return type;
            }
        }
        throw new IllegalArgumentException("Not a fingerprint: " + hex);
    }

    private static byte[] parse(String hex) {
        String digits = hex.replace(":", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a fingerprint: " + hex);
            }
            // Example: "7f" gives high 7 and low 15, so (7 << 4) | 15 = 127; "ff" gives 255,
            // stored as byte -1.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Fingerprint)) return false;
        Fingerprint that = (Fingerprint) o;
        return type == that.type && Arrays.equals(hash, that.hash);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + Arrays.hashCode(hash);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Formatter prints a negative byte as unsigned, so -1 becomes ff; the text is
            // lowercase, colon-free and two digits per byte, which the String constructor reads
            // back.
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }
}
