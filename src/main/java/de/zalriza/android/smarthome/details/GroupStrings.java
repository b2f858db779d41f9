package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class GroupStrings {
    private GroupStrings() {}

    public static final int BATCH_ERROR_ITEMS = R.plurals.batch_error_items;
    public static final int MEMBERS_COUNT = R.plurals.members_count;
    public static final int PART_OF_MEMBERS_OFF = R.plurals.part_of_members_off;
    public static final int PART_OF_MEMBERS_ON = R.plurals.part_of_members_on;
}
