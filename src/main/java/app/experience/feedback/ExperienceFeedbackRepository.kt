/*
 * Posts experience feedback to the survey endpoint and turns every outcome into an ApiResult
 * instead of throwing. The Retrofit service is created once in the background and awaited on each
 * call. A retired app skips the request, non-2xx responses become HttpError, I/O failures become
 * NetworkError and other exceptions become FailedToParse.
 */
package app.experience.feedback

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import io.AppStatus
import logging.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.IOException

class ExperienceFeedbackRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * Starts at construction on the IO dispatcher in the application scope; every call awaits this
     * one Deferred, so the service is built only once.
     */
    private val serviceDeferred = applicationScope.async(Dispatchers.IO) {
        retrofit.create<ExperienceFeedbackApi>()
    }

    suspend fun submitFeedback(request: SysaLor): ApiResult<Unit> =
        try {
            if (AppStatus.isRetired) {
                ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                serviceDeferred.await().postSurvey(request).let {
                    // Every response is logged, successful or not, before its status is checked.
                    AppStatus.logResponse(it.code(), it.raw().toString())
                    if (it.isSuccessful) {
                        ApiResult.Success(it.body())
                    } else {
                        ApiResult.Failure<Unit>(ApiError.HttpError(it.raw().request.url.toString(), it.code(), it.message(), it.errorBody()?.string()))
                    }
                }
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }

    internal interface ExperienceFeedbackApi {
        @POST("survey")
        suspend fun postSurvey(@Body request: SysaLor): Response<Unit>
    }
}
