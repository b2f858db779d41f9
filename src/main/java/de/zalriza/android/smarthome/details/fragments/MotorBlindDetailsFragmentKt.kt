/*
 * Renders the detail view of a motorized blind in Compose: a framed graphic whose slats follow the
 * reported level, a status line, warnings, two sliders and open/close presets.
 * MotorBlindControlSection is the entry point. It reads MotorBlindDetailsUiState and chooses which
 * parts to show from the connection and error state. It hands the drawing to MotorBlindDisplay,
 * whose Canvas calls drawBlindSlats. Slider positions live in local remembered state, are resynced
 * from the UI state whenever a non-null level changes, and are sent back as whole percentages only
 * when a drag ends; nothing here changes the UI state itself.
 */
package de.zalriza.android.smarthome.details.fragments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Slider
import androidx.compose.material.Surface
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commonviews.compose.ListDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.BlindMovementState
import de.zalriza.android.smarthome.details.viewmodel.MotorBlindDetailsUiState
import theme.AppTheme
import app.theme.ThemeManager
import typography.Body2Text
import fds.textviews.H4Text
import typography.LabelText
import typography.LabelTextHighlighted
import fds.textviews.TextBody

/** Prozentumrechnung für Jalousienhöhe (0–100 %). */
private const val MAX_LEVEL = 100f

/** Skalierungsfaktor für Prozentumrechnung (0–1 → 0–100 %). */
private const val MAX_STATE = 100f

/** Gewichtung des Warntextes in der Warnzeile. */
private const val PRIMARY_BUTTON_WEIGHT = 1f

/**
 * Draws a fixed 104 by 126 dp cell: a card holding the theme-specific frame image with the slats
 * painted over it, plus a thin bar in the blind colour. blindPosition is read as a percentage, so
 * 0 shows no slats and 100 fills the frame, and clipping hides anything outside.
 */
@Composable
fun MotorBlindDisplay(blindPosition: Int) {
    // Comparing with true makes anything other than true, a null included, fall back to the light
    // colours and the light frame.
    val isDarkMode = ThemeManager.isDarkMode(LocalContext.current) == true
    val blindColor = if (isDarkMode) {
        AppTheme.colors.surfaceDark
    } else {
        AppTheme.colors.surface
    }

    // Box stacks its children, so the bar added after the card is drawn over the card's top edge
    // rather than below it.
    Box(
        modifier = Modifier
            .requiredSize(width = MOTOR_BLIND_CELL_WIDTH, height = MOTOR_BLIND_CELL_HEIGHT)
    ) {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(MOTOR_BLIND_CELL_INSET),
            shape = RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // Wählt die passende Jalousie-Grafik je nach Theme
            val frame = if (isDarkMode) {
                IconResources.motorBlindFrameDark
            } else {
                IconResources.motorBlindFrameLight
            }

            // The paddings keep the slat area inside the painted frame, and Crop scales the frame
            // image to fill this box, cutting off whatever overflows.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = MOTOR_BLIND_GRAPHIC_HORIZONTAL_PADDING,
                        top = MOTOR_BLIND_GRAPHIC_TOP_PADDING,
                        end = MOTOR_BLIND_GRAPHIC_HORIZONTAL_PADDING,
                        bottom = MOTOR_BLIND_GRAPHIC_BOTTOM_PADDING
                    )
                    .paint(painterResource(frame), contentScale = ContentScale.Crop)
            ) {
                // Slats above the top of the area get negative y values, and clipping to the
                // rectangle keeps them from painting over the frame and the card.
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RectangleShape)
                ) {
                    drawBlindSlats(blindPosition, blindColor, this)
                }
            }
        }

        // An empty box used only for its rounded background: an 8 dp bar 4 dp below the cell's
        // top, in the same colour as the slats.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .requiredHeight(8.dp)
                .background(blindColor, RoundedCornerShape(4.dp))
        ) {}
    }
}

/**
 * Stacks MAX_BLIND_SLAT_COUNT equal slats upward from the level line, with the bottom edge of the
 * lowest slat sitting exactly on it. Only slats that land inside the canvas stay visible after
 * clipping, so a lower level shows fewer slats.
 */
