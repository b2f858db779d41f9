/*
 * Chooses a drawable for one device or a group of on/off events, preferring FRITZ! icons when a
 * model name starts with "FRITZ!" and otherwise using generic socket and lamp icons; null means no
 * match.
 */
package smarthome.devices

import fritz.icons.IconResolver
import fritz.icons.IconResolver.IconStyle
import smarthome.devices.ProductType.LAMP
import smarthome.devices.ProductType.SOCKET
import smarthome.timeline.OnOffEventItem
import timeline.Drawables

fun resolveIcon(modelName: String, productCategory: ProductType): Int? {
	return if (isFritzModel(modelName)) {
		IconResolver.resolveIcon(modelName, IconStyle.COLORED_SMALL)
	} else when (productCategory) {
		SOCKET -> Drawables.socket
		LAMP -> Drawables.lamp
		else -> null
	}
}

fun resolveIconForEvents(eventItems: List<OnOffEventItem>): Int? {
	val modelNames = eventItems.distinctBy { it.modelName }.map { it.modelName }
	val productTypes = eventItems.distinctBy { it.type }.map { it.type }

	if (modelNames.isNotEmpty()) {
		for (modelName in modelNames) {
			// The first FRITZ! model decides using the product types of all events, so a FRITZ!
			// socket plus any lamp gives fritzSocketLamp; without lamps or sockets it returns
			// null, skipping generic icons.
			if (isFritzModel(modelName)) {
				return when {

					// combi icon
					productTypes.contains(LAMP) && productTypes.contains(SOCKET) ->
						Drawables.fritzSocketLamp

					// lamp icon
					productTypes.contains(LAMP) ->
						Drawables.fritzLamp

					// socket icon
					productTypes.contains(SOCKET) ->
						Drawables.fritzSocket

					else -> null
				}
			}
		}
	}

	return when {

		// combi icon
		productTypes.contains(SOCKET) && productTypes.contains(LAMP) ->
			Drawables.socketLampGroup

		// socket icon
		productTypes.contains(SOCKET) ->
			Drawables.socketGroup

		// lamp only, shown with the combi icon
		productTypes.contains(LAMP) ->
			Drawables.socketLampGroup

		else -> null
	}
}

fun isFritzModel(modelName: String): Boolean {
	return modelName.startsWith("FRITZ!")
}
