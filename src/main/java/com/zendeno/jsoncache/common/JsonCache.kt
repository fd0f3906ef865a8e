package com.zendeno.jsoncache.common

import android.content.Context
import com.zendeno.common.either.Either
import com.zendeno.common.either.mapSuccess
import com.zendeno.common.errorreporting.log
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber

/**
 * A generic local cache backed by a JSON file.
 *
 * When created with [initCache] it will first try to read the latest file stored locally,
 * and if that does not exist or fails parsing it will fall back to the default file bundled
 * with the app in the assets.
 *
 * When a cache file has been successfully read and populated it will not try to fall back to the default file.
 *
 * To use this make your class extend this class, implement a [deserializationStrategy] which returns a
 * [KSerializer] for your poko to deserialize the JSON, a [populateCache] suspend function to save/postprocess
 * the resulting poko and make sure you call [initCache].
 */
abstract class JsonCache<T>(
        protected val context: Context,
        private val filename: String
) {
    private suspend fun getCachedContent(): Either<JsonCacheError, InputStream> = withContext(Dispatchers.IO) {
        return@withContext try {
            // openFileInput reads from app-private storage, which differs from the assets read by
            // getDefaultContent.
            Either.Success(context.openFileInput(filename))
        } catch (e: FileNotFoundException) {
            Either.Error(JsonCacheError.FileNotFound(e))
        }
    }

    private suspend fun getDefaultContent(): Either<JsonCacheError, InputStream> = withContext(Dispatchers.IO) {
        return@withContext try {
            // assets.open signals a missing asset with IOException, so a wider catch is needed
            // than for the stored file.
            Either.Success(context.assets.open(filename))
        } catch (e: IOException) {
            Either.Error(JsonCacheError.FileNotFound(e))
        }
    }

    /**
     * A populateCache failure is not caught here; only decoding errors become FailedToParse.
     */
    private suspend fun parseAndPopulate(content: InputStream): Either<JsonCacheError, Unit> = withContext(Dispatchers.IO) {
        return@withContext decodeStream(content).mapSuccess { populateCache(it) }
    }

    /**
     * Any exception while decoding, not only serialization errors, is turned into FailedToParse so
     * initCache can fall back to the asset.
     */
    private suspend fun decodeStream(content: InputStream): Either<JsonCacheError, T> = withContext(Dispatchers.IO) {
        return@withContext try {
            // The stream is not closed here.
            Either.Success(JsonConverterFactory.json.decodeFromStream(deserializationStrategy<T>(), content))
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(JsonCacheError.FailedToParse(e))
        }
    }

    /**
     * The function has its own type parameter, so subclasses must cast; a serializer for the wrong
     * type fails only at decode time.
     */
    abstract fun <T> deserializationStrategy(): KSerializer<T>

    protected abstract suspend fun populateCache(content: T)

    suspend fun initCache() {
        // A successfully read and populated cache file ends here without touching the default file
        val cacheError = when (val cached = getCachedContent()) {
            is Either.Error -> cached.value
            is Either.Success -> when (val populated = cached.value.use { parseAndPopulate(it) }) {
                is Either.Error -> populated.value
                is Either.Success -> return
            }
        }
        // A failure of the stored file is only logged locally before the fallback, whereas a
        // failure of the bundled asset goes through log below.
        when (cacheError) {
            is JsonCacheError.FailedToParse -> Timber.e(cacheError, "Failed to parse cached file $filename")
            is JsonCacheError.FileNotFound -> Timber.e(cacheError, "No cache file $filename found")
        }
        val defaultError = when (val default = getDefaultContent()) {
            is Either.Error -> default.value
            is Either.Success -> when (val populated = default.value.use { parseAndPopulate(it) }) {
                is Either.Error -> populated.value
                is Either.Success -> return
            }
        }
        // If both sources fail, populateCache is never called and initCache still returns
        // normally.
        when (defaultError) {
            is JsonCacheError.FailedToParse -> defaultError.log("Failed to read default file $filename")
            is JsonCacheError.FileNotFound -> defaultError.log("No default file $filename found")
        }
    }
}
