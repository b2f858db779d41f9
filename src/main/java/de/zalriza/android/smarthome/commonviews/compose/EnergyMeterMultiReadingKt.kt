/*
 * Draws a card with one meter row per map entry, each with an optional name label, a 44 dp meter
 * icon and the reading in kWh. The flags change the layout. showIndicator pushes the surface down
 * by half the indicator size and overlays the indicator image centred on its top edge. isDisabled
 * swaps the icon, its alpha, the text colour and the footer hint. showValues replaces readings
 * with dashes. showFooter adds a divider and a centred hint caption.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonresources.R
import designsystem.FdsUnitText
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsCaptionRegular
import fds.textviews.FdsH1Regular
import typography.FdsColors
import theme.AppTheme
import java.util.Locale
import icons.R as IconsR

@Composable
fun EnergyMeterMultiReading(
    friendlyNameToKwhReading: Map<String?, Int?>,
    modifier: Modifier = Modifier,
    showIndicator: Boolean = false,
    isDisabled: Boolean = false,
    showValues: Boolean = true,
    showFooter: Boolean = true
) {
    // The context is read during composition so the footer strings can be resolved with getString
    // further down.
    val context = LocalContext.current
    Box(modifier = modifier) {
        // With the indicator, the top padding is half of IndicatorSize (24 dp of 48 dp), so the
        // indicator image straddles the surface's top edge; elevation drops to 0 in that case.
        Surface(
            modifier = Modifier.conditional(showIndicator) { padding(top = IndicatorSize / 2) },
            color = AppTheme.colors.cModalBackground,
            elevation = if (showIndicator) 0.dp else 1.dp
        ) {
            Column(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When the indicator overlaps the top of the surface, extra top spacing keeps the
                // first row clear of it.
                if (showIndicator) {
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.contentPadding))
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.topSpacing))
                // map is used only to emit composables, in the map's iteration order. An empty map
                // leaves just the spacers and the footer. A null key drops the label, but the
                // reading row is still shown.
                friendlyNameToKwhReading.map { (key, value) ->
                    if (key != null) {
                        FdsBody2Regular(key, padding = PaddingValues(), maxLines = 1)
                    }
                    Row(
                        modifier = Modifier.padding(
                            start = AppTheme.dimensions.itemSpacing,
                            end = AppTheme.dimensions.contentPadding,
                            bottom = AppTheme.dimensions.itemSpacing
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Disabled rows use the disabled drawable at 30% alpha; otherwise the
                        // normal drawable is drawn fully opaque.
                        val (iconRes, iconAlpha) = if (isDisabled) {
                            R.drawable.ic_energy_meter_disabled to 0.3f
                        } else {
                            R.drawable.ic_energy_meter to 1.0f
                        }
                        Image(
                            imageVector = ImageVector.vectorResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(44.dp),
                            alpha = iconAlpha
                        )
                        Spacer(modifier = Modifier.width(AppTheme.dimensions.itemSpacing))
                        // The same colour is passed to both the reading and the unit text, so they
                        // always match.
                        val color = if (isDisabled) FdsColors.Text.disabled else FdsColors.Text.primary
                        Column(verticalArrangement = Arrangement.Center) {
                            // Hidden or missing readings are shown as dashes with wider letter spacing
                            val reading = if (showValues && value != null) {
                                // Zero-pads to six digits with 5 sp spacing: 1234 gives "001234",
                                // and -12 gives "-00012". Values above 999999 print all their
                                // digits, and the default locale decides which digit characters
                                // are used.
                                String.format(
                                    Locale.getDefault(),
                                    "%06d",
                                    value
                                ) to 5.0f
                            } else {
                                "------" to 10.0f
                            }
                            Row {
                                // Both texts align by baseline, so the smaller unit text sits on
                                // the same baseline as the large reading.
                                FdsH1Regular(
                                    reading.first,
                                    Modifier.alignByBaseline(),
                                    PaddingValues(),
                                    color = color,
                                    letterSpacing = TextUnit(reading.second, TextUnitType.Sp)
                                )
                                Spacer(modifier = Modifier.width(AppTheme.dimensions.smallSpacing))
                                FdsUnitText(
                                    "kWh",
                                    Modifier.alignByBaseline(),
                                    PaddingValues(),
                                    color = color,
                                )
                            }
                        }
                    }
                }
                if (showFooter) {
                    sectionDivider(Modifier.padding(top = AppTheme.dimensions.smallSpacing))
                    // The hint string is picked by isDisabled. Each entry shares one footer, which
                    // is shown once after all rows.
                    val footerText = if (isDisabled) {
                        context.getString(R.string.energy_meter_reading_disabled_hint)
                    } else {
                        context.getString(R.string.energy_meter_reading_hint)
                    }
                    FdsCaptionRegular(
                        footerText,
                        padding = PaddingValues(
                            top = AppTheme.dimensions.topSpacing,
                            bottom = AppTheme.dimensions.contentPadding,
                            start = AppTheme.dimensions.contentPadding,
                            end = AppTheme.dimensions.contentPadding
                        ),
                        textAlign = TextAlign.Center,
                        color = FdsColors.Text.caption
                    )
                }
            }
        }
        // The indicator is drawn after the Surface inside the Box, so it paints on top at the
        // Box's top centre.
        if (showIndicator) {
            Image(
                painter = painterResource(IconsR.drawable.ic_indicator),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter).size(IndicatorSize)
            )
        }
    }
}

/**
 * One size feeds both the surface's top padding (half of it) and the indicator image, so changing
 * it keeps the overlap centred.
 */
private val IndicatorSize = 48.dp
