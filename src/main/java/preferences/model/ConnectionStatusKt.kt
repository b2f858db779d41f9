/*
 * Composable helpers that turn a ConnectionStatus into the background color, icon, text and text
 * color of a status display. Each helper is an exhaustive when over all thirteen constants with no
 * else branch, so a new constant will not compile until every helper handles it. ACTIVE and
 * TELEPHONY_ACTIVE get the active theme colors and icon, and the nine error, limited and
 * disconnected states get the inactive ones. CONNECTED and UNKNOWN get no background, no icon and
 * empty text, but still a neutral text color. Because they are composable, they read the theme and
 * resources from the current composition and can only be called from composable code.
 */
package preferences.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.product.ProductType
import app.settings.ui.ConnectionIcons
import app.settings.ui.ConnectionStringRes
import app.settings.ui.StringRes
import app.mesh.ProductNameFormatter
import vf.AppTheme

/**
 * The colors come from AppTheme.colors, so they follow the current theme.
 */
@Composable
fun getConnectionStatusBackgroundColor(telbeViaConnectionStatus: ConnectionStatus): Color =
    when (telbeViaConnectionStatus) {
        ConnectionStatus.ACTIVE,
        ConnectionStatus.TELEPHONY_ACTIVE -> {
            AppTheme.colors.connectionActiveBackground
        }
        ConnectionStatus.DISCONNECTED,
        ConnectionStatus.NOT_REACHABLE,
        ConnectionStatus.CONNECTION_ERROR,
        ConnectionStatus.CONNECTION_LIMITED,
        ConnectionStatus.CONNECTION_WITHOUT_INTERNET,
        ConnectionStatus.CONNECTION_ERROR_LAN,
        ConnectionStatus.CONNECTION_ERROR_WAN,
        ConnectionStatus.TELEPHONY_LIMITED,
        ConnectionStatus.TELEPHONY_NOT_ACTIVE -> {
            AppTheme.colors.connectionInactiveBackground
        }
        ConnectionStatus.CONNECTED,
        ConnectionStatus.UNKNOWN -> {
            // Color.Unspecified means that no background color is chosen; the caller decides what
            // to draw.
            Color.Unspecified
        }
    }

/**
 * The icon is loaded as a vector resource from ConnectionIcons.
 */
@Composable
fun getConnectionStatusImageVector(telbeViaConnectionStatus: ConnectionStatus): ImageVector? =
    when (telbeViaConnectionStatus) {
        ConnectionStatus.ACTIVE,
        ConnectionStatus.TELEPHONY_ACTIVE -> {
            ImageVector.vectorResource(ConnectionIcons.active)
        }
        ConnectionStatus.DISCONNECTED,
        ConnectionStatus.NOT_REACHABLE,
        ConnectionStatus.CONNECTION_ERROR,
        ConnectionStatus.CONNECTION_LIMITED,
        ConnectionStatus.CONNECTION_WITHOUT_INTERNET,
        ConnectionStatus.CONNECTION_ERROR_LAN,
        ConnectionStatus.CONNECTION_ERROR_WAN,
        ConnectionStatus.TELEPHONY_LIMITED,
        ConnectionStatus.TELEPHONY_NOT_ACTIVE -> {
            ImageVector.vectorResource(ConnectionIcons.inactive)
        }
        ConnectionStatus.CONNECTED,
        ConnectionStatus.UNKNOWN -> {
            // A null result lets the caller leave out the icon for these two states.
            null
        }
    }

/**
 * Seven statuses pick a product-specific entry from a string array through
 * ProductNameFormatter.select, using modelName, isMeshSetProduct and productType. The four
 * statuses NOT_REACHABLE, CONNECTION_WITHOUT_INTERNET, CONNECTION_ERROR_LAN and
 * CONNECTION_ERROR_WAN use one fixed string, and the other two return an empty string. productType
 * defaults to null and is passed on as fallbackProductType.
 */
@Composable
fun getConnectionStatusText(
    telbeViaConnectionStatus: ConnectionStatus,
    modelName: String,
    isMeshSetProduct: Boolean,
    productType: ProductType? = null
): String =
    when (telbeViaConnectionStatus) {
        ConnectionStatus.ACTIVE -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.active),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        ConnectionStatus.TELEPHONY_ACTIVE -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.telephonyActive),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        ConnectionStatus.DISCONNECTED -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.disconnected),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        ConnectionStatus.NOT_REACHABLE -> {
            // This wording does not vary by product, so the product arguments are ignored here.
            stringResource(StringRes.notReachable)
        }
        ConnectionStatus.CONNECTION_ERROR -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.connectionError),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        ConnectionStatus.CONNECTION_LIMITED -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.connectionLimited),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        ConnectionStatus.CONNECTION_WITHOUT_INTERNET -> {
            stringResource(StringRes.connectionWithoutInternet)
        }
        ConnectionStatus.CONNECTION_ERROR_LAN -> {
            stringResource(StringRes.connectionErrorLan)
        }
        ConnectionStatus.CONNECTION_ERROR_WAN -> {
            stringResource(StringRes.connectionErrorWan)
        }
        ConnectionStatus.TELEPHONY_LIMITED -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.telephonyLimited),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        ConnectionStatus.TELEPHONY_NOT_ACTIVE -> {
            ProductNameFormatter.select(
                array = stringArrayResource(ConnectionStringRes.telephonyNotActive),
                modelName = modelName,
                isMeshProduct = isMeshSetProduct,
                fallbackProductType = productType
            )
        }
        // An empty string, rather than null, is returned, so the caller has to check for emptiness
        // to hide the text.
        ConnectionStatus.CONNECTED,
        ConnectionStatus.UNKNOWN -> {
            ""
        }
    }

/**
 * Unlike the background and icon helpers, this gives CONNECTED and UNKNOWN a real color, the
 * neutral text color.
 */
@Composable
fun getConnectionStatusTextColor(telbeViaConnectionStatus: ConnectionStatus): Color =
    when (telbeViaConnectionStatus) {
        ConnectionStatus.ACTIVE,
        ConnectionStatus.TELEPHONY_ACTIVE -> {
            AppTheme.colors.connectionActiveText
        }
        ConnectionStatus.DISCONNECTED,
        ConnectionStatus.NOT_REACHABLE,
        ConnectionStatus.CONNECTION_ERROR,
        ConnectionStatus.CONNECTION_LIMITED,
        ConnectionStatus.CONNECTION_WITHOUT_INTERNET,
        ConnectionStatus.CONNECTION_ERROR_LAN,
        ConnectionStatus.CONNECTION_ERROR_WAN,
        ConnectionStatus.TELEPHONY_LIMITED,
        ConnectionStatus.TELEPHONY_NOT_ACTIVE -> {
            AppTheme.colors.connectionInactiveText
        }
        ConnectionStatus.CONNECTED,
        ConnectionStatus.UNKNOWN -> {
            AppTheme.colors.connectionNeutralText
        }
    }
