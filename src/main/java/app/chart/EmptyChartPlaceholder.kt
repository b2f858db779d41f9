/*
 * Shows a rounded card in place of a chart, with a status line over the image for the chart type.
 * The nullable state picks the text and whether a spinner appears. ERROR shows text only. OUTDATED
 * shows text and a spinner. LOADING shows a spinner over empty text. A null state shows only the
 * image. PlaceholderState.fromState can supply the state, and PlaceholderType supplies the image.
 */
package app.chart

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.DetailDimens
import de.zalriza.android.smarthome.details.DetailsStrings
import fds.textviews.FdsBody2SemiBold
import theme.AppTheme

@Composable
fun EmptyChartPlaceholder(modifier: Modifier = Modifier, placeholderType: PlaceholderType, state: PlaceholderState?) {
    // LOADING and null both fall to the else branch, so they get no message.
    val text: String = when (state) {
        PlaceholderState.ERROR -> stringResource(DetailsStrings.chartError)
        PlaceholderState.OUTDATED -> stringResource(DetailsStrings.chartOutdated)
        else -> ""
    }

    // The horizontal and top padding come before clip and background, so they leave a margin
    // outside the rounded card, not inside it.
    Box(
        modifier = modifier
            .height(dimensionResource(DetailDimens.chartPlaceholderHeight))
            .padding(horizontal = AppTheme.dimensions.cardPadding)
            .padding(top = AppTheme.dimensions.cardPadding)
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.colors.cardBackground),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.placeholderPadding,
                    top = AppTheme.dimensions.placeholderTopPadding,
                    end = AppTheme.dimensions.placeholderPadding,
                    bottom = AppTheme.dimensions.placeholderPadding,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The text is kept to one ellipsized line so that it takes a fixed strip above the
            // image.
            FdsBody2SemiBold(
                text = text,
                padding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The Column measures the text first, so the image fills only the space left below it
            // and is cropped to fit.
            Image(
                painter = painterResource(placeholderType.placeholderRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // The spinner sits in the Box, not the Column, so it is drawn centred on top of the image
        // and text.
        if (state == PlaceholderState.LOADING || state == PlaceholderState.OUTDATED) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppTheme.colors.progressIndicator,
                strokeWidth = 2.dp,
            )
        }
    }
}
