package app.dispatch

/**
 * Unwraps results inside a block that runs against several API calls: [execute] returns the value
 * of a success, and on a failure the implementation records it and leaves the block.
 */
interface Dispatcher {
    fun <T> ApiResult<T>.execute(): T
}