private fun drawBlindSlats(
    blindPosition: Int,
    strokeColor: Color,
    drawScope: DrawScope
) {
    // Zeichnet die Lamellen von der aktuellen Behanghöhe aus nach oben
    val containerWidth = drawScope.size.width
    val containerHeight = drawScope.size.height
    // The level line is measured from the top, so 50 on a 100 px canvas puts it at y = 50. Values
    // outside 0 to 100 are not clamped; they just move slats out of view.
    val filledHeight = blindPosition / MAX_LEVEL * containerHeight
    // The gap between slats is 1 dp converted to pixels with the draw scope's density, so it
    // scales with the screen.
    val gapHeight = with(drawScope) { 1.dp.toPx() }
    // Six slats and five gaps exactly fill the height. For example, a canvas 100 px high with a 2
    // px gap gives (100 - 10) / 6 = 15 px per slat.
    val slatHeight = (containerHeight - (gapHeight * (MAX_BLIND_SLAT_COUNT - 1f))) / MAX_BLIND_SLAT_COUNT.toFloat()

    for (index in 0 until MAX_BLIND_SLAT_COUNT) {
        // Each slat sits one slat height plus one gap above the previous one. With the numbers
        // above and level 50, the tops fall at 35, 18, 1 and -16, so only three slats show. At
        // level 100 the last top is 100 - 5·17 - 15 = 0 and the frame is full. At 0 every slat
        // lies above the canvas.
        val top = filledHeight - (index * (slatHeight + gapHeight)) - slatHeight
        drawScope.drawRect(
            color = strokeColor,
            topLeft = Offset(
                x = 0f,
                y = top
            ),
            size = Size(
                width = containerWidth,
                height = slatHeight
            )
        )
    }
}

/**
 * A round toggle button with a label underneath, used for the open and close presets. The caller
 * decides whether it is selected, and the item keeps no state of its own.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SelectionItem(
    icon: Painter,
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onSelectedChange: (Boolean) -> Unit = {},
    enabled: Boolean = true,
    selectedBackgroundColor: Color = AppTheme.colors.selectionBackground,
) {
    // Hintergrund, Inhaltsfarbe und Rahmen je nach Auswahlzustand
    val (backgroundColor, contentColor, border) = if (selected) {
        Triple(selectedBackgroundColor, AppTheme.colors.primary, null)
    } else {
        Triple(
            Color.Transparent,
            AppTheme.colors.onSurface,
            BorderStroke(1.dp, AppTheme.colors.onSurface)
        )
    }

    Column(
        modifier = modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The toggleable Surface passes the negated checked value to onSelectedChange. A tap on an
        // unselected item therefore reports true, and a tap on a selected one reports false.
        Surface(
            checked = selected,
            onCheckedChange = onSelectedChange,
            modifier = Modifier.size(48.dp),
            enabled = enabled,
            shape = CircleShape,
            color = backgroundColor,
            contentColor = contentColor,
            border = border
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // LocalContentColor here is the contentColor set by the Surface above, so the icon
                // follows the selection colours.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    tint = LocalContentColor.current
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        if (selected) {
            LabelTextHighlighted(text)
        } else {
            LabelText(text)
        }
    }
}

/**
 * Shows a warning title with an icon at the end of its row, followed by a longer description; both
 * strings are shown exactly as given.
 */
@Composable
fun WarningSection(
    warningText: String,
    descriptionText: String,
    modifier: Modifier = Modifier
) {
    // Zeichnet einen warnenden Abschnitt mit Titel und Beschreibung
    Column(modifier = modifier) {
        Row {
            // The weight makes the title take all the width the spacer and icon leave free, so a
            // long title wraps instead of pushing the icon out.
            TextBody(warningText, Modifier.weight(PRIMARY_BUTTON_WEIGHT), PaddingValues(0.dp))

            Spacer(modifier = Modifier.width(AppTheme.dimensions.spacingExtraSmall))

            Image(
                painter = painterResource(IconResources.warningIcon),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.dimensions.spacingLarge),
            )
        }

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingTiny))

        Body2Text(descriptionText, padding = PaddingValues(0.dp))
    }
}

/**
 * Entry point for the blind controls, driven by isDeviceConnected and errorType. Only a connection
 * of exactly true without a temperature error shows the live graphic and status line. A false
 * connection or a temperature error replaces the controls with a warning, and a blocked error adds
 * a warning above them. The callbacks receive slider results as whole percentages and the preset
 * taps.
 */
