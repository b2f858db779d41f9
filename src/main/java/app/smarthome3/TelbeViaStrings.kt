package app.smarthome3

import app.automation.TelbeVia2

/**
 * The box as the support data lists it: product, firmware version and UDN.
 */
fun TelbeVia2.toInternalString(): String = "$productName $firmwareVersion ($host2)"
