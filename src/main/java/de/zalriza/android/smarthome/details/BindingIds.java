/*
 * Numbers data-binding variables with literal int constants from 0 to 29 rather than R references.
 * BR copies _all and viewModel from here and carries on with item at 30 and errorStyle at 31, so
 * any id added here has to keep clear of those two numbers. ALL, _all and all share the value 0.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class BindingIds {
    private BindingIds() {}

    public static final int ALL = 0;
    public static final int DIMMED = 1;
    public static final int HIGHLIGHTED = 2;
    /**
     * VIEW_MODEL is 3 while viewModel below is 29, and BR takes viewModel, so the two names cannot
     * be swapped for each other.
     */
    public static final int VIEW_MODEL = 3;
    public static final int _all = 0;
    public static final int activeFlag = 4;
    public static final int all = 0;
    public static final int clickListener = 5;
    public static final int color = 6;
    public static final int detailText = 7;
    public static final int enabled = 8;
    public static final int enabledFlag = 9;
    public static final int errorPresenter = 10;
    public static final int firstFlag = 11;
    public static final int flagOverride = 12;
    public static final int flagValue = 13;
    public static final int icon = 14;
    public static final int iconRes = 15;
    public static final int label = 16;
    public static final int loadingFlag = 17;
    public static final int mainText = 18;
    public static final int onClickListener = 19;
    public static final int progress = 20;
    public static final int secondFlag = 21;
    public static final int secondaryClickListener = 22;
    public static final int showBadge = 23;
    public static final int showDivider = 24;
    public static final int state = 25;
    public static final int subText = 26;
    public static final int subtitleText = 27;
    public static final int titleText = 28;
    public static final int viewModel = 29;
}
