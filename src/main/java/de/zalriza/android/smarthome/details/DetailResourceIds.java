package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class DetailResourceIds {
    private DetailResourceIds() {}

    public static final int barrier = R.id.barrier;
    public static final int frameContainer = R.id.frame_container;
    public static final int guideline = R.id.guideline;
    public static final int messageBarFragment = R.id.message_bar_fragment;
}
