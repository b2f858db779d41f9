package app.availability;

import android.util.Log;

public class CertificateResult {
    /**
     * Shared instance returned by every call to success(), so it must stay immutable.
     */
    private static final CertificateResult SUCCESS = new CertificateResult(true, 3, 1, null, null, -1L);
    final boolean success;
    final int statusCode;
    final String message;
    final Throwable cause;

    /**
     * The third argument and delta are accepted but never stored.
     */
    private CertificateResult(boolean success, int i, int j, String msg, Throwable cause, long delta) {
        this.success = success;
        this.statusCode = i;
        this.message = msg;
        this.cause = cause;
    }

    // Ignores its arguments and builds a failure without a message.
    CertificateResult(boolean ok, int i, int j, String msg, Throwable cause, long delta, byte[] sha1) {
        // Every field comes from constants, so subclasses must supply the message by overriding
        // getMessage.
        this(false, 1, 5, null, null, -1L);
    }

    @Deprecated
    static CertificateResult success() {
        return SUCCESS;
    }

    /**
     * Creates a failure with the given message.
     */
    static CertificateResult failure(String message) {
        return new CertificateResult(false, 1, 5, message, null, -1L);
    }

    /**
     * Creates a failure with the given message and cause.
     */
    static CertificateResult failureWithCause(String message, Throwable cause) {
        return new CertificateResult(false, 1, 5, message, cause, -1L);
    }

    /**
     * Creates a successful result with the given status code.
     */
    public static CertificateResult ofSuccessCode(int i, long delta) {
        // Only this factory stores a caller-chosen code on a success.
        return new CertificateResult(true, i, 1, null, null, delta);
    }

    /**
     * Creates a failure with the given status code, reason, message and cause.
     */
    static CertificateResult ofStatus(int statusCode, int reason, String message, Throwable cause) {
        return new CertificateResult(false, statusCode, reason, message, cause, -1L);
    }

    /**
     * Overridden to compute the message lazily.
     */
    String getMessage() {
        return this.message;
    }

    /**
     * Logs the details of a failure at debug level.
     */
    final void logDetails() {
        // Level 3 is debug; successes are never logged, and nothing is built unless debug logging
        // is enabled for the tag.
        if (this.success || !Log.isLoggable("GoogleCertificatesRslt", 3)) {
            return;
        }
        if (this.cause != null) {
            // Calls getMessage rather than reading the field, so a deferred message is computed
            // only here.
            Log.d("GoogleCertificatesRslt", this.getMessage(), this.cause);
        } else {
            Log.d("GoogleCertificatesRslt", this.getMessage());
        }
    }
}
