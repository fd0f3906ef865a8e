/*
 * Downloads remote JSON files into app-private storage, loads the local caches from those files,
 * and passes term requests through to the API service. initCaches loads the caches from whatever
 * files already exist, refreshes the files from the network, then loads the caches again so they
 * pick up the new data. A failed download is only logged, so the previous file stays in use. Each
 * download is written to a temporary file, which is renamed over the cache file only after the
 * copy finishes.
 */
package com.zendeno.jsoncache

import android.content.Context
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.terms.VersionedTerms
import serializers.JsonConfig
import com.zendeno.common.either.eitherScope
import com.zendeno.common.either.flatMap
import com.zendeno.common.either.ifError
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.colloterms.GetParcelsTermsCache
import com.zendeno.jsoncache.common.JsonCache
import com.zendeno.jsoncache.common.JsonCacheError
import com.zendeno.jsoncache.zipcode.ZipCodeCache
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer
import okio.sink
import timber.log.Timber

@Singleton
class JsonCacheRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val jsonCacheApiService: JsonCacheApiService,
    private val jsonCaches: Set<@JvmSuppressWildcards JsonCache<*>>,
    private val getParcelsTermsCache: GetParcelsTermsCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val zipCodeCache: ZipCodeCache
) {
    /**
     * Keeps a success value unchanged and wraps an ApiError in JsonCacheApiError, so API failures
     * fit the sync error type used by the flatMap chains below.
     */
    private fun <T> Either<ApiError, T>.toSyncError(): Either<JsonCacheSyncError, T> = when (this) {
        is Either.Success -> Either.Success(value)
        is Either.Error -> Either.Error(JsonCacheSyncError.JsonCacheApiError(value))
    }

    /**
     * Loads every injected JsonCache, then the zip code and sysaLor caches, from their current
     * files. It returns Success whenever these calls return normally.
     */
    private suspend fun initJsonCaches(): Either<JsonCacheSyncError, Unit> {
        jsonCaches.forEach { it.initCache() }
        zipCodeCache.initCache()
        sysaLorLocationCache.initCache()
        return Either.Success(Unit)
    }

    /**
     * Runs on the IO dispatcher and deletes only the remote config and get parcels terms files.
     * The location and zip code files are kept.
     */
    suspend fun clearCaches(): Either<JsonCacheSyncError, Unit> = withContext(Dispatchers.IO) {
        try {
            context.deleteFile("remote-config.min.json")
            context.deleteFile("getparcels-terms-v2.json")
            Timber.v("Cleared json caches.")
            Either.Success(Unit)
        } catch (e: IOException) {
            Either.Error(JsonCacheSyncError.JsonCacheParseError(JsonCacheError.FileNotFound(e)))
        }
    }

    /**
     * These term getters return the service's Either without change and touch no file.
     */
    suspend fun getCarryOutIncludedTerms() = jsonCacheApiService.jalraVexCarryOutIncludedTerms()

    suspend fun getCarryOutNotIncludedTerms() = jsonCacheApiService.jalraVexCarryOutNotIncludedTerms()

    suspend fun getCustomsDkTerms() = jsonCacheApiService.customsDkTerms()

    suspend fun getCustomsHomeDeliveryLukTerms() = jsonCacheApiService.customsDkDeliveryToCustomLocationTerms()

    suspend fun getLukTerms() = jsonCacheApiService.lukTerms()

    suspend fun getDorvelixTerms() = jsonCacheApiService.dorvelixTerms()

    /** The collo (get parcels) terms, read from the JSON cache host's file as versioned terms. */
    suspend fun getGetParcelsTerms(): Either<ApiError, VersionedTerms> = when (val result = jsonCacheApiService.getGetParcelsTerms()) {
        is Either.Success -> Either.Success(JsonConfig.json.decodeFromString(VersionedTerms.serializer(), result.value.string()))
        is Either.Error -> result
    }

    suspend fun getOstDkTerms() = jsonCacheApiService.ostDkTerms()

    suspend fun getProofOfPickupPalletOrGroupageTerms() = jsonCacheApiService.proofOfPickupPalletOrGroupageTerms()

    suspend fun getProofOfPickupParcelTerms() = jsonCacheApiService.proofOfPickupParcelTerms()

    /**
     * bind stops at the first Error. The first load makes existing files usable before any network
     * call, and the second load reads the files written by the refresh.
     */
    suspend fun initCaches(): Either<JsonCacheSyncError, Unit> = eitherScope {
        initJsonCaches().bind()
        refreshRemoteCaches().bind()
        initJsonCaches().bind()
    }

    /**
     * Remote caches are allowed to fail and we will keep existing cache
     */
    private suspend fun refreshRemoteCaches(): Either<JsonCacheSyncError, Unit> = eitherScope {
        // The result is not bound, so a failed request or write only logs an error and the next
        // download still runs.
        jsonCacheApiService.getRemoteConfig().toSyncError()
            .flatMap { it.source().writeToFile("remote-config.min.json") }
            .ifError { Timber.e("getRemoteConfig Failed") }
        // Written to collect-code-location-cache.json, which the second initJsonCaches pass reads.
        jsonCacheApiService.sysaLorLocationCache().toSyncError()
            .flatMap { it.source().writeToFile("collect-code-location-cache.json") }
            .ifError { Timber.e("sysaLorLocationCache Failed") }
        jsonCacheApiService.zipCodes().toSyncError()
            .flatMap { it.source().writeToFile("zip-codes-dk.json") }
            .ifError { Timber.e("zipCodes Failed") }

        // Runs last and is also not bound, so a failure here leaves the previous terms file in
        // place.
        syncGetParcelsTerms().ifError { Timber.e("syncGetParcelsTerms Failed") }
    }

    /**
     * The file is written first, and getParcelsTermsCache is reloaded only if that write
     * succeeded. A failed request or write skips the reload.
     */
    suspend fun syncGetParcelsTerms(): Either<JsonCacheSyncError, Unit> = jsonCacheApiService.getGetParcelsTerms().toSyncError()
        .flatMap { it.source().writeToFile("getparcels-terms-v2.json") }
        .flatMap {
            getParcelsTermsCache.initCache()
            Either.Success(Unit)
        }

    private suspend fun BufferedSource.writeToFile(fileName: String): Either<JsonCacheSyncError, Unit> = withContext(Dispatchers.IO) {
        // The new body is written to a temporary file that replaces the old one only once complete.
        // If the download fails partway, the existing cache for this name is kept.
        context.deleteFile("$fileName.tmp")
        // If the temporary file cannot be opened, the copy is not attempted and the target file is
        // not touched.
        val sink = try {
            context.openFileOutput("$fileName.tmp", Context.MODE_PRIVATE)
                .sink()
                .buffer()
        } catch (e: FileNotFoundException) {
            return@withContext Either.Error(JsonCacheSyncError.JsonCacheParseError(JsonCacheError.FileNotFound(e)))
        }
        try {
            // The outer use closes this source and the inner one closes the sink. writeAll is
            // called again until the source reports it is exhausted.
            use {
                sink.use {
                    while (!exhausted()) sink.writeAll(this@writeToFile)
                }
            }
            // The rename is reached only after both streams are closed. If the rename fails,
            // FailedToWrite is returned and the .tmp file is left until the next call deletes it.
            if (context.getFileStreamPath("$fileName.tmp").renameTo(context.getFileStreamPath(fileName))) Either.Success(Unit)
            else Either.Error(JsonCacheSyncError.FailedToWrite)
        } catch (e: IOException) {
            // An IOException during the copy skips the rename, so the existing cache file is kept.
            Either.Error(JsonCacheSyncError.FailedToWrite)
        }
    }
}
