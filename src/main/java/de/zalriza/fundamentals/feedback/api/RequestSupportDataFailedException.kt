/*
 * Exception subclass with no constructor arguments, so it is created without a message or cause.
 */
package de.zalriza.fundamentals.feedback.api

class RequestSupportDataFailedException : Exception()