@Composable
internal fun MotorBlindControlSection(
    uiState: MotorBlindDetailsUiState,
    onBlindPositionSelected: (Int) -> Unit = {},
    onOpenClicked: () -> Unit = {},
    onCloseClicked: () -> Unit = {},
    onLamellarPositionSelected: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Die Jalousie-Grafik erscheint nur bei verbundenem Gerät außerhalb des Temperaturmodus
        if (uiState.isDeviceConnected == true && uiState.errorType != StateUnit.UnitState.TEMPERATURE) {
            // A missing level is drawn as 0, which shows an empty frame.
            MotorBlindDisplay(blindPosition = uiState.blindLevel ?: 0)

            // Statustext: Bewegung hat Vorrang vor Endlagen und Position
            val blindPositionText = when {
                // Movement is checked first, so a blind passing through an end position still
                // reads as moving, not as open or closed.
                uiState.blindMovementDirection == BlindMovementState.UP -> {
                    stringResource(DetailsStrings.motorBlindStatusMovingUp)
                }

                uiState.blindMovementDirection == BlindMovementState.DOWN -> {
                    stringResource(DetailsStrings.motorBlindStatusMovingDown)
                }

                uiState.blindMovementDirection != null -> {
                    stringResource(DetailsStrings.motorBlindStatusMovingUp)
                }

                uiState.isFullyOpen() -> {
                    stringResource(DetailsStrings.motorBlindStatusOpen)
                }

                uiState.isFullyClosed() -> {
                    stringResource(DetailsStrings.motorBlindStatusClosed)
                }

                // Reached only with no movement and neither end position; the level is inserted
                // into the position string.
                uiState.blindLevel != null -> {
                    stringResource(DetailsStrings.motorBlindStatusPosition, uiState.blindLevel)
                }

                else -> {
                    ""
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal weights on both sides keep the status text centred whether or not the
                // progress indicator is present in the right-hand box.
                Spacer(modifier = Modifier.weight(1f))

                TextBody(blindPositionText)

                Box(modifier = Modifier.weight(1f)) {
                    // Fortschrittsanzeige, solange sich die Jalousie bewegt
                    if (uiState.blindMovementDirection != null) {
                        // Shown only while a movement state is set; the weighted box keeps its
                        // width when it is empty.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(AppTheme.dimensions.spacingMedium)
                                .size(20.dp),
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        } else {
            // Shown when the device is disconnected, when the connection state is unknown, or
            // under a temperature error: a static shutter icon tinted in the surface colour.
            Image(
                painter = painterResource(IconResources.shutterIcon),
                contentDescription = "shutter",
                colorFilter = ColorFilter.tint(AppTheme.colors.surface)
            )

            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingLarge))
        }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = AppTheme.dimensions.spacingMedium,
                    end = AppTheme.dimensions.spacingMedium,
                    bottom = AppTheme.dimensions.spacingLarge
                ),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // Only an explicit false shows this warning. A null connection state falls through to
            // the other branches, so the controls stay visible while the graphic above is replaced
            // by the static icon.
            if (uiState.isDeviceConnected == false) {
                WarningSection(
                    warningText = stringResource(DetailsStrings.motorBlindNotConnectedWarning),
                    descriptionText = stringResource(
                        DetailsStrings.motorBlindNotConnectedDescription,
                        uiState.deviceFriendlyName ?: ""
                    ),
                    modifier = Modifier.padding(AppTheme.dimensions.spacingMedium)
                )
            } else if (uiState.errorType == StateUnit.UnitState.TEMPERATURE) {
                // A temperature error hides the sliders and presets entirely, unlike a blocked
                // error below.
                WarningSection(
                    warningText = stringResource(DetailsStrings.motorBlindTemperatureWarning),
                    descriptionText = stringResource(DetailsStrings.motorBlindTemperatureDescription),
                    modifier = Modifier.padding(AppTheme.dimensions.spacingMedium)
                )
            } else {
                // A blocked error only adds a warning and a divider in front; the sliders and
                // presets below still render and still fire callbacks.
                if (uiState.errorType == StateUnit.UnitState.BLOCKED) {
                    WarningSection(
                        warningText = stringResource(DetailsStrings.motorBlindBlockedWarning),
                        descriptionText = stringResource(DetailsStrings.motorBlindBlockedDescription),
                        modifier = Modifier.padding(AppTheme.dimensions.spacingMedium)
                    )
                    ListDivider()
                }

                // Slider-Werte folgen den Positionen aus dem UI-Zustand
                var blindSliderPosition by remember { mutableFloatStateOf(0f) }
                // Sliders work on 0 to 1 and the UI state on percentages, so 35 becomes 0.35. The
                // effect reruns only when the level value changes, and a null level leaves the
                // slider where it was. Before any level arrives it sits at 0. Because this state
                // is remembered inside this branch, leaving and re-entering the branch restarts it
                // at 0 until the effect runs again.
                LaunchedEffect(uiState.blindLevel) {
                    uiState.blindLevel?.let { value -> blindSliderPosition = value / MAX_LEVEL }
                }
                var lamellarSliderPosition by remember { mutableFloatStateOf(0f) }
                // The slat-angle slider is synced the same way. This state exists even when
                // lamellarLevel is null and its row is hidden.
                LaunchedEffect(uiState.lamellarLevel) {
                    uiState.lamellarLevel?.let { value -> lamellarSliderPosition = value / MAX_LEVEL }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppTheme.dimensions.spacingMedium,
                            vertical = AppTheme.dimensions.spacingSmall
                        )
                        .height(24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(IconResources.blindPositionStartIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Dragging only moves the local position. The callback fires once, when the
                    // gesture ends, with the position times 100 truncated by toInt, so 0.427 is
                    // sent as 42. If the device later reports the same level as before, the effect
                    // does not rerun and the slider stays where it was released.
                    Slider(
                        value = blindSliderPosition,
                        onValueChange = { blindSliderPosition = it },
                        modifier = Modifier.weight(1f),
                        onValueChangeFinished = {
                            onBlindPositionSelected((blindSliderPosition * MAX_LEVEL).toInt())
                        }
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(IconResources.blindPositionEndIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }

                // The slat-angle row appears only when the state carries a lamellar level, so
                // blinds without one show just the height slider.
                if (uiState.lamellarLevel != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppTheme.dimensions.spacingMedium,
                                vertical = AppTheme.dimensions.spacingSmall
                            )
                            .height(24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(IconResources.lamellarStartIcon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The result is scaled by MAX_STATE, which has the same value as the
                        // MAX_LEVEL used when reading, so the round trip stays a plain percentage
                        // with the same truncation.
                        Slider(
                            value = lamellarSliderPosition,
                            onValueChange = { lamellarSliderPosition = it },
                            modifier = Modifier.weight(1f),
                            onValueChangeFinished = {
                                onLamellarPositionSelected((lamellarSliderPosition * MAX_STATE).toInt())
                            }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(IconResources.lamellarEndIcon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }

                ListDivider()

                H4Text(
                    stringResource(DetailsStrings.motorBlindPresetsHeader),
                    Modifier.fillMaxWidth(),
                    PaddingValues(
                        start = AppTheme.dimensions.spacingMedium,
                        top = AppTheme.dimensions.spacingMedium,
                        end = AppTheme.dimensions.spacingMedium,
                        bottom = AppTheme.dimensions.spacingExtraSmall
                    ),
                    TextAlign.Center
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Selection mirrors the state: the open item looks selected only while
                    // isFullyOpen holds. Only a tap that would select it calls onOpenClicked, and
                    // tapping it while it is already selected does nothing.
                    SelectionItem(
                        icon = painterResource(IconResources.openIcon),
                        text = stringResource(DetailsStrings.motorBlindOpen).capitalize(LocaleList.current),
                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingLarge),
                        selected = uiState.isFullyOpen(),
                        onSelectedChange = { selected -> if (selected) onOpenClicked() }
                    )
                    // Closing works the same way, tied to isFullyClosed and onCloseClicked.
                    SelectionItem(
                        icon = painterResource(IconResources.closeIcon),
                        text = stringResource(DetailsStrings.motorBlindClose).capitalize(LocaleList.current),
                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingLarge),
                        selected = uiState.isFullyClosed(),
                        onSelectedChange = { selected -> if (selected) onCloseClicked() }
                    )
                }
            }
        }
    }
}

/**
 * Fixed outer size of the blind graphic; requiredSize enforces it even when the parent's
 * constraints differ.
 */
private val MOTOR_BLIND_CELL_WIDTH: Dp = 104.dp
private val MOTOR_BLIND_CELL_HEIGHT: Dp = 126.dp
/**
 * Padding on all sides between the cell and the card.
 */
private val MOTOR_BLIND_CELL_INSET: Dp = 6.dp
/**
 * Paddings between the card and the slat area; together they place the drawn slats inside the
 * frame image.
 */
private val MOTOR_BLIND_GRAPHIC_TOP_PADDING: Dp = 10.dp
private val MOTOR_BLIND_GRAPHIC_HORIZONTAL_PADDING: Dp = 4.dp

private val MOTOR_BLIND_GRAPHIC_BOTTOM_PADDING: Dp = 4.dp

/**
 * Number of slats; drawBlindSlats divides the height into this many slats and one fewer gaps.
 */
private const val MAX_BLIND_SLAT_COUNT: Int = 6
