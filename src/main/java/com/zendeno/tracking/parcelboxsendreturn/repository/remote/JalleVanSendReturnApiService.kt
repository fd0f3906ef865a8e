/*
 * Wraps a Retrofit return-booking API in suspend calls that turn each response or caught exception
 * into a typed result instead of throwing. The Retrofit interface is built once in the background
 * on the application scope, and every call awaits it before sending a request. Delivery options
 * map to Either, a booking maps to BookingResult, and status checks map to BookingStatusResult and
 * are polled with a fixed pause. The delivery-option and status calls read the shared
 * RetirementChecker flag first, and feed response codes back into it.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.RemoteBookingRequest
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import timber.log.Timber

class JalleVanSendReturnApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.OBLETIA) retrofit: Retrofit
) {
    /**
     * Started at once on the Default dispatcher so the proxy is not built on the caller's thread;
     * every call awaits this same instance.
     */
    private val api = applicationScope.async(Dispatchers.Default) {
        retrofit.create(JalleVanReturnApi::class.java)
    }

    private suspend fun awaitApi(): JalleVanReturnApi = api.await()

    internal suspend fun deliveryOptions(
        request: RemoteDeliveryOptionsRequest
    ): Either<ApiError, RemoteDeliveryOptionsResponse> {
        return try {
            if (RetirementChecker.appIsRetired.not()) {
                val response =
                    awaitApi().deliveryOptions(request).also {
                        // The code is reported for every response, before success is checked, so a
                        // retirement signal is recorded even on a 2xx answer.
                        RetirementChecker.checkAndSetApiRetirement(it.code(), it.raw().toString())
                    }
                if (response.isSuccessful) {
                    // A missing body throws here and is caught below as FailedToParse.
                    Either.Success(response.body()!!)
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
            } else {
                // While retired, no request is sent at all.
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }
        } catch (throwable: IOException) {
            Timber.e(throwable)
            Either.Error(ApiError.NetworkError)
        } catch (throwable: Exception) {
            // IOException is caught first as the network case; anything else, such as the null
            // body above, becomes FailedToParse.
            Timber.e(throwable)
            Either.Error(ApiError.FailedToParse(throwable))
        }
    }

    internal suspend fun performBooking(request: RemoteBookingRequest): BookingResult {
        return try {
            val response = awaitApi().booking(request)
            // Only 200 counts as booked; 202 and any other 2xx, for example 204, mean the booking
            // is still pending, and non-2xx codes become an HTTP error.
            when {
                response.code() == 200 -> BookingResult.Success
                response.code() == 202 -> BookingResult.Waiting
                response.isSuccessful -> BookingResult.Waiting
                else -> BookingResult.Error(response.toHttpError())
            }
        } catch (throwable: IOException) {
            Timber.e(throwable)
            BookingResult.Error(ApiError.NetworkError)
        } catch (throwable: Exception) {
            throwable.log("Failed to parse BookingResult")
            BookingResult.Error(ApiError.FailedToParse(throwable))
        }
    }

    internal suspend fun checkBookingStatus(itemId: String): BookingStatusResult {
        val waitDuration = Duration.ofSeconds(3L)
        // The loop runs from 5 down to 0, so there are 6 attempts, each followed by a 3-second
        // pause unless it succeeds, which is about 18 seconds of waiting before giving up.
        val maxRetries = 5

        // Polls the status, waiting after every error or pending answer, until a result arrives or the attempts run out.
        for (i in maxRetries downTo 0) {
            val result = when {
                RetirementChecker.appIsRetired -> {
                    BookingStatusResult.Error(RetirementChecker.retirementStandardError().value)
                }

                else -> {
                    try {
                        val response = awaitApi().checkBookingStatusforItem(itemId)
                        when {
                            response.code() == 200 -> BookingStatusResult.Success(response)
                            response.code() == 202 -> BookingStatusResult.Waiting
                            response.isSuccessful -> BookingStatusResult.Waiting
                            else -> {
                                // Only non-2xx status answers are reported to the retirement check
                                // here.
                                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                                BookingStatusResult.Error(response.toHttpError())
                            }
                        }
                    } catch (throwable: IOException) {
                        Timber.e(throwable)
                        BookingStatusResult.Error(ApiError.NetworkError)
                    } catch (throwable: Exception) {
                        throwable.log("Failed to parse BookingStatusResult")
                        BookingStatusResult.Error(ApiError.FailedToParse(throwable))
                    }
                }
            }
            when (result) {
                is BookingStatusResult.Error, BookingStatusResult.Waiting -> {
                    delay(waitDuration.toMillis())
                }

                else -> {
                    // Only a Success result leaves the loop early; network errors are retried like
                    // any other error.
                    return result
                }
            }
        }
        // Reached after the pause that follows the sixth attempt, and it returns NetworkError
        // whatever the last error was.
        return BookingStatusResult.Error(ApiError.NetworkError)
    }
}
