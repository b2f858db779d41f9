package de.zalriza.efa.api.models.hostfilter;

public enum TicketStatus {
    MARKED,
    UNMARKED,
    /**
     * result for any unrecognised ticket status
     */
    INVALID;

    /**
     * Parses the ticket status; only 'marked' and 'unmarked' are recognised,
     * case-insensitively.
     *
     * @param status the ticket status string
     * @return enum status representation
     */
    public static TicketStatus fromString(String status) {
        // A null status throws here before any case is checked; only non-null text reaches
        // INVALID.
        status = status.toLowerCase();
        switch (status) {
            case "marked":
                return MARKED;
            case "unmarked":
                return UNMARKED;
        }
        return INVALID;
    }

    /**
     * Yields the lower-case form fromString accepts, so MARKED and UNMARKED round-trip; INVALID
     * prints "invalid".
     */
    @Override
    public String toString() {
        switch (this) {
            case UNMARKED:
                return "unmarked";
            case MARKED:
                return "marked";
        }
        return "invalid";
    }
}
