/*
 * An Exception subtype with no message or cause, recognised only by its type.
 */
package de.zalriza.efa.api.exceptions

class UnexpectedEmptyBodyException : Exception()
