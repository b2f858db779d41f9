package app.api;

/**
 * The box's internet connection.
 */
public interface WanAccessApi {
    boolean isUpnpActive();
}
