/*
 * Enumerates WAN access states, each constant storing a lower-case name in tr064Name that toString
 * returns. Two factories build a state, one from a boolean and one from such a name.
 */
package de.zalriza.efa.api.models.hostfilter;

public enum WANAccessState {
    GRANTED("granted"),
    DENIED("denied"),
    ERROR("error"),
    UNKNOWN("unknown");

    private final String tr064Name;

    /**
     * Can only yield GRANTED or DENIED; ERROR and UNKNOWN come only from the string form.
     */
    public static WANAccessState getWANAccessState(boolean dataGranted) {
        return dataGranted ? WANAccessState.GRANTED : WANAccessState.DENIED;
    }

    public static WANAccessState getWANAccessState(String status) {
        // Lower-cases first, so "GRANTED" gives GRANTED. Other text, e.g. "blocked", throws
        // IllegalArgumentException instead of returning UNKNOWN.
        switch (status.toLowerCase()){
            case "granted":
                return WANAccessState.GRANTED;
            case "denied":
                return WANAccessState.DENIED;
            case "error":
                return WANAccessState.ERROR;
            case "unknown":
                return WANAccessState.UNKNOWN;
        }
        throw new IllegalArgumentException("WAN access state unknown: " + status);
    }

    WANAccessState(String tr064Name){
        this.tr064Name = tr064Name;
    }

    @Override
    public String toString() {
        return tr064Name;
    }
}
