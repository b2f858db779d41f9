/*
 * Draws a line data set as a smooth cubic curve whose colour switches at a set height, with an
 * optional filled area under it. r builds the curve in path n from the entries selected by g. It
 * copies n into o for the fill before n is transformed, then strokes n. drawCubicFill closes o
 * down to a base level, transforms it and hands it to drawFillPath to paint. The fill and the
 * stroke share paint c and the same gradient stops, so the colour change sits at the same height
 * for both; data sets that are not ColoredDataSet go to the default rendering.
 */
package app.chart2

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class CubicLineRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    private fun drawCubicFill(
        c: Canvas, dataSet: ColoredDataSet, spline: Path,
        trans: Transformer, bounds: com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer.XBounds, positiveFillEndPercentage: Float,
        negativeFillEndPercentage: Float,
    ) {
        // Base y level that the area is closed down to, in the same unmapped values as the spline
        // points.
        val fillMin: Float = dataSet.G().a(dataSet, i)

        // Drops from the last entry (index bounds.a + bounds.c) to fillMin, runs back under the
        // first entry and closes, giving the area between curve and base; these points must be
        // added before trans.f maps the whole path.
        spline.lineTo(dataSet.n(bounds.a + bounds.c).g(), fillMin)
        spline.lineTo(dataSet.n(bounds.a).g(), fillMin)
        spline.close()

        trans.f(spline)

        drawFillPath(
            c, spline,
            dataSet.colorTertiary, dataSet.colorQuaternary,
            positiveFillEndPercentage, negativeFillEndPercentage
        )
    }

    private fun drawFillPath(
        canvas: Canvas, filledPath: Path, positiveColor: Int, negativeColor: Int,
        positiveFillEndPercentage: Float, negativeFillEndPercentage: Float
    ) {
        // Paint c is shared with the line pass, so its style and colour are saved and put back,
        // and its shader is set to null after drawing.
        val previous = c.style
        val previousColor = c.color

        c.style = Paint.Style.FILL

        // Vertical gradient over the chart height: solid positiveColor from 0 to
        // positiveFillEndPercentage, a blend up to negativeFillEndPercentage, solid negativeColor
        // after; stops 0.25 and 0.375 on a 400-pixel height switch between 100 and 150 pixels.
        val gradient = LinearGradient(
            0f, 0f, 0f, i.height.toFloat(),
            intArrayOf(positiveColor, positiveColor, negativeColor, negativeColor),
            floatArrayOf(0f, positiveFillEndPercentage, negativeFillEndPercentage, 1f),
            Shader.TileMode.REPEAT
        )
        c.shader = gradient

        canvas.drawPath(filledPath, c)

        c.color = previousColor
        c.style = previous
        c.shader = null
    }

    override fun r(dataSet: ILineDataSet) {
        if (dataSet !is ColoredDataSet) {
            super.r(dataSet)
        } else {
            val phaseY: Float = b.c()

            val trans = i.f(dataSet.z())

            g.a(i, dataSet)

            n.reset()

            // With g.c below 1 the path stays empty after reset.
            if (g.c >= 1) {
                var prevDx: Float
                var prevDy: Float
                var curDx: Float
                var curDy: Float

                // let the spline start
                var current = dataSet.n(g.a)

                n.moveTo(current.g(), current.c() * phaseY)

                prevDx = current.g()
                prevDy = current.c() * phaseY

                // Visits g.c entries after the start; control x is the midpoint, so from x 2 to x
                // 6 both control points sit at x 4, one at the previous y and one at the current
                // y, giving flat tangents at every entry.
                for (i in g.a + 1..g.a + g.c) {
                    current = dataSet.n(i)
                    curDx = current.g()
                    curDy = current.c() * phaseY

                    val cpx = prevDx + (curDx - prevDx) / 2.0f

                    n.cubicTo(cpx, prevDy, cpx, curDy, curDx, curDy)

                    prevDx = curDx
                    prevDy = curDy
                }
            }

            // d is read into a Float before the point goes to MPPointD.c; rightAxisDeviation is
            // r() of the first item in the LEFT axis list from z(), or 1f when that list is empty.
            val drawingRegionRect = trans.b(0f, 0f)
            val drawingRegionTop = drawingRegionRect.d.toFloat()
            com.github.mikephil.charting.utils.MPPointD.c(drawingRegionRect)
            val rightAxisDeviation = i.a(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).z().let {
                if (it.isNotEmpty()) it[0].r() else 1f
            }
            // relative heights at which the vertical gradient switches colour
            val positiveFillEndPercentage =
                (drawingRegionTop) / i.height
            val negativeFillEndPercentage =
                (drawingRegionTop + rightAxisDeviation) / i.height

            // o is a copy, so closing it for the fill leaves n open for the stroke; the copy is
            // taken before trans.f(n) because drawCubicFill maps o itself, and a later copy would
            // be mapped twice.
            if (dataSet.R()) {
                o.reset()
                o.addPath(n)

                // draw shaded area
                drawCubicFill(
                    l, dataSet, o, trans, g,
                    positiveFillEndPercentage, negativeFillEndPercentage
                )
            }

            trans.f(n)

            // draw line
            c.style = Paint.Style.STROKE

            // Uses the fill's stops with colorPrimary above and colorSecondary below, so the line
            // changes colour where the area does.
            val gradient = LinearGradient(
                0f, 0f, 0f, i.height.toFloat(),
                intArrayOf(
                    dataSet.colorPrimary,
                    dataSet.colorPrimary,

                    dataSet.colorSecondary,
                    dataSet.colorSecondary
                ),
                floatArrayOf(
                    0f, positiveFillEndPercentage,
                    negativeFillEndPercentage, 1f
                ),
                Shader.TileMode.REPEAT
            )
            c.shader = gradient
            l.drawPath(n, c)

            // Clearing the shader and path effect keeps this gradient out of later drawing with c.
            c.pathEffect = null
            c.shader = null
        }
    }
}
