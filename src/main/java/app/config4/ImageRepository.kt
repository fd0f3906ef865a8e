/*
 * Fetches images for a production point and returns each outcome as an ApiResult instead of
 * throwing. Each call checks the app status, awaits the service created in the background, and
 * reports the response code. It then maps success, HTTP errors, I/O failures and other exceptions
 * to distinct results.
 */
package app.config4

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import io.AppStatus
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import logging.ErrorLogger
import retrofit2.Retrofit
import java.io.IOException

class ImageRepository(retrofit: Retrofit) {

    // The service is created once in the background and awaited on each call
    private val serviceDeferred: Deferred<ImageApi> = GlobalScope.async(Dispatchers.IO) {
        retrofit.create(ImageApi::class.java)
    }

    private suspend fun awaitService(): ImageApi = serviceDeferred.await()

    suspend fun fetchImages(productionPointId: String): ApiResult = try {
        // When the app is inactive, no request is sent, and the early return still yields a
        // Failure.
        if (AppStatus.isInactive)
            return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        val service = awaitService()
        val response = service.fetchProductionPointImages(productionPointId)
        // Each received response, whether it succeeded or not, is reported before the success
        // check.
        AppStatus.reportResponse(response.code(), response.raw().toString())
        if (response.isSuccessful) {
            ApiResult.Success(response.body())
        } else {
            val requestUrl = response.raw().request.url.toString()
            ApiResult.Failure(
                ApiError.HttpError(
                    requestUrl,
                    response.code(),
                    response.message(),
                    response.errorBody()?.string(),
                )
            )
        }
    } catch (ioe: IOException) {
        ErrorLogger.log(ioe)
        // The IOException catch comes before the general one, so I/O errors map to NetworkError
        // rather than FailedToParse.
        ApiResult.Failure(ApiError.NetworkError)
    } catch (t: Exception) {
        ErrorLogger.log(t)
        ApiResult.Failure(ApiError.FailedToParse(t))
    }
}
