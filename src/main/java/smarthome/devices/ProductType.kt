/*
 * Product categories; the icon resolver here reads only LAMP and SOCKET.
 */
package smarthome.devices

enum class ProductType {
	BLIND, CONTROL, LAMP, OTHER, SENSOR, SOCKET, THERMOSTAT
}
