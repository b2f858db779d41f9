/*
 * Linear layout manager built with a null context, overriding u2 to return h0().
 */
package de.zalriza.fundamentals.timeline.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimelineLayoutManager : LinearLayoutManager(null) {

    override fun u2(state: RecyclerView.State): Int {
        return h0()
    }
}
