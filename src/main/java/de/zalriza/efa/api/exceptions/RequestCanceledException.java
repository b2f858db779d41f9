/*
 * Checked exception for a canceled request. It sets no message, so getMessage returns a fixed text
 * whenever StringUtils.isEmpty reports the stored one empty.
 */
package de.zalriza.efa.api.exceptions;

import app.net.StringUtils;

public class RequestCanceledException extends Exception {
    private static final long serialVersionUID = 8404692167062372883L;

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return !StringUtils.isEmpty(message) ? message : "The request was canceled";
    }
}
