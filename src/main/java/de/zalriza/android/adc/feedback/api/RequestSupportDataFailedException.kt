/*
 * The exception has no message or cause, so callers can tell it apart only by its type.
 */
package de.zalriza.android.adc.feedback.api

class RequestSupportDataFailedException : Exception()
