/*
 * Shows the mounting instructions for this device as a wizard step and, when the page asks for it,
 * opens a full-height modal bottom sheet with adapter mounting help. Whether the sheet is shown is
 * held in one remembered flag inside render: the mount page's callback sets it, and both ways of
 * closing the sheet clear it. From the sheet the user can also open a shop address, read from a
 * string resource, in whatever app handles viewing that URI. The step is marked completed when it
 * is built, so it never waits for input.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.wizard.WizardNavigation
import elnevik.InstallationAdapterMountingPage
import elnevik.InstallationMountPage
import app.installation.StepTitleResIds
import kotlinx.coroutines.launch
import logging.LoggerFacade
import theme.AppTheme
import install.flow.StepRoute
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel

/**
 * Built with isCompleted = true and an empty screenName; the view model passed in is not read
 * anywhere in this class.
 */
class InstallationMountStep(
    private val viewModel: ElneVikInstallationViewModel,
    @StringRes private val stepTitleResId: Int = StepTitleResIds.STEP_E
) :
    WizardStep(
        route = StepRoute.MOUNT.route,
        screenName = "",
        isCompleted = true
    ) {

    /**
     * Returns the string resource id given to the constructor, which is StepTitleResIds.STEP_E
     * unless the caller supplies another.
     */
    override fun getStepNumber(): Int {
        return stepTitleResId
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun render(stepHandler: WizardNavigation) {
        // Remembered across recompositions but not across leaving composition, so the sheet starts
        // closed each time the step is rendered afresh.
        var rightSideSheetVisible by remember { mutableStateOf(false) }

        InstallationMountPage(
            onOpenAdapterMountingPage = { rightSideSheetVisible = true }
        )

        if (rightSideSheetVisible) {
            // Created only while the sheet is shown, so each opening gets new state; skipping the
            // partial state makes the sheet open straight to full height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current
            // Resolved here because stringResource can only be called during composition, not
            // inside the click lambda below.
            val fritzShopUri = Uri.parse(stringResource(StepTitleResIds.FRITZ_SHOP_URL))

            // A swipe down or a tap outside removes the sheet at once by clearing the flag,
            // without the hide animation used by the page's own dismiss.
            ModalBottomSheet(
                onDismissRequest = {
                    rightSideSheetVisible = false
                },
                modifier = Modifier.statusBarsPadding(),
                sheetState = sheetState,
                containerColor = AppTheme.colors.sheetBackground
            ) {
                InstallationAdapterMountingPage(
                    onDismiss = {
                        coroutineScope.launch {
                            // Animates the sheet out first; clearing the flag straight away would
                            // drop the sheet from composition before the animation runs.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // The completion handler also runs when the launch is cancelled, so
                            // the flag is only cleared if the sheet really ended up hidden.
                            if (!sheetState.isVisible) {
                                rightSideSheetVisible = false
                            }
                        }
                    },
                    onOpenShopLink = {
                        LoggerFacade.logVerbose(
                            "InstallationAdapterMountingPage",
                            "Showing web interface for fritzShopUri=$fritzShopUri"
                        )
                        try {
                            // If no installed app handles viewing this URI, startActivity throws;
                            // the catch below logs it and the sheet stays open.
                            val intent = Intent(Intent.ACTION_VIEW, fritzShopUri)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            LoggerFacade.logWarning(
                                "InstallationAdapterMountingPage",
                                "Failed to open fritz shop",
                                e
                            )
                        }
                    })
            }
        }
    }
}
