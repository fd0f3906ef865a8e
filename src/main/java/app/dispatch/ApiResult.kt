package app.dispatch

import com.zendeno.common.either.ApiError

/**
 * Result of an API call: the typed value, or the [ApiError] that ended the call.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val value: T) : ApiResult<T>()
    class Failure(val error: ApiError) : ApiResult<Nothing>()
}
