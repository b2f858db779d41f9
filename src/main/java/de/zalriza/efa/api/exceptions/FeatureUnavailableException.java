/*
 * Signals, as an IOException, that a feature is not available. getMessage substitutes a fixed
 * default text whenever StringUtils.isEmpty reports the stored message empty.
 */
package de.zalriza.efa.api.exceptions;

import java.io.IOException;

import app.net.StringUtils;

public class FeatureUnavailableException extends IOException {
    public FeatureUnavailableException() {
    }

    public FeatureUnavailableException(String message) {
        super(message);
    }

    public FeatureUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return !StringUtils.isEmpty(message) ? message : "Feature not available";
    }
}
