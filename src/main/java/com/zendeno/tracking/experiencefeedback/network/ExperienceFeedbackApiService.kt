package com.zendeno.tracking.experiencefeedback.network

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

/**
 * Sends the delivery experience survey. The Retrofit instance is the one ExperienceFeedbackApiModule
 * builds for the survey environment.
 */
@Singleton
class ExperienceFeedbackApiService @Inject constructor(
    @ApplicationScope
    scope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * The Retrofit proxy is created once, off the main thread; every call awaits the same instance.
     */
    private val deferredApi: Deferred<ExperienceFeedbackApi> = scope.async(Dispatchers.Default) {
        retrofit.create(ExperienceFeedbackApi::class.java)
    }

    internal interface ExperienceFeedbackApi {
        @POST("survey")
        suspend fun postSurvey(@Body request: SurveyRequest): Response<Unit>
    }

    /**
     * One attempt, no retry: the survey is asked again later when it fails. A retired app never
     * reaches the network.
     */
    internal suspend fun postSurvey(request: SurveyRequest): Either<ApiError, Unit> {
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()

        return try {
            val response = deferredApi.await().postSurvey(request)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                Either.Success(Unit)
            } else {
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }
    }
}
