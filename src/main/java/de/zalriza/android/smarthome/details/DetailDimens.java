/*
 * Holds R.dimen ids for chart heights, the quick-selection item size and list spacing. A pixel
 * size comes only from resolving an id through the resources, so a size is changed in the dimen
 * resource, not in this class.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class DetailDimens {
    private DetailDimens() {}

    public static final int chartPlaceholderHeight = R.dimen.chart_placeholder_height;
    public static final int chart_height = R.dimen.chart_height;
    public static final int energy_chart_height = R.dimen.energy_chart_height;
    public static final int quick_selection_item_size = R.dimen.quick_selection_item_size;
    public static final int temperatureListPageMargin = R.dimen.temperature_list_page_margin;
    public static final int templateListSpacing = R.dimen.template_list_spacing;
}
