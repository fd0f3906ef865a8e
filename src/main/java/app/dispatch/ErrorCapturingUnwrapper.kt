package app.dispatch

import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success
import com.zendeno.common.either.BindThrowable

open class ErrorCapturingUnwrapper : Dispatcher {

    /**
     * Holds the last failure seen; reading it before any failure throws.
     */
    lateinit var error: Failure

    // A failure is stored and then aborts the caller via BindThrowable
    override fun <T> ApiResult<T>.execute(): T = when (this) {
        is Success -> value
        is Failure -> {
            this@ErrorCapturingUnwrapper.error = this
            // Throwing here unwinds the caller instead of returning a value.
            throw BindThrowable
        }
    }
}
