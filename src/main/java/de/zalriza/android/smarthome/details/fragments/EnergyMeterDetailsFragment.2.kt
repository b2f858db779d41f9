/*
 * Renders one energy meter details section in Jetpack Compose on the card background: a title row,
 * a tappable field with the device name, and a picker row with the energy used that opens further
 * details. The parent supplies both click callbacks and all values, so the composable holds no
 * state; missing values show as "--".
 */
package de.zalriza.android.smarthome.details.fragments

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commondata.models.units.DeviceState
import de.zalriza.android.smarthome.commonviews.compose.DeviceDetailModifiableField
import de.zalriza.android.smarthome.commonviews.compose.DeviceDetailPickerField
import de.zalriza.android.smarthome.commonviews.compose.Divider
import de.zalriza.android.smarthome.commonviews.compose.EnergyMeterMultiReading
import de.zalriza.android.smarthome.commonviews.compose.MetaDataItem
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.utils.PowerFormatter
import de.zalriza.android.smarthome.details.viewmodel.EnergyDetailsUiState

import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import fds.textviews.TextStyles

import resources.R as CommonR

import theme.AppTheme

/**
 * deviceName, meterName and energyUsed default to null, so a caller may pass only the title and
 * callbacks and get placeholders.
 */
@Composable
private fun MeterDetailsSection(
    title: String,
    deviceName: String? = null,
    meterName: String? = null,
    energyUsed: String? = null,
    onModifyMeter: (String) -> Unit,
    onShowEnergyDetails: () -> Unit,
) {
    Column(
        modifier = Modifier.background(AppTheme.colors.cardBackground)
    ) {
        MetaDataItem(title = title)
        // The shown text comes from deviceName, but the value handed back on a tap comes from
        // meterName, so the two can differ.
        val headerTitle = deviceName ?: "--"
        DeviceDetailModifiableField(value = headerTitle) {
            // A tap without meterName is ignored, so onModifyMeter never gets null; for example,
            // deviceName "Kitchen" with meterName null shows Kitchen but does nothing when tapped.
            if (meterName != null) {
                onModifyMeter(meterName)
            }
        }
        // This divider is inset at the start and sits between the two fields, while the last one
        // is full width and closes the section.
        Divider(modifier = Modifier.padding(start = AppTheme.dimensions.paddingS))
        // energyUsed arrives as an already formatted string and is put into the format resource,
        // with "--" when it is null.
        val energyValue = stringResource(R.string.details_energy_2022, energyUsed ?: "--")
        DeviceDetailPickerField(
            title = energyValue,
            value = stringResource(CommonR.string.more_information),
            action = onShowEnergyDetails
        )
        Divider()
    }
}
