package de.zalriza.android.smarthome.details.views.schedulering.models

/**
 * Wird geworfen, wenn ein Einplanen den Zeitplan über seine maximale Kapazität bringen
 * würde.
 */
class ScheduleCapacityExceededException(message: String) : Exception(message)
