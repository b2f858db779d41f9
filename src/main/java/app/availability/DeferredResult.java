/*
 * Holds a failed certificate result whose message is not stored but produced by the callable on
 * each read.
 */
package app.availability;

import java.util.concurrent.Callable;

final class DeferredResult extends CertificateResult {
    private final Callable<String> callable;

    DeferredResult(Callable<String> callable, byte[] sha1Bytes) {
        super(false, 1, 5, null, null, -1L, null);
        this.callable = callable;
    }

    // The message is only computed when it is asked for.
    @Override
    final String getMessage() {
        try {
            return callable.call();
        } catch (Exception e) {
            // Checked exceptions from the callable are wrapped, so the message getter keeps its
            // unchecked signature.
            throw new RuntimeException(e);
        }
    }
}
