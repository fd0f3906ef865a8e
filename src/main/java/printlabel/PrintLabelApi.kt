/*
 * Fetches PDF shipping-label printouts for one id through a Retrofit POST and wraps the outcome in
 * an ApiResult. The Retrofit service is built once in the background, and every request awaits it
 * before calling. Only failures reported as network errors are retried, with a one-second pause
 * between tries, up to six attempts in all.
 */
package printlabel

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import org.threeten.bp.Duration
import java.io.IOException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class PrintLabelApi(applicationScope: CoroutineScope, retrofit: Retrofit) {

    /**
     * Starts building the service on the IO dispatcher as soon as the class is constructed, so the
     * first request usually finds it ready.
     */
    private val scope = applicationScope.async(Dispatchers.IO) {
        retrofit.create(LabelApi::class.java)
    }

    /**
     * Calling apiService() awaits the same Deferred each time, so the service is created only
     * once.
     */
    private val apiService by lazy {
        suspend { scope.await() }
    }

    suspend fun requestPrintOut(
        id: String
    ): ApiResult<List<RemoteShippingLabelResponse>?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }
        // Network errors are retried up to five more times, one second apart.
        var attemptsLeft = 5
        // The count runs 5 down to 0, giving six attempts; once it drops below zero the loop ends
        // with a plain NetworkError.
        while (attemptsLeft >= 0) {
            val result: ApiResult<List<RemoteShippingLabelResponse>?> = try {
                // Checked again on each attempt; this failure is not a network error, so it
                // returns at once instead of retrying.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    // The request body is a one-element list, so each call asks for the label of a
                    // single id.
                    val response = apiService().fetchPdfLabels(listOf(RemoteShippingLabelRequestBody(id)))
                    AppStatus.logResponse(response.code(), response.raw().toString())

                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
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
                }
            } catch (e: IOException) {
                ErrorLogger.logError(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // Must come before the general Exception catch so that coroutine cancellation
                // still propagates instead of being turned into a FailedToParse.
                throw e
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val error = (result as? ApiResult.Failure)?.error
            // Success, including a null body, returns at once, as does any failure whose error
            // isNetworkError does not flag.
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(retryDelay.toMillis())
            attemptsLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    @Serializable
    @SerialName("com.zendeno.tracking.common.print.PrintShippingLabelApiService.RemoteShippingLabelResponse")
    data class RemoteShippingLabelResponse(
        @SerialName("printout")
        val printOut: PrintOut?
    ) {
        @Serializable
        @SerialName("com.zendeno.tracking.common.print.PrintShippingLabelApiService.RemoteShippingLabelResponse.PrintOut")
        data class PrintOut(
            val data: String
        )
    }

    @Serializable
    @SerialName("com.zendeno.tracking.common.print.PrintShippingLabelApiService.RemoteShippingLabelRequestBody")
    data class RemoteShippingLabelRequestBody(
        val id: String,
        val labelType: String = "standard"
    )

    interface LabelApi {
        @POST("labels/ids/pdf")
        suspend fun fetchPdfLabels(@Body ids: List<RemoteShippingLabelRequestBody>): retrofit2.Response<List<RemoteShippingLabelResponse>>
    }
}
