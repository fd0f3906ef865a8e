package com.zendeno.sybetra.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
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
import retrofit2.http.GET
import timber.log.Timber

/**
 * Fetches the recipient instructions (SybeTra) through the IAM-authenticated client.
 */
@Singleton
class IamSybeTraApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.IAM_RECIPIENT_INSTRUCTIONS) retrofit: Retrofit,
) {
    /**
     * The Retrofit proxy is built once on the IO dispatcher in the application scope; every call
     * awaits the same instance.
     */
    private val apiDeferred: Deferred<IamSybeTraApi> = applicationScope.async(Dispatchers.IO) {
        retrofit.create(IamSybeTraApi::class.java)
    }

    internal interface IamSybeTraApi {
        @GET("instructions")
        suspend fun getInstructions(): Response<InstructionsResponse>
    }

    /**
     * A successful response may still have a null body, which is why the value is nullable.
     */
    internal suspend fun getInstructions(): Either<ApiError, InstructionsResponse?> {
        return try {
            // A retired app makes no request; FailedToParse keeps callers from retrying.
            if (RetirementChecker.appIsRetired) {
                return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }
            val response = apiDeferred.await().getInstructions()
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string(),
                    )
                )
            }
        } catch (networkError: IOException) {
            Timber.e(networkError)
            Either.Error(ApiError.NetworkError)
        } catch (error: Exception) {
            Timber.e(error)
            Either.Error(ApiError.FailedToParse(error))
        }
    }
}
