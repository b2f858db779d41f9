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

import fds.textviews.FdsBody2Regular as Body2
import fds.textviews.TextBody
import fds.textviews.TextStyles

import resources.R as CommonR

import theme.AppTheme

@Composable
private fun EnergyMeterDetailReadings(uiState: EnergyDetailsUiState) {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.paddingM),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current
        Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingXl))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null connection flag never counts as connected, so this is false then. A connected
            // device counts as low-battery when the flag is set or when no meter state is
            // reported.
            val isLowBatteryState = uiState.isDeviceConnected == true &&
                    (uiState.isBatteryLow == true || uiState.smartMeterState == null)

            val isClickable = !isLowBatteryState
            // The main reading is always added, even if null. The feed-in reading is added only
            // when present.
            val meterEntries = buildList {
                add(uiState.meterReading)
                uiState.meterFeedInReading?.let { add(it) }
            }.associate {
                // Wh -> kWh
                val reading = it?.meterReadingInWh?.div(1000)
                // associate keeps the last pair per key, so two readings with the same meter name
                // collapse into one entry.
                it?.meterName to reading
            }
            EnergyMeterMultiReading(
                meterEntries,
                clickable = isClickable,
                showSubtext = uiState.smartMeterState != DeviceState.NO_DATA
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingM))
            // Power is passed only in the low-battery state. Otherwise the formatter receives
            // null.
            val currentPowerInMilliWatts = if (isLowBatteryState) {
                uiState.meterReading?.currentPowerInMilliWatts
            } else {
                null
            }
            val powerText = PowerFormatter.formatPower(
                context = context,
                value = currentPowerInMilliWatts,
                shortUnit = false
            )

            Body2(text = stringResource(R.string.details_currently_transfer, powerText))
        }
        // A null connection flag counts as neither disconnected nor connected here.
        val isDisconnected = uiState.isDeviceConnected == false
        val isBatteryLow = uiState.isBatteryLow == true
        val smartMeterState = uiState.smartMeterState
        val deviceName = uiState.deviceName ?: ""
        // The card appears for any reported meter state, not only for errors. Each when below
        // ranks the causes in the same order: disconnected, then low battery, then meter state.
        if (isDisconnected || isBatteryLow || smartMeterState != null) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingS))
            // The else branch cannot be reached under the enclosing condition. It only satisfies
            // the when.
            val title = when {
                isDisconnected -> stringResource(R.string.device_details_offline_title)
                isBatteryLow -> stringResource(R.string.device_details_low_bat_header_text)
                smartMeterState != null -> stringResource(smartMeterState.shortMessageId)
                else -> ""
            }
            // Low battery without a disconnect yields no message, so the card shows only the title
            // and icon.
            val text = when {
                isDisconnected -> stringResource(R.string.device_details_offline_text, deviceName)
                !isBatteryLow && smartMeterState != null -> when (smartMeterState) {
                    // This state's long message takes no format argument. All other states receive
                    // the device name.
                    DeviceState.REDUCED_RESOLUTION -> stringResource(smartMeterState.longMessageId)
                    else -> stringResource(smartMeterState.longMessageId, deviceName)
                }
                else -> null
            }
            val icRes: Int? = when {
                isDisconnected -> R.drawable.avm_ic_network_disconnect
                isBatteryLow -> R.drawable.avm_ic_3d_lowbat
                smartMeterState != null -> smartMeterState.iconId
                else -> null
            }
            // The low-battery card has no help button. Every other cause gets one linking to the
            // help URL.
            val buttonText = if (isBatteryLow) {
                null
            } else {
                stringResource(R.string.details_error_card_button)
            }
            val helpUrl = stringResource(R.string.details_error_card_url)
            ErrorCard(
                title = title,
                message = text,
                iconRes = icRes,
                buttonText = buttonText,
                buttonIconRes = R.drawable.avm_ic_link,
                onButtonClick = { uriHandler.openUri(helpUrl) }
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingL))
    }
}

@Composable
private fun ErrorCard(
    title: String,
    message: String?,
    @DrawableRes iconRes: Int?,
    buttonText: String? = null,
    @DrawableRes buttonIconRes: Int? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // A blank label counts as no button. This also shrinks the bottom padding below.
    val hasButton = buttonText != null && buttonText.isNotBlank()

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.cardBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.paddingS,
                    top = AppTheme.dimensions.paddingM,
                    end = AppTheme.dimensions.paddingS,
                    bottom = if (hasButton) AppTheme.dimensions.paddingXs else AppTheme.dimensions.paddingM,
                )
        ) {
            Spacer(modifier = Modifier.height(7.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Body2(
                    text = title,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues()
                )
                if (iconRes != null) {
                    Spacer(modifier = Modifier.width(AppTheme.dimensions.paddingXxs))
                    Image(
                        imageVector = ImageVector.vectorResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .alignByBaseline(),
                    )
                }
            }
            Spacer(modifier = Modifier.height(7.dp))
            // A null or blank message is skipped entirely rather than rendered as an empty text
            // block.
            if (!message.isNullOrBlank()) {
                TextBody(
                    text = message,
                    style = TextStyles.Body.secondary
                )
            }

            if (hasButton) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingS))
                AvmButton(
                    modifier = Modifier.fillMaxWidth(),
                    buttonType = ButtonStyle.SECONDARY,
                    text = buttonText,
                    onClick = { onButtonClick?.invoke() },
                    iconRes = buttonIconRes
                )
            }
        }
    }
}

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
        // "--" stands in for a missing device name. The same placeholder is used for missing
        // energy below.
        val headerTitle = deviceName ?: "--"
        DeviceDetailModifiableField(value = headerTitle) {
            // Taps are ignored when no meter name is known, because onModifyMeter needs one.
            if (meterName != null) {
                onModifyMeter(meterName)
            }
        }
        Divider(modifier = Modifier.padding(start = AppTheme.dimensions.paddingS))
        val energyValue = stringResource(R.string.details_energy_2022, energyUsed ?: "--")
        DeviceDetailPickerField(
            title = energyValue,
            value = stringResource(CommonR.string.more_information),
            action = onShowEnergyDetails
        )
        Divider()
    }
}
