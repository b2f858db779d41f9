/*
 * Failure variant of ApiResponse, holding a numeric error code and message.
 */
package api.response

data class ApiErrorResponse<T>(val errorCode: Int, val errorMessage: String) : ApiResponse<T>()
