package app.dispatch

/**
 * Payloads are untyped, so callers must cast the value or error.
 */
sealed class ApiResult {
    class Success(val value: Any?) : ApiResult()
    class Failure(val error: Any?) : ApiResult()
}
