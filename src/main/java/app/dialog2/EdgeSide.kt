/*
 * Declares two edge sides, START and END, as enum constants.
 */
package app.dialog2

enum class EdgeSide {
    START, END
}
