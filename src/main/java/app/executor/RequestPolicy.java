package app.executor;

/**
 * How a request task is scheduled on the request executor.
 */
public enum RequestPolicy {
    DEFAULT
}
