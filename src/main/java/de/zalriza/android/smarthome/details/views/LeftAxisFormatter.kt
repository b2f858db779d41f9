package de.zalriza.android.smarthome.details.views

import c.b.a.a.d.j
import c.b.a.a.e.e_2

class LeftAxisFormatter(private val axisLeft: j) : e_2() {

    override fun d(f: Float): String {
        // One decimal is shown while the value from r() is below y() - 1; otherwise whole numbers
        // are shown.
        return if (axisLeft.r() < axisLeft.y() - 1) {
            "%.1f".format(f)
        } else {
            "%.0f".format(f)
        }
    }
}
