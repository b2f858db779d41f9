package app.api;

/**
 * The box's name.
 */
public interface FriendlyNameApi {
}
