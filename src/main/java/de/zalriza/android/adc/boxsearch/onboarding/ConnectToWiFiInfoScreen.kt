/*
 * Shows an information screen that asks the user to connect to Wi-Fi, with an animation, a title,
 * a description and two action buttons. The public entry point reads the device orientation and
 * places either a portrait or a landscape layout inside a Scaffold whose top bar has a close
 * button. Both layouts reuse one shared content block, so the start-scan and open-settings
 * callbacks reach the buttons unchanged. The screen keeps no state of its own apart from the
 * portrait scroll position.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import animations.LottieAnimations
import app.ui.fds.FdsTopBar
import de.zalriza.android.adc.animation.animations.composables.AvmLottieAnimationPreview
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import res.BoxSearchStrings
import fds.textviews.TextBody
import fds.textviews.h3SemiBold
import theme.AppTheme
import theme.ComposeContainer

/**
 * The Scaffold's content lambda ignores the padding values it receives, so this suppression keeps
 * lint from flagging that unused parameter.
 */
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun ConnectToWiFiInfoScreen(
    onStartScan: () -> Unit,
    onOpenWifiSettings: () -> Unit,
    onClose: () -> Unit
) {
    // The orientation is read from the composition local during composition, so a new
    // configuration supplies a new value and the layout choice below follows it.
    val orientation = LocalConfiguration.current.orientation
    ComposeContainer {
        Scaffold(
            topBar = {
                ConnectToWifiInfoScreenTopBar(onClose)
            }
        ) {
            // Only an exact portrait value selects the portrait layout; every other value,
            // including undefined, falls through to landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                PortraitLayout(onStartScan, onOpenWifiSettings)
            } else {
                LandscapeLayout(onStartScan, onOpenWifiSettings)
            }
        }
    }
}

/**
 * Emits its children straight into the caller's layout scope with no container of its own, so the
 * surrounding Column in each layout stacks them vertically.
 */
@Composable
private fun ConnectToWifiInfoScreenContent(
    onStartScan: () -> Unit,
    onOpenWifiSettings: () -> Unit
) {
    h3SemiBold(stringResource(BoxSearchStrings.connect_to_wifi_info_title), centered = false)

    TextBody(stringResource(BoxSearchStrings.connect_to_wifi_info_description))

    // The larger content padding separates the text from the buttons, while the smaller button
    // spacing below keeps the two buttons grouped.
    Spacer(modifier = Modifier.height(AppTheme.spacing.contentPadding))

    FdsButton(
        text = stringResource(BoxSearchStrings.connect_to_wifi_info_start_scan),
        modifier = Modifier.fillMaxWidth(),
        style = ButtonStyle2.PRIMARY,
        onClick = { onStartScan() }
    )

    Spacer(modifier = Modifier.height(AppTheme.spacing.buttonSpacing))

    FdsButton(
        text = stringResource(BoxSearchStrings.connect_to_wifi_info_open_wifi_settings),
        modifier = Modifier.fillMaxWidth(),
        style = ButtonStyle2.SECONDARY,
        onClick = { onOpenWifiSettings() }
    )
}

@Composable
private fun ConnectToWifiInfoScreenTopBar(
    onClose: () -> Unit
) {
    FdsTopBar(
        titleText = stringResource(BoxSearchStrings.connect_to_wifi_info_toolbar_title),
        navigationIcon = {
            IconButton(onClick = { onClose() }) {
                // The string is the icon's content description, which accessibility services
                // announce for this button.
                Icon(Icons.Filled.Close, "back")
            }
        }
    )
}

@Composable
private fun LandscapeLayout(
    onStartScan: () -> Unit,
    onOpenWifiSettings: () -> Unit
) {
    //Landscape Ui Layout
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppTheme.spacing.screenPadding)
            .padding(bottom = AppTheme.spacing.screenPadding),
    ) {
        // The weights 1 and 1.5 split the row width 2:3, so on a 500dp row the animation slot gets
        // 200dp and the text column 300dp; the slot's own end padding is taken from inside its
        // share.
        Box(
            modifier = Modifier
                .padding(top = AppTheme.spacing.screenPadding, end = AppTheme.spacing.itemSpacing)
                .fillMaxHeight()
                .weight(1f)
        ) {
            AvmLottieAnimationPreview(
                animationId = LottieAnimations.connectToWifi(),
                tint = true,
            )
        }

        Column(modifier = Modifier.weight(1.5f)) {
            ConnectToWifiInfoScreenContent(onStartScan, onOpenWifiSettings)
        }
    }
}

/**
 * The padding modifier comes before verticalScroll, so the inset stays fixed while the animation
 * and content scroll together when they are taller than the screen.
 */
@Composable
private fun PortraitLayout(
    onStartScan: () -> Unit,
    onOpenWifiSettings: () -> Unit
) {
    //Portrait Ui Layout
    Column(
        modifier = Modifier
            .padding(AppTheme.spacing.contentPadding)
            .verticalScroll(rememberScrollState())
    ) {
        // Placed first so the animation sits above the title, description and buttons.
        AvmLottieAnimationPreview(
            animationId = LottieAnimations.connectToWifi(),
            tint = true,
        )

        ConnectToWifiInfoScreenContent(onStartScan, onOpenWifiSettings)
    }
}
