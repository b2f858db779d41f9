package de.zalriza.android.smarthome.details.views.schedulering.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import fds.textviews.FdsBody2Regular

/**
 * Composable-Funktion, um ein kreisförmiges Layout zu erstellen, bei dem die Inhalte in einer kreisförmigen Anordnung platziert werden.
 *
 * @param modifier Modifier für die Anpassung des Layouts, z.B. für Größe oder Abstand.
 * @param content Die Inhalte, die innerhalb des kreisförmigen Layouts platziert werden sollen.
 */
@Composable
private fun CircularLayout(
    modifier: Modifier = Modifier,
    radius: Dp,
    startAngle: Float = 0f,
    sweepAngle: Float = 360f,
    content: @Composable () -> Unit
) {

    // The policy is only rebuilt when radius or an angle changes; content changes reuse it,
    // because the child count is read on every measure.
    val measurePolicy =
        remember(radius, startAngle, sweepAngle) {
            MeasurePolicy { measurables, constraints ->
                val placeables =
                    measurables.map { measurable ->
                        measurable.measure(constraints)
                    }

                // The layout always takes the maximum constraints, so it needs bounded constraints
                // from the parent; the Box in ClockFaceLabel supplies a fixed size.
                layout(width = constraints.maxWidth, height = constraints.maxHeight) {
                    val centerX = constraints.maxWidth / 2
                    val centerY = constraints.maxHeight / 2
                    val center = IntOffset(centerX, centerY)

                    // The step divides the sweep by the child count, not by count minus one, so
                    // with 360 degrees and 12 labels each one is 30 degrees apart and the last
                    // does not overlap the first.
                    val angleStep = if (placeables.size > 1) sweepAngle / placeables.size else 0f

                    // Every child, the first included, follows startAngle plus index times the
                    // step.
                    placeables.forEachIndexed { index, placeable ->
                        val angle = if (index == 0) {
                            Math.toRadians(startAngle.toDouble())
                        } else {
                            Math.toRadians((startAngle + index * angleStep).toDouble())
                        }

                        // Each child's centre, not its top-left corner, is placed on the circle,
                        // because the next step subtracts half its width and height.
                        val x = (center.x + radius.toPx() * Math.cos(angle)).toInt()
                        val y = (center.y + radius.toPx() * Math.sin(angle)).toInt()

                        // The radius is measured from the centre of a box that is size wide, so
                        // passing the full size as the radius puts labels outside the box.
                        placeable.place(x - placeable.width / 2, y - placeable.height / 2)
                    }
                }
            }
        }

    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}

/**
 * Zeigt ein Uhrgesicht mit Stunden-Labels an (je nachdem ob 24h-Format gewählt ist).
 * Das Uhrgesicht wird als kreisförmiges Layout mit Labels angeordnet.
 *
 * @param is24HourFormat Ob das 24-Stunden-Format verwendet werden soll.
 * @param size Die Größe des Uhrgesichts.
 * @param startAngle Der Startwinkel für das kreisförmige Layout.
 * @param sweepAngle Der Winkelbereich für das kreisförmige Layout.
 * @param alpha Die Transparenz der Labels
 */
@Composable
fun BoxScope.ClockFaceLabel(
    is24HourFormat: Boolean,
    size: Dp,
    startAngle: Float,
    sweepAngle: Float,
    alpha: Float = 1f
) {
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .size(size)
    ) {
        CircularLayout(
            modifier = Modifier,
            radius = if (is24HourFormat) size else size - 5.dp,
            startAngle = startAngle + 90f,
            sweepAngle = sweepAngle,
        ) {
            // Stunden-Labels im 24h-Format oder im AM/PM-Format
            (if (is24HourFormat) {
                // There are twelve labels, one every two hours; the order must match the angles,
                // since index 0 is drawn at the start angle.
                listOf("0 / 24", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22")
            } else {
                listOf(
                    "12 AM",
                    "2",
                    "4",
                    "6 AM",
                    "8",
                    "10",
                    "12 PM",
                    "2",
                    "4",
                    "6 PM",
                    "8",
                    "10"
                )
            }).forEach { label -> FdsBody2Regular(text = label, modifier = Modifier.alpha(alpha)) }
        }
    }
}
