/*
 * Two actions whose toString lowercases the name, so START gives "start".
 */
package de.zalriza.efa.core.soap.tr064.actions.auth;

public enum AuthAction {
    START,
    STOP,;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}
