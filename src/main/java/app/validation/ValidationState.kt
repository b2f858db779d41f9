package app.validation

/** The outcome of validating a value; each validator names its own states. */
interface ValidationState
