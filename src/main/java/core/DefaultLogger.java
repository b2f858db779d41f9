package core;

/**
 * Writes to the system streams: messages to System.out, errors to System.err.
 */
public class DefaultLogger extends Logger {
    @Override
    public void logMessage(String message) {
        System.out.println(message);
    }

    @Override
    public void logError(Exception exception) {
        exception.printStackTrace();
    }
}
