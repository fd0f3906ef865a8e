package dispatch

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError

/** Wraps the error as the failed result of a call. */
fun ApiError.asFailure(): ApiResult<Nothing> = ApiResult.Failure(this)

/**
 * Chains a second step onto a successful result; a failure is passed on unchanged and the step is
 * not run.
 */
inline fun <T, R> ApiResult<T>.flatMapSuccess(transform: (T) -> ApiResult<R>): ApiResult<R> = when (this) {
    is ApiResult.Failure -> this
    is ApiResult.Success -> transform(value)
}
