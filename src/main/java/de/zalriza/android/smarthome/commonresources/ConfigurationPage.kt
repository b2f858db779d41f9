package de.zalriza.android.smarthome.commonresources

/** A configuration page of the box's web UI that a details screen asks to open. */
enum class ConfigurationPage
