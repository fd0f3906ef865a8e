/*
 * Downloads JSON payloads through RetryingApiClient, saves each under a fixed name in the app's
 * private file storage, and calls load() on the cache objects. refreshAll runs loads, then
 * downloads, then loads again, so the final load sees whatever syncAllCaches wrote. Every download
 * goes through writeJsonFile, which writes to a temporary file and then renames it over the
 * target. Results are returned as ApiResult values, and a failed download in syncAllCaches is only
 * logged.
 */
package com.zendeno.jsoncache

import android.content.Context
import app.api2.RetryingApiClient
import app.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.BindThrowable
import com.zendeno.jsoncache.common.JsonCacheError
import com.zendeno.jsoncache.common.JsonCacheFile
import app.dispatch.ApiResult
import app.dispatch.ErrorCapturingUnwrapper
import ib0.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import okio.sink
import parcelsterms.GetParcelsTermsCache
import app.zipcode.ZipCodeCache
import java.io.FileNotFoundException
import java.io.IOException

class JsonCacheSyncer(
    private val context: Context,
    private val jsonCacheApiService: RetryingApiClient,
    private val jsonCaches: Set<JsonCacheFile>,
    private val getParcelsTermsCache: GetParcelsTermsCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val zipCodeCache: ZipCodeCache
) {
    /**
     * Success passes through unchanged; Failure is rewrapped as JsonCacheApiError, with its error
     * cast to ApiError.
     */
    private fun ApiResult<*>.mapApiError(): ApiResult<*> {
        return when (this) {
            is ApiResult.Success -> this
            is ApiResult.Failure -> ApiResult.Failure(JsonCacheSyncError.JsonCacheApiError(this.error as ApiError))
        }
    }

    /**
     * Calls load() on every JsonCacheFile in the set, then on the zip code cache, then on the
     * SysaLor cache. A BindThrowable from any of them skips the loads after it.
     */
    private suspend fun syncJsonCaches(): ApiResult<*> {
        val unwrapper = ErrorCapturingUnwrapper<Unit>()
        return try {
            jsonCaches.forEach { it.load() }
            zipCodeCache.load()
            sysaLorLocationCache.load()
            ApiResult.Success(Unit)
        } catch (e: BindThrowable) {
            unwrapper.getError()
        }
    }

    /**
     * The four downloads run one after another, and each runs even if an earlier one failed. For
     * example, if getZipCodes fails, zip-codes-dk.json keeps its old contents, parcels terms are
     * still fetched, and the method still returns Success.
     */
    private suspend fun syncAllCaches(): ApiResult<*> {
        val unwrapper = ErrorCapturingUnwrapper<Unit>()
        return try {
            // On success the response value is cast to ResponseBody, and its source is handed to
            // writeJsonFile, which closes it.
            val remoteConfigResult = when (val response = jsonCacheApiService.getRemoteConfig().mapApiError()) {
                is ApiResult.Failure -> response
                is ApiResult.Success -> writeJsonFile(content = (response.value as ResponseBody).source(), fileName = "remote-config.min.json")
            }
            if (remoteConfigResult is ApiResult.Failure) {
                a_2.a.b("getRemoteConfig Failed")
            }

            val sysaLorResult = when (val response = jsonCacheApiService.syncSysaLorLocationCache().mapApiError()) {
                is ApiResult.Failure -> response
                is ApiResult.Success -> writeJsonFile(content = (response.value as ResponseBody).source(), fileName = "collect-code-location-cache.json")
            }
            if (sysaLorResult is ApiResult.Failure) {
                a_2.a.b("sysaLorLocationCache Failed")
            }

            val zipCodesResult = when (val response = jsonCacheApiService.getZipCodes().mapApiError()) {
                is ApiResult.Failure -> response
                is ApiResult.Success -> writeJsonFile(content = (response.value as ResponseBody).source(), fileName = "zip-codes-dk.json")
            }
            if (zipCodesResult is ApiResult.Failure) {
                a_2.a.b("zipCodes Failed")
            }

            // Unlike the three downloads above, this step also loads getParcelsTermsCache after a
            // successful write.
            if (syncGetParcelsTerms() is ApiResult.Failure) {
                a_2.a.b("syncGetParcelsTerms Failed")
            }
            ApiResult.Success(Unit)
        } catch (e: BindThrowable) {
            unwrapper.getError()
        }
    }

    /**
     * The first load runs before any network call, so its failure returns without downloading
     * anything. The last load reads back the files written during syncAllCaches.
     */
    suspend fun refreshAll(): ApiResult<*> {
        val unwrapper = ErrorCapturingUnwrapper<Unit>()
        return try {
            // bind throws BindThrowable on a failure; its error is then returned by getError()
            unwrapper.bind(syncJsonCaches())
            unwrapper.bind(syncAllCaches())
            unwrapper.bind(syncJsonCaches())
            ApiResult.Success(Unit)
        } catch (e: BindThrowable) {
            unwrapper.getError()
        }
    }

    /**
     * Deletes only the remote config and parcels terms files; the zip code and collect-code
     * location files stay. deleteFile returns false for a missing file, and any IOException
     * becomes a FileNotFound parse error.
     */
    suspend fun clearCaches(): ApiResult<*> = withContext(Dispatchers.IO) {
        try {
            context.deleteFile("remote-config.min.json")
            context.deleteFile("getparcels-terms-v2.json")
            a_2.a.n("Cleared json caches.")
            ApiResult.Success(Unit)
        } catch (e: IOException) {
            ApiResult.Failure(
                JsonCacheSyncError.JsonCacheParseError(
                    JsonCacheError.FileNotFound(
                        e
                    )
                )
            )
        }
    }

    /**
     * The cache is loaded only after both the download and the file write succeed; otherwise it is
     * left as it was.
     */
    suspend fun syncGetParcelsTerms(): ApiResult<*> {
        val result = when (val response = jsonCacheApiService.getParcelsTerms().mapApiError()) {
            is ApiResult.Failure -> response
            is ApiResult.Success -> writeJsonFile(content = (response.value as ResponseBody).source(), fileName = "getparcels-terms-v2.json")
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                getParcelsTermsCache.load()
                result
            }
        }
    }

    private suspend fun writeJsonFile(content: BufferedSource, fileName: String): ApiResult<*> = withContext(Dispatchers.IO) {
        // The new body is written to a temporary file that replaces the old one only once complete,
        // so a failed or partial write keeps the existing cache file.
        context.deleteFile("$fileName.tmp")
        // Clears any temporary file left by an earlier attempt, for example one whose rename
        // failed.
        try {
            // MODE_PRIVATE creates the file, or truncates an existing one, in the app's private
            // files directory.
            val outSink = context.openFileOutput("$fileName.tmp", Context.MODE_PRIVATE).sink().buffer()
            // The sink is closed inside the source's use block, so buffered bytes are flushed
            // before the rename. Both are closed even when writing throws.
            content.use { source ->
                outSink.use { sink ->
                    while (!source.exhausted()) {
                        // writeAll reads until the source is exhausted, so this loop normally runs
                        // once.
                        sink.writeAll(source)
                    }
                }
            }
            // If the rename returns false, the result is FailedToWrite and the temporary file
            // stays until the next call deletes it.
            if (context.getFileStreamPath("$fileName.tmp").renameTo(context.getFileStreamPath(fileName))) ApiResult.Success(Unit)
            else ApiResult.Failure(JsonCacheSyncError.FailedToWrite)
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // get its own error type.
            ApiResult.Failure(JsonCacheSyncError.JsonCacheParseError(JsonCacheError.FileNotFound(e)))
        } catch (e: IOException) {
            ApiResult.Failure(JsonCacheSyncError.FailedToWrite)
        }
    }

    /**
     * These fetch functions delegate directly to the client, with no file writing and no error
     * mapping.
     */
    suspend fun fetchParcelsTerms() = jsonCacheApiService.fetchParcelsTerms()
    suspend fun fetchRemoteConfig() = jsonCacheApiService.fetchRemoteConfig()
    suspend fun fetchSysaLorLocations() = jsonCacheApiService.fetchSysaLorLocations()
    suspend fun fetchZipCodes() = jsonCacheApiService.fetchZipCodesData()
    suspend fun fetchOpeningHours() = jsonCacheApiService.fetchMobileAppOpeningHours()
    suspend fun fetchServicePoints() = jsonCacheApiService.fetchMobileServicePoints()
    suspend fun fetchPostOffices() = jsonCacheApiService.fetchMobileServicePointsAddOffices()
    suspend fun fetchDeliveryDays() = jsonCacheApiService.fetchMobileServicePointsDeliveryDays()
    suspend fun fetchTrackingInfo() = jsonCacheApiService.fetchJsonCache()
}
