package app.automation2

/**
 * Named by Template2's @TypeConverters; the template's RoutineData lists are @Ignore fields held in
 * memory only, so there is nothing to convert.
 */
class NamedEntityListConverter
