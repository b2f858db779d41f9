package app.api;

/**
 * The box's status.
 */
public interface StatusApi {
}
