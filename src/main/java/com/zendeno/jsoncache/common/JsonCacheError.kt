/*
 * Cache-load failures, each keeping the underlying exception as its cause.
 */
package com.zendeno.jsoncache.common

sealed class JsonCacheError(cause: Throwable) : Exception(cause) {
    class FileNotFound(cause: Throwable) : JsonCacheError(cause)
    class FailedToParse(cause: Throwable) : JsonCacheError(cause)
}
