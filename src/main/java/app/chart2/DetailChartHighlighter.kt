/*
 * A combined highlighter that passes the chart as both constructor arguments and declares h and j
 * public, each delegating unchanged to the superclass.
 */
package app.chart2

class DetailChartHighlighter(chart: com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider) : com.github.mikephil.charting.highlight.CombinedHighlighter(chart, chart) {

    public override fun h(xVal: Float, x: Float, y: Float): List<com.github.mikephil.charting.highlight.Highlight> {
        return super.h(xVal, x, y)
    }

    public override fun j(x: Float, y: Float): com.github.mikephil.charting.utils.MPPointD {
        return super.j(x, y)
    }
}
