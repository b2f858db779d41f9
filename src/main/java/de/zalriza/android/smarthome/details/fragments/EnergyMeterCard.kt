/*
 * Draws one energy meter as a full-width, square-cornered card: a title line, a row with the name
 * and optional identifier beside a rename button, and a row whose button shows the price with the
 * meter reading unit. It holds no state; both buttons only call the callbacks the caller passes.
 */
package de.zalriza.android.smarthome.details.fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.R
import theme.AppTheme

/**
 * One meter of the energy meter details: its title, name and identifier, its price per kWh (what the
 * reading dialog sets), and the actions to rename the meter and to enter the price. A missing price shows "--".
 */
@Composable
fun EnergyMeterCard(
    title: String,
    name: String?,
    identifier: String?,
    price: String?,
    onRenameClick: () -> Unit,
    onMeterReadingClick: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
        Column(modifier = Modifier.padding(AppTheme.spacing.medium)) {
            Text(text = title, color = AppTheme.colors.onSurface)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the name column all width the rename button leaves, so the
                // button sits at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = name ?: stringResource(R.string.energy_meter_card_name_missing))
                    // A null identifier adds no second line.
                    identifier?.let { Text(text = it, color = AppTheme.colors.onSurface) }
                }
                TextButton(onClick = onRenameClick) {
                    Text(stringResource(R.string.energy_meter_card_rename))
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.energy_meter_card_reading))
                // Takes the free width so the price button is pushed to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                TextButton(onClick = onMeterReadingClick) {
                    // A price "0.32" shows as "0.32" followed by a space and the unit string; a
                    // null price shows "--" with the unit.
                    Text("${price ?: "--"} ${stringResource(DetailsStrings.meterReadingUnit)}")
                }
            }
        }
    }
}
