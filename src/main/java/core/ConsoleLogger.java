package core;

/**
 * The client's default logger before the app sets its own; writes to the system streams.
 */
public class ConsoleLogger extends DefaultLogger {
}
