package retry;

/**
 * How a client retries failed requests (none is set by the app yet).
 */
public interface RetryPolicy {
}
