package app.chart2

class DetailChartHighlighter(chart: y8.f_2) : x8.c_2(chart, chart) {

    /**
     * These overrides only widen visibility to public and add no behaviour.
     */
    public override fun h(xVal: Float, x: Float, y: Float): List<x8.d_2> {
        return super.h(xVal, x, y)
    }

    public override fun j(x: Float, y: Float): d9.c_2 {
        return super.j(x, y)
    }
}
