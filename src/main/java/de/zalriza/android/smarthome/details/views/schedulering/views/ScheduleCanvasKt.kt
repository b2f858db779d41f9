package de.zalriza.android.smarthome.details.views.schedulering.views

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin
import schedule.ScheduleRingConfig
import schedule.ScheduleRingTimeframe
import schedule.createRingColors
import schedule.getAngleRange

/**
 * Berechnet die X-Koordinate für einen Punkt im Canvas.
 * Berücksichtigt dabei den Mittelpunkt des Canvas und den vorgegebenen Abstand (hypotenuse).
 */
private fun DrawScope.pointX(hypotenuse: Float, angleInRad: Double) =
    center.x + hypotenuse * cos(angleInRad).toFloat()

/**
 * Berechnet die Y-Koordinate für einen Punkt im Canvas.
 * Berücksichtigt dabei den Mittelpunkt des Canvas und den vorgegebenen Abstand (hypotenuse).
 */
private fun DrawScope.pointY(hypotenuse: Float, angleInRad: Double) =
    center.y + hypotenuse * sin(angleInRad).toFloat()

/**
 * Zeichnet die Linien des Zifferblatts auf das Canvas.
 *
 * @param numberOfSteps Index des letzten Strichs, der gezeichnet werden soll
 * @param color Farbe der Linien
 */
fun <T> DrawScope.drawClockFaceLines(
    numberOfSteps: Int,
    viewConfig: ScheduleRingConfig<T>,
    color: Color,
    alpha: Float = 1f,
) {
    // The range is inclusive, so numberOfSteps + 1 lines are drawn; passing 96 draws both the 0
    // and the 24 o'clock line, which coincide when the sweep is a full circle.
    for (i in 0..numberOfSteps) {
        val angle =
            viewConfig.startAngle + i * viewConfig.minuteAngle // Winkel der Linie berechnen

        val startAngleRad = Math.toRadians(angle) // Startwinkel in Radiant umrechnen
        // Index 96 is hard-coded as the last line, so the outer start point only appears on it
        // when the ring has exactly 96 steps.
        val points =
                // Erste und letzte Linie (0 / 24 Uhr) beginnen am äußeren Radius
                if (i == 0 || i == 96)
                    Offset(
                        x = pointX(viewConfig.outerRadiusPx, startAngleRad),
                        y = pointY(viewConfig.outerRadiusPx, startAngleRad),
                    ) else Offset(
                        x = pointX(viewConfig.innerRadiusPx, startAngleRad),
                        y = pointY(viewConfig.innerRadiusPx, startAngleRad),
                    )

        // Berechnet den zweiten Endpunkt der Linie
        val outerPoint = Offset(
            x = pointX(
                (viewConfig.innerRadius - viewConfig.getLineHeightAt(i)).toPx(),
                startAngleRad
            ),
            y = pointY(
                (viewConfig.innerRadius - viewConfig.getLineHeightAt(i)).toPx(),
                startAngleRad
            ),
        )

        // Zeichne die Linie zwischen beiden Punkten
        drawLine(
            color = color,
            start = points,
            end = outerPoint,
            strokeWidth = viewConfig.lineWidth.toPx(),
            alpha = alpha
        )
    }
}

/**
 * Zeichnet den Anfasser für einen Thumb auf das Canvas.
 *
 * @param angle Winkel des Thumbs
 * @param lineColor Farbe der Linie des Anfassers
 */
fun <T> DrawScope.drawDragHandle(
    angle: Float,
    viewConfig: ScheduleRingConfig<T>,
    lineColor: Color,
    alpha: Float = 1f,
) {

    // Angles are in degrees with 0 at three o'clock, increasing clockwise in screen coordinates
    // because y grows downward.
    val angleRad = Math.toRadians(angle.toDouble())

    // With "or" this check passes for nearly every angle; it compares degrees directly against
    // startAngle and sweepAngle, so changing those values changes which handles get drawn.
    if (angle >= viewConfig.startAngle || angle <= viewConfig.sweepAngle) {

        val startLine = Offset(
            x = pointX(viewConfig.outerRadiusPx, angleRad),
            y = pointY(viewConfig.outerRadiusPx, angleRad)
        )

        // The handle runs from the outer radius to 12 dp inside the inner radius, so it reaches
        // past the ring on both sides.
        val endLine = Offset(
            x = pointX((viewConfig.innerRadius - 12.dp).toPx(), angleRad),
            y = pointY((viewConfig.innerRadius - 12.dp).toPx(), angleRad)
        )

        drawLine(
            color = lineColor,
            start = startLine,
            end = endLine,
            strokeWidth = viewConfig.ringBorderThicknessPx,
            alpha = alpha
        )
    }
}

/**
 * Zeichnet den Hintergrundring des Canvas mit einer bestimmten Farbe auf das Canvas.
 *
 * @param color farbe für den Hintergrundring
 */
