/*
 * Holds composable lambdas as fields of an object, so callers can pass the same function instances
 * as slot content, and each lambda just calls a private composable in this object. The list-item
 * lambda has a ColumnScope receiver and shows one body text. The page content stacks seventeen
 * string-resource bullets in a Column. The icon draws a tinted vector on a circular background.
 * The private buttons lambda renders InstallationAdapterMountingPage with two empty handlers.
 * Creating the object only stores these lambdas; nothing is composed until a caller invokes one
 * inside composition.
 */
package elnevik

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.installation.R
import fds.textviews.TextBody
import fds.textviews.renderBulletListItem
import theme.AppTheme

/**
 * Contains reusable lambda expressions for rendering UI components in the Mounting Page.
 */
object InstallationAdapterMountingLambdas {
	/**
	 * Lambda for rendering a numbered list item in the Mounting Page.
	 */
	val numberedListItemLambda: @Composable ColumnScope.() -> Unit = {
		NumberedListItemContent()
	}

	/**
	 * Lambda for rendering the content of the Mounting Page.
	 */
	val mountingPageContentLambda: @Composable () -> Unit = {
		MountingPageContent()
	}

	/**
	 * Lambda for rendering an icon in the Mounting Page.
	 */
	val iconLambda: @Composable () -> Unit = {
		IconContent()
	}

	/**
	 * Lambda for rendering the Mounting Page with actions that do nothing.
	 */
	private val buttonsLambda: @Composable () -> Unit = {
		ButtonsContent()
	}

	/**
	 * Reads the before-mounting string with stringResource during composition, so the text follows
	 * the current locale and configuration.
	 */
	@Composable
	private fun ColumnScope.NumberedListItemContent() {
		TextBody(stringResource(R.string.mounting_info_before_mounting))
	}

	@Composable
	private fun MountingPageContent() {
		// The bullets appear top to bottom in call order, and each resource id is written out by
		// hand. Adding a bullet takes a new string resource and a new call here.
		Column {
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_1))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_2))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_3))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_4))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_5))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_6))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_7))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_8))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_9))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_10))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_11))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_12))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_13))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_14))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_15))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_16))
			renderBulletListItem(stringResource(R.string.mounting_bullet_list_item_17))
		}
	}

	@Composable
	private fun IconContent() {
		// Loads the adaptations drawable as an ImageVector so that Icon can draw and tint it.
		val mountingIcon = ImageVector.vectorResource(R.drawable.ic_adaptations)
		// Modifier order sets the layout. The background fills the whole bounds, then padding of
		// 8.dp surrounds the 16.dp icon, which gives a 32.dp circle with the icon centred in it. A
		// null contentDescription marks the icon as decorative for accessibility.
		Icon(
			imageVector = mountingIcon,
			modifier = Modifier
				.background(AppTheme.colors.iconBackground, CircleShape)
				.padding(8.dp)
				.size(16.dp),
			tint = AppTheme.colors.iconTint,
			contentDescription = null
		)
	}

	@Composable
	private fun ButtonsContent() {
		// Both page callbacks are function references to private handlers. Both handlers are
		// empty, so the page shows its actions but they have no effect.
		InstallationAdapterMountingPage(
			onDismiss = ::onFirstAction,
			onOpenShopLink = ::onSecondAction,
		)
	}

	/**
	 * Has an empty body, so calling onDismiss from the page returns at once.
	 */
	private fun onFirstAction() {
	}

	/**
	 * Has an empty body, so onOpenShopLink starts no navigation or other effect.
	 */
	private fun onSecondAction() {
	}
}
