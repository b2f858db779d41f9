/*
 * Success variant of ApiResponse, wrapping the returned value of type T.
 */
package api.response

data class ApiSuccessResponse<T>(val result: T) : ApiResponse<T>()
