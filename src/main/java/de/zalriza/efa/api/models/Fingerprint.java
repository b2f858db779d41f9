package de.zalriza.efa.api.models;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Locale;

/**
 * Hash of a certificate or of its public key. The text form is the hash in hex; its length tells
 * the type.
 */
public class Fingerprint {

    public enum Type {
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

    public Fingerprint(String fingerprint) {
        String hex = fingerprint.replace(":", "").trim();
        Type found = null;
        for (Type candidate : Type.values()) {
            if (hex.length() == candidate.length * 2) {
                found = candidate;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("Not a fingerprint: " + fingerprint);
        }
        byte[] bytes = new byte[found.length];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a fingerprint: " + fingerprint);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        this.type = found;
        this.hash = bytes;
    }

    public Fingerprint(PublicKey publicKey, Type type) {
        this.type = type;
        this.hash = digest(publicKey.getEncoded(), type);
    }

    public Fingerprint(X509Certificate certificate, Type type) throws CertificateEncodingException {
        this.type = type;
        this.hash = digest(certificate.getEncoded(), type);
    }

    private static byte[] digest(byte[] data, Type type) {
        try {
            return MessageDigest.getInstance(type.algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Fingerprint)) return false;
        Fingerprint that = (Fingerprint) other;
        return type == that.type && Arrays.equals(hash, that.hash);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + Arrays.hashCode(hash);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (byte b : hash) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }
}
