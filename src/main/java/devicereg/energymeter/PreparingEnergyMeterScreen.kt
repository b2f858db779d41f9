/*
 * Renders the preparation instructions as one vertically scrolling, horizontally centred column.
 * From top to bottom it shows a title, a full-width illustration, four bulleted items, a help text
 * with a link, and a primary done button. The only state it keeps is the scroll position. It
 * reports back only through onFinishedPreparing, which is passed unchanged to the button. The link
 * opens a URL from a string resource through NavigatorProvider.navigator, using the context of the
 * current composition.
 */
package devicereg.energymeter

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.DrawableIds
import app.ui2.StringIds
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.LinkButton
import de.zalriza.android.smarthome.utils.NavigatorProvider
import fds.textviews.TextBody
import fds.textviews.h4Regular
import fds.textviews.renderBulletListItem
import theme.AppTheme

/**
 * onFinishedPreparing becomes the button's onClick with no wrapping, so the caller alone decides
 * what finishing does.
 */
@Composable
fun PreparingEnergyMeterScreen(onFinishedPreparing: () -> Unit) {
    // Padding comes before verticalScroll, so the side and bottom insets stay outside the
    // scrolling area and do not scroll away. The column has no top padding.
    Column(
        modifier = Modifier
            .padding(start = AppTheme.spacing.medium, end = AppTheme.spacing.medium, bottom = AppTheme.spacing.medium)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        h4Regular(stringResource(id = StringIds.preparingEnergyMeterTitle))
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            modifier = Modifier
                .fillMaxWidth(),
            painter = painterResource(id = DrawableIds.preparingEnergyMeterImage),
            contentDescription = null,
        )

        Spacer(
            modifier = Modifier
                .height(AppTheme.spacing.medium),
        )

        // The four bullets share one icon and differ only in their string resource. Adding a step
        // means adding one more call and one more string.
        renderBulletListItem(iconResId = DrawableIds.bulletIcon, text = stringResource(id = StringIds.preparingBulletOne))
        renderBulletListItem(iconResId = DrawableIds.bulletIcon, text = stringResource(id = StringIds.preparingBulletTwo))
        renderBulletListItem(iconResId = DrawableIds.bulletIcon, text = stringResource(id = StringIds.preparingBulletThree))
        renderBulletListItem(iconResId = DrawableIds.bulletIcon, text = stringResource(id = StringIds.preparingBulletFour))

        Spacer(
            modifier = Modifier
                .height(AppTheme.spacing.medium),
        )

        TextBody(text = stringResource(id = StringIds.preparingHelpText))

        // The context is read here, during composition, because a CompositionLocal cannot be read
        // inside the non-composable click lambda, which captures it instead.
        val context = LocalContext.current
        // Uri.parse does not validate its input, so a malformed help URL resource is not rejected
        // at this point. Parsing runs again on every recomposition.
        val url = Uri.parse(stringResource(id = StringIds.preparingHelpUrl))
        LinkButton(text = stringResource(id = StringIds.preparingHelpLinkLabel), iconId = DrawableIds.linkIcon) {
            NavigatorProvider.navigator.openUri(context, url)
        }

        // The large spacing sets the done button apart from the help section above it.
        Spacer(
            modifier = Modifier
                .height(AppTheme.spacing.large),
        )

        AvmButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = StringIds.preparingDoneButton),
            buttonType = ButtonStyle.PRIMARY,
            onClick = onFinishedPreparing,
        )
    }
}
