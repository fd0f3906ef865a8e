/*
 * Failures of a JSON cache sync: an API error, a wrapped JsonCacheError, or a failed write.
 */
package com.zendeno.jsoncache

import com.zendeno.common.either.ApiError
import com.zendeno.jsoncache.common.JsonCacheError

sealed class JsonCacheSyncError : Exception() {
    data class JsonCacheApiError(private val value: ApiError) : JsonCacheSyncError()
    data class JsonCacheParseError(private val value: JsonCacheError) : JsonCacheSyncError()
    object FailedToWrite : JsonCacheSyncError()
}
