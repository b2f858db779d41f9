/*
 * Blocks login attempts after failures. The first failure blocks for 5 seconds, and any later one
 * blocks for 129 seconds from that failure. isBlocked clears the count once the wait has passed,
 * so the next failure counts as a first one again.
 */
package api.error;

import de.zalriza.efa.core.soap.SoapError;

public class LoginBackoff {
    private int failureCount = 0;
    private long retryAfter = -1;

    /**
     * Returns true only for a non-null error with code "401" whose description is "invalid
     * action", compared case-insensitively.
     */
    public static boolean isInvalidAction(SoapError error) {
        if (error == null) {
            return false;
        }
        return error.getErrorCode().equals("401") && "invalid action".equalsIgnoreCase(error.getErrorDescription());
    }

    private synchronized void reset() {
        this.failureCount = 0;
        this.retryAfter = -1;
    }

    public boolean isBlocked() {
        synchronized (this) {
            if (this.failureCount == 0) {
                return false;
            }
            // For example, a first failure at t=1000 sets retryAfter to 6000. A check at 5999
            // stays blocked, and a check at 6000 resets and allows the attempt.
            if (System.currentTimeMillis() >= this.retryAfter) {
                reset();
                return false;
            } else {
                return true;
            }
        }
    }

    public synchronized void recordFailure() {
        this.failureCount++;
        long currentTimeMillis = System.currentTimeMillis();
        this.retryAfter = currentTimeMillis;
        if (this.failureCount == 1) {
            this.retryAfter = currentTimeMillis + 5000;
        } else {
            this.retryAfter = currentTimeMillis + 129000;
        }
    }
}
