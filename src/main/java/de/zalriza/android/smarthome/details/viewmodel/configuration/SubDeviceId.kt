package de.zalriza.android.smarthome.details.viewmodel.configuration

/** The id of a sub-device as the configuration states hold it (the box's sub-device id string). */
typealias SubDeviceId = String
