/*
 * Wraps the shortening endpoint with error mapping and a retry loop, and separately reads one HTTP
 * redirect step by hand. shortenUrl checks whether the app is retired, then calls attemptShorten,
 * which turns the Retrofit response or any exception into an ApiResult.
 */
package app.urlshortener

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.Dispatchers
import io.AppStatus
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import logging.ErrorLogger
import retrofit2.Retrofit
import retrofit2.create
import org.threeten.bp.Duration as TimeInterval

internal class UrlShortenerApiService(applicationScope: CoroutineScope, retrofit: Retrofit) {

    /**
     * async starts at once, so the API is built in the background on IO; every awaitScope call
     * gets the same instance, and a failure during creation is rethrown by each await.
     */
    private val scope = applicationScope.async(Dispatchers.IO) {
        retrofit.create<UrlShortenerApi>()
    }
    private suspend fun awaitScope(): UrlShortenerApi = scope.await()

    suspend fun resolveRedirect(url: String): String? {
        return coroutineScope {
            val redirect = (URL(url).openConnection() as HttpURLConnection).let { connection ->
                connection.instanceFollowRedirects = false
                // A failure reading the status gives null, and only 302 (HTTP_MOVED_TEMP) yields
                // Location, so a 301 or 200 returns null.
                runCatching {
                    connection.responseCode
                }.getOrNull().takeIf { it == HttpURLConnection.HTTP_MOVED_TEMP }?.let {
                    connection.getHeaderField("Location")
                }
            }
            redirect
        }
    }

    suspend fun shortenUrl(longUrl: String): ApiResult<RemoteURLShortenerResponse> {
        val initialRetryDelay = TimeInterval.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        // Only network errors are retried, each after the delay; once the retries run out a network error is returned.
        var retriesLeft = 0
        while (retriesLeft >= 0) {
            val result = attemptShorten(longUrl)
            val error = if (result is ApiResult.Failure) result.error else null
            if (error == null || !error.isNetworkError) return result
            delay(initialRetryDelay.toMillis())
            retriesLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    private suspend fun attemptShorten(longUrl: String): ApiResult<RemoteURLShortenerResponse> {
        if (AppStatus.isRetired()) {
            return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        }
        return try {
            val response = awaitScope().shorten(RemoteURLShortenerBody(longUrl))
            // AppStatus sees every completed response's code, failures included, before it is
            // mapped.
            AppStatus.handleResponse(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                // A null body throws here and lands in the general catch as FailedToParse.
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Failure(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            // The narrower IOException catch comes first so transport failures become
            // NetworkError, the only kind shortenUrl retries.
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }
}
