package app.api;

/**
 * The box's internet connection.
 */
public interface WanAccessApi {
    boolean isUpnpActive();

    /** Whether the box's internet connection runs DS-Lite (its UPnP WAN interface's status). */
    boolean getDsLiteEnabled();
}
