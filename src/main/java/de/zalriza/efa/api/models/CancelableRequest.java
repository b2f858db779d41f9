/*
 * Holds one shared CancelableRequest instance that carries no state.
 */
package de.zalriza.efa.api.models;

public class CancelableRequest {
    public static final CancelableRequest INSTANCE = new CancelableRequest();

    /**
     * Private, so only this class can create instances.
     */
    private CancelableRequest() {
    }
}
