/*
 * Entry that holds a date as a plain String value.
 */
package app.entry

data class DateEntry(var date: String) : Entry()
