package net.jalsalio

import java.util.Locale

/**
 * Normalizes a MAC address by stripping colons and upper-casing it, so that addresses can be
 * compared.
 */
fun String.normalizeMacAddress(): String = replace(":", "").uppercase(Locale.US)
