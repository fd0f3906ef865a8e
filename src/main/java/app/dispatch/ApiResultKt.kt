/*
 * Helpers over ApiResult. combineResults returns the first Failure as it is; otherwise it wraps
 * all values in order. For example, [Success(1), Failure(e), Success(3)] gives Failure(e).
 */
package app.dispatch

import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success
import com.zendeno.common.either.ApiError

fun <T> List<ApiResult<T>>.combineResults(): ApiResult<List<T>> {
    val values = ArrayList<T>(size)
    for (r in this) {
        when (r) {
            is Failure -> return r
            is Success -> values.add(r.value)
        }
    }
    return Success(values)
}

fun ApiResult<*>.isSuccess() = this is Success

fun <T> ApiResult<T>.valueOrNull(): T? = if (isSuccess()) (this as Success<T>).value else null

fun ApiResult<*>.errorOrNull(): ApiError? = if (!isSuccess()) (this as Failure).error else null

/**
 * Failures are dropped without any signal.
 */
fun <T> List<ApiResult<T>>.successValues(): List<T> = filterIsInstance<Success<T>>().map { it.value }
