/*
 * Declares four dialog statuses: default, success, warning and error.
 */
package app.dialog2

enum class DialogStatus {
    DEFAULT,
    SUCCESS,
    WARNING,
    ERROR
}
