/*
 * Fetches the image list from the image API and retries only when an attempt ends in a network
 * error. One API instance is created from the Retrofit client in the application scope and reused
 * by every call. Each attempt checks whether the app is retired, sends the token and the profile
 * country code, reports the response status to AppStatus, and maps the outcome to a success or a
 * typed failure.
 */
package api.client

import app.dispatch.ApiResult
import app.settings3.SettingsStore
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import logging.ErrorLogger
import okhttp3.ResponseBody
import org.threeten.bp.Duration
import retrofit2.Retrofit

class ApiCaller(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val commonPreferences: SettingsStore,
) {

    /**
     * Started eagerly with a replay of one, so the API instance is built once as soon as the scope
     * runs, and every later first() gets that cached instance.
     */
    private val stateFlow: SharedFlow<ImageApi> = flow { emit(retrofit.create(ImageApi::class.java)) }
        .shareIn(applicationScope, SharingStarted.Eagerly, replay = 1)

    suspend fun fetchWithRetry(token: String?): ApiResult<LukImagesResponse> {
        val retryInterval = Duration.ofSeconds(1L)

        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }
        // Counting down from 5 while tries >= 0 allows up to six attempts, each network failure
        // followed by a one-second wait, the last one included.
        var tries = 5
        var result: ApiResult<LukImagesResponse>
        while (tries >= 0) {
            // Checked again on every attempt. This failure is not a network error, so the check
            // below returns it at once.
            result = if (AppStatus.isRetired()) {
                ApiResult.Failure(
                    ApiError.FailedToParse(
                        Error("App is retired and will not perform API calls"),
                    ),
                )
            } else {
                try {
                    val api = stateFlow.first()
                    val response = api.fetchImageList(
                        itemId = token.orEmpty(),
                        modifiedSince = commonPreferences.getUserProfile().countryCode,
                    )
                    AppStatus.handleResponse(response.code(), response.raw().toString())

                    if (response.isSuccessful) {
                        ApiResult.Success(value = response.body()) as ApiResult<LukImagesResponse>
                    } else {
                        val url = response.raw().request.url.toString()
                        val body: ResponseBody? = response.errorBody()
                        ApiResult.Failure(ApiError.HttpError(url, response.code(), response.message(), body?.string()))
                    }
                } catch (e: IOException) {
                    ErrorLogger.log(e)
                    ApiResult.Failure(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    ApiResult.Failure(ApiError.FailedToParse(e))
                }
            }
            // Do not retry if result is success or fails with something other than a network error
            if (result !is ApiResult.Failure || !result.error.isNetworkError) {
                return result
            } else {
                delay(retryInterval.toMillis())
            }
            tries --
        }
        // Reached only when every attempt ended in a network error.
        return ApiResult.Failure(ApiError.NetworkError)
    }
}
