/*
 * Gathers layout resource ids under the names other code uses: three fixed int literals, plus
 * aliases of entries in the de.zalriza.android.smarthome R.layout class.
 */
package de.zalriza.android.smarthome.details;

public final class LayoutIds {
    /**
     * These three values are literal numbers, so unlike the aliases below they do not change when
     * R.layout is regenerated.
     */
    public static final int firstLayoutId = 2130903041;
    public static final int secondLayoutId = 2130903042;
    public static final int thirdLayoutId = 2130903043;
    public static final int DETAIL_ACTIVITY = de.zalriza.android.smarthome.R.layout.detail_activity;
    public static final int detailsLayout = de.zalriza.android.smarthome.R.layout.energy_meter_details;
    // The meta-data rows, by the binding that the module's DataBinderMapperImpl makes for each layout.
    public static final int titleItem = de.zalriza.android.smarthome.R.layout.header_meta_data_item;
    public static final int toggleItem = de.zalriza.android.smarthome.R.layout.user_manual_meta_data_item;
    public static final int actionItem = de.zalriza.android.smarthome.R.layout.device_meta_data_item;
    public static final int buttonTextItem = de.zalriza.android.smarthome.R.layout.group_members_meta_data_item;
    public static final int statusItem = de.zalriza.android.smarthome.R.layout.group_meta_data_item_child_device;
}
