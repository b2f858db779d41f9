package app.api;

/**
 * The box's user tokens.
 */
public interface TokenApi {
}
