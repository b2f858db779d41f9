package app.db

/**
 * A DAO whose implementation reports the type converters it needs (getRequiredConverters).
 */
interface ConverterProvider
