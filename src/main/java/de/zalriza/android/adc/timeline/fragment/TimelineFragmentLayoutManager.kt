/*
 * LinearLayoutManager subclass, built without a context, that takes the extra layout space for
 * each pass from m0() instead of the default calculation.
 */
package de.zalriza.android.adc.timeline.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimelineFragmentLayoutManager protected constructor() :
    LinearLayoutManager(null) {

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return m0()
    }

}
