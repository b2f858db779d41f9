/*
 * Static aliases for string resources, each pointing at an R.string entry with a timeline_ prefix,
 * so code uses short names for labels, durations, statuses and error texts. The class holds only
 * constants and cannot be instantiated.
 */
package app.events2;

/** String ids of this package's screens, by the names the code uses. */
public final class Strings {
    private Strings() {}

    public static final int migrationSuccessLabel = R.string.timeline_migration_success_label;
    public static final int migrationSuccessButton = R.string.timeline_migration_success_button;
    public static final int tamTitle = R.string.timeline_tam_title;
    public static final int tamLabel = R.string.timeline_tam_label;
    /**
     * Two duration texts, a short form and a minutes form; the caller chooses which one to use.
     */
    public static final int tamDurationShort = R.string.timeline_tam_duration_short;
    public static final int tamDurationMinutes = R.string.timeline_tam_duration_minutes;
    public static final int tamButtonText = R.string.timeline_tam_button_text;
    /**
     * Three status texts: one for an entry without a number, one for a known contact and one for
     * an unknown contact.
     */
    public static final int tamStatusNoNumber = R.string.timeline_tam_status_no_number;
    public static final int tamStatusKnownContact = R.string.timeline_tam_status_known_contact;
    public static final int tamStatusUnknownContact = R.string.timeline_tam_status_unknown_contact;
    /**
     * Error codes 1 to 4 each have a short text and a long text. errorUnknownLong has only a long
     * form, with no short counterpart.
     */
    public static final int errorCode1Short = R.string.timeline_error_code_1_short;
    public static final int errorCode2Short = R.string.timeline_error_code_2_short;
    public static final int errorCode3Short = R.string.timeline_error_code_3_short;
    public static final int errorCode4Short = R.string.timeline_error_code_4_short;
    public static final int errorCode1Long = R.string.timeline_error_code_1_long;
    public static final int errorCode2Long = R.string.timeline_error_code_2_long;
    public static final int errorCode3Long = R.string.timeline_error_code_3_long;
    public static final int errorCode4Long = R.string.timeline_error_code_4_long;
    public static final int errorUnknownLong = R.string.timeline_error_unknown_long;
    /**
     * Events 500 and 502 each get a title and description pair.
     */
    public static final int event500Title = R.string.timeline_event_500_title;
    public static final int event500Description = R.string.timeline_event_500_description;
    public static final int event502Title = R.string.timeline_event_502_title;
    public static final int event502Description = R.string.timeline_event_502_description;
    /**
     * Remote usage texts for the active state and the inactive state.
     */
    public static final int remoteUsageActive = R.string.timeline_remote_usage_active;
    public static final int remoteUsageInactive = R.string.timeline_remote_usage_inactive;
}
