/*
 * Loads a JSON document by filename, first from app-private storage and then, if that file is
 * missing or cannot be parsed, from the bundled asset of the same name. The decoded value is
 * handed to the subclass's transform. Opening and decoding run on the IO dispatcher. Cache
 * failures are only logged, while asset failures are reported.
 */
package com.zendeno.jsoncache.common

import android.content.Context
import app.dispatch.ApiResult
import errorreporting.reportError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.decodeFromStream
import logging.ErrorLogger
import serializers.JsonConfig
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

abstract class JsonCacheFile(
    protected val context: Context,
    private val filename: String
) {
    /**
     * Serializer passed to decodeFromStream; subclasses supply it for their document type.
     */
    abstract val json: KSerializer<Any>

    /**
     * Receives the decoded value; it runs at most once per load, because the asset is read only
     * after the cache fails.
     */
    protected abstract suspend fun transform(input: Any)

    suspend fun load() {
        val internal = openInternalFile().flatMap { loadWithFallback(it) }

        // A usable cached file ends loading; otherwise fall back to the bundled asset
        if (internal is ApiResult.Success) return

        internal.onFailure { error ->
            when (error) {
                is JsonCacheError.FailedToParse -> ErrorLogger.log(error, "Failed to parse cached file $filename")
                is JsonCacheError.FileNotFound -> ErrorLogger.log(error, "No cache file $filename found")
            }
        }

        // Reached only when the cache failed, so these errors are reported rather than just
        // logged.
        openAsset()
            .flatMap { loadWithFallback(it) }
            .onFailure { error ->
                when (error) {
                    is JsonCacheError.FailedToParse -> error.reportError("Failed to read default file $filename")
                    is JsonCacheError.FileNotFound -> error.reportError("No default file $filename found")
                }
            }
    }

    private suspend fun openInternalFile(): ApiResult<InputStream, JsonCacheError> =
        withContext(Dispatchers.IO) {
            try {
                ApiResult.Success(context.openFileInput(filename))
            } catch (e: FileNotFoundException) {
                ApiResult.Failure(JsonCacheError.FileNotFound(e))
            }
        }

    private suspend fun openAsset(): ApiResult<InputStream, JsonCacheError> =
        withContext(Dispatchers.IO) {
            try {
                ApiResult.Success(context.assets.open(filename))
            } catch (e: IOException) {
                ApiResult.Failure(JsonCacheError.FileNotFound(e))
            }
        }

    private suspend fun loadWithFallback(stream: InputStream): ApiResult<Unit, JsonCacheError> {
        return withContext(Dispatchers.IO) {
            // use closes the stream whether parsing succeeds or fails; map runs transform only on
            // Success.
            stream.use { parseJson(stream).map { transform(it) } }
        }
    }

    private suspend fun parseJson(stream: InputStream): ApiResult<Any, JsonCacheError> =
        withContext(Dispatchers.IO) {
            try {
                val value = JsonConfig.json.decodeFromStream(json, stream)
                ApiResult.Success(value)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                ApiResult.Failure(JsonCacheError.FailedToParse(e))
            }
        }
}
