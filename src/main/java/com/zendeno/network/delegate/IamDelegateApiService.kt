/*
 * Calls HTTP endpoints for a person's access grants, primary phone number and OTP approval, and
 * turns each call into an Either of ApiError or the response body. The Retrofit proxy is built
 * once, in the background, in the application scope, and every public method awaits it before it
 * sends its request. Each method runs inside retryOnNetworkError, which makes no call while
 * RetirementChecker reports the app retired and repeats attempts that end in a network error.
 * Within an attempt, the response goes to RetirementChecker first, and is then mapped to Success
 * or HttpError, while a thrown exception becomes NetworkError or FailedToParse.
 */
package com.zendeno.network.delegate

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

/**
 * As a singleton it holds a single deferred proxy, so Retrofit.create runs once however many
 * callers inject it.
 */
@Singleton
class IamDelegateApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.IAM_DELEGATE) retrofit: Retrofit
) {

    /**
     * Retrofit builds the implementation from these annotations; each method returns Response so
     * that callers can read the status code and raw request instead of having errors thrown.
     */
    interface IamDelegateApi {
        /**
         * A leading slash makes Retrofit resolve the path against the host root of the base URL,
         * dropping any path segment the base URL has.
         */
        @DELETE("/persons/{userId}/has-access-to/{identity}")
        suspend fun revokeDelegate(
            @Path("userId") userId: String,
            @Path("identity") identity: String
        ): Response<Unit>

        @PATCH("/persons/{userId}/set-as-primary/{phoneNumber}")
        suspend fun upgradeDelegateToPrimaryPhoneNumber(
            @Path("userId") userId: String,
            @Path("phoneNumber") phoneNumber: String
        ): Response<Unit>

        @POST("/delegates/{id}/resend-otp")
        suspend fun resendOtp(
            @Path("id") delegateId: String,
            @Query("language") language: String
        ): Response<RemoteResendOtpResponse>

        /**
         * With no leading slash, this path is appended to the base URL's own path.
         */
        @GET("persons/{userId}/has-access-to")
        suspend fun getDelegates(
            @Path("userId") userId: String
        ): Response<RemoteGetDelegatesResponse>

        @POST("persons/{userId}/has-access-to/{identity}")
        suspend fun createDelegate(
            @Path("userId") userId: String,
            @Path("identity") identity: String,
            @Query("language") language: String,
            @Body body: RemoteCreateDelegateBody
        ): Response<RemoteCreateDelegateResponse>

        @PUT("/persons/{userId}/remove-phone-number")
        suspend fun removePrimaryPhoneNumber(
            @Path("userId") userId: String
        ): Response<Unit>

        @PUT("delegates/{id}/approve-by-otp")
        suspend fun validateOtp(
            @Path("id") id: String,
            @Body body: RemoteValidateOtpBody
        ): Response<Unit>
    }

    /**
     * Creating the proxy starts on Dispatchers.Default when the service is constructed, so the
     * work stays off the caller's thread; later awaits get the same finished instance.
     */
    private val apiDeferred: Deferred<IamDelegateApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create<IamDelegateApi>()
    }

    /**
     * Suspends only until the first creation finishes, then returns at once.
     */
    private suspend fun awaitApi() = apiDeferred.await()

    // Runs the request up to six times, waiting one second after each network error.
    private suspend inline fun <T> retryOnNetworkError(
        request: () -> Either<ApiError, T>
    ): Either<ApiError, T> {
        val retryDelay = Duration.ofSeconds(1L)
        // A retired app gets the standard retirement error before any attempt, so no request and
        // no delay happen.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // The counter runs from 5 down to 0, which gives six passes; once it reaches -1 a fresh
        // NetworkError is returned rather than the last attempt's result.
        var retriesLeft = 5
        while (retriesLeft >= 0) {
            // Checked again on each pass, so a retirement flag set between attempts stops any
            // further calls.
            val result: Either<ApiError, T> = if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                request()
            }
            // A Success result fails the cast and gives null, so it is returned at once, as is any
            // error that is not a network error.
            val error = (result as? Either.Error)?.value
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * The parameters come in as delegateName then userId, but the API call takes userId first, so
     * keep the named order when changing either.
     */
    suspend fun deleteDelegate(delegateName: String, userId: String): Either<ApiError, Unit?> = retryOnNetworkError {
        try {
            // awaitApi is callable inside the lambda only because retryOnNetworkError is inline,
            // which puts this block into a suspend function.
            val response = awaitApi().revokeDelegate(userId, delegateName)
            // Runs before the status check, so RetirementChecker also sees failed responses.
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            // isSuccessful means a 2xx code; body() is nullable, hence the Unit? result.
            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                // errorBody().string() reads the body stream, and if that read throws an
                // IOException, the catch below turns it into NetworkError, which may lead to a
                // retry.
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            // The IOException catch must stay before the general one, or dropped connections would
            // be reported as FailedToParse and never retried.
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            // Every other exception is logged and wrapped as FailedToParse, which ends the retry
            // loop unless isNetworkError treats it otherwise.
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }
    }

    suspend fun upgradeDelegateToPrimaryPhoneNumber(userId: String, phoneNumber: String): Either<ApiError, Unit?> = retryOnNetworkError {
        try {
            val response = awaitApi().upgradeDelegateToPrimaryPhoneNumber(userId, phoneNumber)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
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

    /**
     * The return type is inferred from the lambda, giving Either<ApiError,
     * RemoteResendOtpResponse?>.
     */
    suspend fun resendOtp(delegateId: String) = retryOnNetworkError {
        try {
            // Read on each attempt, as the default locale's language code, for example "en" under
            // an English locale.
            val language = Locale.getDefault().language
            val response = awaitApi().resendOtp(delegateId, language)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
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

    /**
     * Returns a null success value if a 2xx response has no body.
     */
    suspend fun getDelegates(
        userId: String
    ): Either<ApiError, RemoteGetDelegatesResponse?> = retryOnNetworkError {
        try {
            val response = awaitApi().getDelegates(userId)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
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

    /**
     * delegateName is sent as the identity path segment, and the flag goes in the JSON body.
     */
    suspend fun createDelegate(
        userId: String,
        delegateName: String,
        shouldSetToPrimaryPhone: Boolean
    ): Either<ApiError, RemoteCreateDelegateResponse?> = retryOnNetworkError {
        try {
            val language = Locale.getDefault().language
            // Built inside the try, so a failure while building it is reported as FailedToParse
            // rather than thrown.
            val requestBody = RemoteCreateDelegateBody(shouldSetToPrimaryPhone)
            val response = awaitApi().createDelegate(
                userId = userId,
                identity = delegateName,
                language = language,
                body = requestBody
            )
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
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

    /**
     * Its inferred result is Either<ApiError, Unit?>, the same shape as the explicitly typed
     * delete and upgrade calls.
     */
    suspend fun removePrimaryPhoneNumberOfUser(userId: String) = retryOnNetworkError {
        try {
            val response = awaitApi().removePrimaryPhoneNumber(userId)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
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

    /**
     * The arguments are reordered for the API: delegateId is the path id, and the body takes key
     * before pinCode.
     */
    suspend fun validateOtp(pinCode: String, delegateId: String, key: String) = retryOnNetworkError {
        try {
            val response = awaitApi().validateOtp(delegateId, RemoteValidateOtpBody(key, pinCode))
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string()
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
