/*
 * Offers two onboarding setup paths, one for a product and one for the app, in a vertically
 * scrollable column with a divider between them. Each path is drawn by the private SetUpOption
 * helper from resource IDs, and its button calls the matching callback passed to
 * SetUpSelectionScreen. The screen keeps no state of its own apart from the remembered scroll
 * position.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.dividers.FdsDividerSmallLine
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import res.BoxSearchDrawables
import res.BoxSearchStrings
import theme.AppTheme
import theme.ComposeContainer
import fds.textviews.FdsH2Regular
import fds.textviews.TextBody

/**
 * The Scaffold content lambda ignores the inner padding it receives, so this annotation silences
 * the lint check that flags that parameter as unused.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SetUpSelectionScreen(
    onSetUpProduct: () -> Unit,
    onSetUpApp: () -> Unit,
) {
    ComposeContainer {
        Scaffold(
            modifier = Modifier
                .background(MaterialTheme.colors.background),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(AppTheme.dimensions.screenPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The product option always comes first and the app option second, so each
                    // callback's position on screen is fixed by this order.
                    SetUpOption(
                        onClick = onSetUpProduct,
                        iconRes = BoxSearchDrawables.set_up_product,
                        titleRes = BoxSearchStrings.set_up_product_title,
                        descriptionRes = BoxSearchStrings.set_up_product_description,
                        buttonTextRes = BoxSearchStrings.set_up_product_button
                    )
                    // The divider takes 48 dp of vertical space, which separates the two options.
                    FdsDividerSmallLine(height = 48.dp, alignment = Alignment.Center)
                    SetUpOption(
                        onClick = onSetUpApp,
                        iconRes = BoxSearchDrawables.set_up_app,
                        titleRes = BoxSearchStrings.set_up_app_title,
                        descriptionRes = BoxSearchStrings.set_up_app_description,
                        buttonTextRes = BoxSearchStrings.set_up_app_button
                    )
                }

            },
        )
    }
}

/**
 * All four Int arguments are resource IDs resolved during composition, so each must name an
 * existing drawable or string of the matching type, or the resource lookup throws.
 */
@Composable
private fun SetUpOption(
    onClick: () -> Unit,
    iconRes:Int,
    titleRes: Int,
    descriptionRes: Int,
    buttonTextRes: Int
){
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The icon has a fixed 144 dp size whatever the drawable's intrinsic size, so both options
        // show icons of equal size.
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(144.dp)
        )

        // The vertical spacing padding goes above and below the title, setting it apart from the
        // icon and the description.
        FdsH2Regular(
            text = stringResource(titleRes),
            padding = PaddingValues(vertical = AppTheme.dimensions.spacing)
        )

        TextBody(
            text = stringResource(descriptionRes)
        )

        // Adds one spacing unit between the description and the button, matching the gap around
        // the title.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
        // The caller's lambda is passed through unchanged, so every tap calls it directly.
        FdsButton(
            text = stringResource(id=buttonTextRes),
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.PRIMARY,
            onClick = onClick
        )
    }
}
