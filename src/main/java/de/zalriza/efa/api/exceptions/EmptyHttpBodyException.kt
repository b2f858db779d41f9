package de.zalriza.efa.api.exceptions

/**
 * An [HttpException] indicating an unexpectedly empty body.
 */
class EmptyHttpBodyException : HttpException(204, "empty HTTP body", null)
