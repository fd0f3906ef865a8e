/*
 * Fetches the relocation service point for a shipment and wraps the outcome in an Either of
 * ApiError or the response body. The Retrofit interface is created once on a background dispatcher
 * in the application scope, and every call awaits that same instance. The retirement flag is
 * checked before and during attempts, and each response is reported to the retirement checker.
 * Network errors are retried after a one-second pause, up to six attempts, while successes, HTTP
 * errors and other exceptions return at once.
 */
package com.zendeno.sydatix.relocate.network

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.net.utils.retirement.RetirementChecker
import dagger.hilt.android.scopes.ActivityRetainedScoped
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import timber.log.Timber

@ActivityRetainedScoped
class ValidToServicePointApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @ValidToServicePointQualifier retrofit: Retrofit,
) {

    /**
     * Creation starts as soon as the service is built and runs in the application scope, so a call
     * only waits if creation has not finished yet.
     */
    private val apiDeferred: Deferred<ValidToServicePointApi> = applicationScope.async(Dispatchers.Default) {
        @Suppress("BlockingMethodInNonBlockingContext")
        retrofit.create(ValidToServicePointApi::class.java)
    }

    private suspend fun awaitApi(): ValidToServicePointApi = apiDeferred.await()

    suspend fun getRelocationServicePoint(shipmentId: String): Either<ApiError, RemoteValidToServicePointResponse> {
        // Checked again on each attempt, since the flag can change between attempts while the loop
        // is waiting.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }

        val retryDelay = Duration.ofSeconds(1)
        // One attempt plus five retries while the call fails with a network error
        repeat(6) {
            val result = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    val response = awaitApi().getRelocationServicePoint(shipmentId).apply {
                        // Every response, successful or not, goes through the retirement check
                        // before its status is examined.
                        RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
                    }

                    if (response.isSuccessful) {
                        // A successful response with a null body throws here and is caught below
                        // as FailedToParse.
                        Either.Success(response.body()!!)
                    } else {
                        val result = ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                        Either.Error(result)
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }

            // For example, two IOExceptions followed by a 500 return the HttpError after about two
            // seconds of delay.
            if (result is Either.Error && result.value?.isNetworkError == true) {
                delay(retryDelay.toMillis())
            } else {
                return result
            }
        }
        // Reached after six network failures, including a one-second wait after the last attempt.
        return Either.Error(ApiError.NetworkError)
    }
}
