/*
 * Fetches the remote message list and retries only transient network failures. fetchMessages loops
 * over safe, which runs one call and turns the Retrofit response or any thrown exception into an
 * ApiResult. IOExceptions become NetworkError, which the loop retries after a one-second pause.
 * Successes, HTTP errors and parse failures end the loop at once.
 */
package app.inappmessaging.api

import org.threeten.bp.Duration
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import timber.log.Timber
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.delay
import retrofit2.Response
import retrofit2.Retrofit

internal class MessagesRepository(retrofit: Retrofit) {
    /**
     * lazy waits to create the service until the first request inside safe.
     */
    private val api = lazy { retrofit.create(MessagesApi::class.java) }

    suspend fun fetchMessages(): ApiResult<RemoteInAppMessagingResponse> {
        val waitDuration = Duration.ofSeconds(1L)

        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }

        // Up to six attempts; a network error waits before the next one.
        repeat (6) {
            when (val response = safe { getApi().getMessages() }) {
                is ApiResult.Failure -> {
                    if (response.error.isNetworkError) {
                        delay(waitDuration.toMillis())
                    } else {
                        return response
                    }
                }
                else -> return response
            }
        }
        
        // Reached only after six network errors in a row; even the sixth waits its second before
        // returning.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    private suspend fun safe(block: suspend () -> Response<RemoteInAppMessagingResponse>): ApiResult<RemoteInAppMessagingResponse> {
        return try {
            if (AppStatus.isRetired()) {
                // Retirement is checked again on every attempt, so it also stops a retry after a
                // delay; this path returns FailedToParse, not retiredResult.
                return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }

            block().let {
                AppStatus.logResponse(
                    statusCode = it.code(),
                    url = it.raw().toString(),
                )
                if (it.isSuccessful) {
                    // A null body throws here and is caught below as FailedToParse.
                    ApiResult.Success(it.body()!!)
                } else {
                    ApiResult.Failure(ApiError.HttpError(it.raw().request.url.toString(), it.code(), it.message(), it.errorBody()?.string()))
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    private fun getApi(): MessagesApi {
        return api.value
    }
}
