package core;

/**
 * Logger of the box client. Implementations write messages and errors; the other calls go
 * through these two.
 */
public abstract class Logger {
    public abstract void logMessage(String message);

    public abstract void logError(Exception exception);

    public boolean isEnabled() {
        return true;
    }

    /**
     * Whether the extra output of the given level is wanted (1 headers, 2 bodies).
     */
    public boolean isEnabled(int level) {
        return false;
    }

    public void d(String message) {
        logMessage(message);
    }

    public void debug(String message) {
        logMessage(message);
    }

    public void warn(String message) {
        logMessage(message);
    }

    public void error(Throwable throwable) {
        logError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }
}