fun <T> DrawScope.drawScheduleBase(
    viewConfig: ScheduleRingConfig<T>,
    color: Color,
    alpha: Float = 1f,
) {
    // The colour's own alpha is replaced by 0.67 before the alpha argument is applied, so the
    // visible opacity is 0.67 times alpha, for example 0.67 * 0.5 = 0.335.
    drawArc(
        color = color.copy(0.67f),
        startAngle = viewConfig.startAngle.toFloat(),
        sweepAngle = viewConfig.sweepAngle.toFloat(),
        useCenter = false,
        topLeft = center + Offset(viewConfig.ringPositionOffset, viewConfig.ringPositionOffset),
        size = Size(viewConfig.ringSizePx, viewConfig.ringSizePx),
        alpha = alpha,
        style = Stroke(
            width = viewConfig.ringThicknessPx,
            cap = StrokeCap.Butt
        )
    )
}

/**
 * Zeichnet einen Ring auf dem Canvas, der die Start- und Endwinkel sowie die Farbe des Zeitfensters darstellt.
 *
 * @param timeframe Objekt, das die Start- und Endzeit sowie die Farbe des Zeitfensters enthält.
 * @param isSelected Gibt an, ob das Zeitfenster ausgewählt ist.
 * @param context Kontext, um Farbressourcen abrufen zu können.
 */
fun <T> DrawScope.drawTimeframe(
    timeframe: ScheduleRingTimeframe<T>,
    isSelected: Boolean,
    context: Context,
    viewConfig: ScheduleRingConfig<T>,
    selectedBackgroundAlpha: Float,
) {
    // The sweep is second minus first, so the arc is drawn clockwise from first; if second is not
    // greater than first, the sweep is zero or negative.
    val angleRange = viewConfig.getAngleRange(timeframe.startTimeMinutes, timeframe.endTimeMinutes)

    val userColor = Color(context.getColor(timeframe.colorResId))

    // The fill is narrower than the ring by one border thickness on each side, leaving room for
    // the two border arcs drawn next.
    drawArc(
        color = userColor,
        startAngle = angleRange.first.toFloat(),
        sweepAngle = (angleRange.second - angleRange.first).toFloat(),
        useCenter = false,
        topLeft = center + Offset(viewConfig.ringPositionOffset, viewConfig.ringPositionOffset),
        size = Size(viewConfig.ringSizePx, viewConfig.ringSizePx),
        alpha = if (isSelected) 1f else selectedBackgroundAlpha,
        style = Stroke(
            width = viewConfig.ringThicknessPx - viewConfig.ringBorderThicknessPx * 2,
            cap = StrokeCap.Butt
        )
    )

    // Äußere Umrandung des Zeitfensters
    drawArc(
        color = if (isSelected) context.createRingColors().borderColorSelected else context.createRingColors().borderColor,
        startAngle = angleRange.first.toFloat(),
        sweepAngle = (angleRange.second - angleRange.first).toFloat(),
        useCenter = false,
        topLeft = Offset(
            viewConfig.ringBorderThicknessPx / 2,
            viewConfig.ringBorderThicknessPx / 2
        ),
        size = Size(
            this.size.width - viewConfig.ringBorderThicknessPx,
            this.size.height - viewConfig.ringBorderThicknessPx
        ),
        alpha = if (isSelected) 1f else selectedBackgroundAlpha,
        style = Stroke(
            width = viewConfig.ringBorderThicknessPx,
            cap = StrokeCap.Butt
        )
    )

    // Innere Umrandung des Zeitfensters
    drawArc(
        color = if (isSelected) context.createRingColors().borderColorSelected else context.createRingColors().borderColor,
        startAngle = angleRange.first.toFloat(),
        sweepAngle = (angleRange.second - angleRange.first).toFloat(),
        useCenter = false,
        topLeft = Offset(
            viewConfig.ringThicknessPx - viewConfig.ringBorderThicknessPx / 2,
            viewConfig.ringThicknessPx - viewConfig.ringBorderThicknessPx / 2
        ),
        size = Size(
            viewConfig.width - viewConfig.ringThicknessPx * 2 + viewConfig.ringBorderThicknessPx,
            viewConfig.width - viewConfig.ringThicknessPx * 2 + viewConfig.ringBorderThicknessPx
        ),
        alpha = if (isSelected) 1f else selectedBackgroundAlpha,
        style = Stroke(
            width = viewConfig.ringBorderThicknessPx,
            cap = StrokeCap.Butt
        )
    )

    // Handles are drawn last so they sit on top of the fill and both borders.
    drawDragHandle(
        angle = angleRange.first.toFloat(),
        viewConfig = viewConfig,
        lineColor = if (isSelected) context.createRingColors().handleColorSelected else context.createRingColors().handleColor,
        alpha = if (isSelected) 1f else selectedBackgroundAlpha
    )

    drawDragHandle(
        angle = angleRange.second.toFloat(),
        viewConfig = viewConfig,
        lineColor = if (isSelected) context.createRingColors().handleColorSelected else context.createRingColors().handleColor,
        alpha = if (isSelected) 1f else selectedBackgroundAlpha
    )
}
