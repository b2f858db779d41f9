/*
 * Holds R.plurals ids. These must be resolved with a quantity, through getQuantityString or
 * pluralStringResource, so that the wording follows the count. hours and hoursPlural, minutes and
 * minutesPlural, and groupMemberCount and groupMembers are separate resources despite their
 * similar names.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class TimerStringIds {
    private TimerStringIds() {}

    public static final int days = R.plurals.days;
    public static final int groupMemberCount = R.plurals.group_member_count;
    public static final int groupMembers = R.plurals.group_members;
    public static final int hours = R.plurals.hours;
    public static final int hoursPlural = R.plurals.hours_plural;
    public static final int lights_on_count = R.plurals.lights_on_count;
    public static final int minutes = R.plurals.minutes;
    public static final int minutesPlural = R.plurals.minutes_plural;
    /**
     * The three onceToggleBack fields are separate plurals, one for a count of days, one for hours
     * and one for minutes.
     */
    public static final int onceToggleBackDays = R.plurals.once_toggle_back_days;
    public static final int onceToggleBackHours = R.plurals.once_toggle_back_hours;
    public static final int onceToggleBackMinutes = R.plurals.once_toggle_back_minutes;
    public static final int template_summary_devices = R.plurals.template_summary_devices;
    public static final int template_summary_rules = R.plurals.template_summary_rules;
    public static final int template_summary_schedules = R.plurals.template_summary_schedules;
    public static final int unitsWithErrors = R.plurals.units_with_errors;
    public static final int unreachable_lights = R.plurals.unreachable_lights;
    public static final int unreachable_lights_with_switch = R.plurals.unreachable_lights_with_switch;
}
