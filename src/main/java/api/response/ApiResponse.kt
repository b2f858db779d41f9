/*
 * Sealed result type; its subclasses must share this package and module.
 */
package api.response

sealed class ApiResponse<T>
