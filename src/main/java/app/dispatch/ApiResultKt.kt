package app.dispatch

import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success

/**
 * Stops at the first failure; an empty list yields Success of an empty list.
 */
fun List<ApiResult>.combineResults(): ApiResult {
    val values = ArrayList<Any?>(size)
    for (r in this) {
        when (r) {
            is Failure -> return r
            is Success -> values.add(r.value)
        }
    }
    return Success(values)
}

fun ApiResult.isSuccess() = this is Success

/**
 * A Success whose value is null also returns null here.
 */
fun ApiResult.valueOrNull(): Any? = if (isSuccess()) (this as Success).value else null

fun ApiResult.errorOrNull(): Any? = if (!isSuccess()) (this as Failure).error else null

/**
 * Failures are dropped silently, keeping the order of successes.
 */
fun List<ApiResult>.successValues(): List<Any?> = filterIsInstance<Success>().map { it.value }
