/*
 * Models an API call's outcome as a Success, whose status must be 2xx and whose payload may be
 * null, or an Error, whose status must not be 2xx and which carries a Throwable. Errors with no
 * HTTP reply use status -1, and map and withData change a Success payload while passing an Error
 * through unchanged.
 */
package com.melsanor.apputils.network.api

const val HTTP_STATUS_REQUEST_FAILED = -1

sealed class ApiResponse<out T> {
    abstract val statusCode: Int
    abstract val statusMessage: String

    data class Success<out T>(
        override val statusCode: Int,
        override val statusMessage: String,
        val data: T
    ) : ApiResponse<T>() {

        init {
            require(statusCode in 200..299) {
                "Cannot create a failed Success"
            }
        }

        fun isEmpty(): Boolean = data == null

        /**
         * Keeps status code and message; when old and new data are both null it returns this same
         * instance, since a null payload fits any type.
         */
        fun <V> withData(data: V): Success<V> =
            if (this.data == null && data == null) {
                @Suppress("UNCHECKED_CAST")
                this as Success<V>
            } else {
                Success(statusCode, statusMessage, data)
            }

    }

    data class Error(
        override val statusCode: Int,
        override val statusMessage: String,
        val error: Throwable
    ) : ApiResponse<Nothing>() {
        constructor(error: ApiException) : this(error.statusCode, error.statusMessage, error)

        init {
            require(statusCode !in 200..299) {
                "Cannot create a successful Error"
            }
        }

        companion object {
            @JvmStatic
            fun <T> createForNetworkError(error: Throwable): ApiResponse<T> =
                Error(HTTP_STATUS_REQUEST_FAILED, error.message ?: "Unknown Error", error)
        }

        /**
         * True only for status -1, as set by createForNetworkError; an HTTP error such as 404
         * gives false.
         */
        @get:JvmName("isNetworkError")
        val isNetworkError
            get() = statusCode == HTTP_STATUS_REQUEST_FAILED
    }

    inline fun <R> map(mapper: (Success<T>) -> R): ApiResponse<R> = when(this) {
        is Error -> this
        is Success -> withData(mapper(this))
    }
}
