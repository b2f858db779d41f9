// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

/** What highlighters read from a combined chart. */
public interface CombinedDataProvider extends LineDataProvider {
    CombinedData getData();
}
