/*
 * Sends a device's tracking push registration to the notifications API and retries while the
 * failure counts as a network error. The Retrofit service is built once in the background, and
 * each attempt awaits it. Each attempt rebuilds the request body from the given push data and the
 * current device id and FCM token read from preferences. Retired-app checks happen before the loop
 * and inside every attempt. The result of the last attempt is returned.
 */
package app.push

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import app.preferences.OrderService
import com.zendeno.push.network.RemoteTrackingPushBody
import app.dispatch.ApiResult
import retrofit2.Retrofit
import timber.log.Timber

/** Sends push-notification tracking requests to the notifications API. */
class PushTokenRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val preferencesRepository: OrderService,
) {
    /**
     * Started at construction on the IO dispatcher within the application scope, so creating the
     * service stays off the caller's thread and runs only once.
     */
    private val serviceDeferred: Deferred<NotificationsApi> =
        applicationScope.async(Dispatchers.IO) {
            retrofit.create(NotificationsApi::class.java)
        }

    private suspend fun awaitService(): NotificationsApi = serviceDeferred.await()

    /**
     * Returns Success with the response body, or Failure carrying HttpError, NetworkError or
     * FailedToParse.
     */
    suspend fun syncPushToken(
        notificationsRequest: TrackingPushRequest,
    ): ApiResult<*> {
        val interval = Duration.ofSeconds(1)
        // Retry budget: attempts run at counter values 5 down to 0, so there are at most six
        // attempts with a one-second pause after each network failure.
        var events = 5
        var result: ApiResult<*>

        // Returns the retired result without waiting for the service.
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }

        while (true) {
            // Reached only after a network failure: after the sixth failure the counter hits -1
            // and NetworkError is returned.
            if (events < 0) {
                return ApiResult.Failure(
                    ApiError.NetworkError
                )
            }
            result =
                try {
                    // Being retired becomes FailedToParse, which the retry check below does not
                    // count as a network error, so the loop stops here.
                    if (AppStatus.isRetired()) {
                        ApiResult.Failure(
                            ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                        )
                    } else {
                        val service = awaitService()
                        val notifications =
                            notificationsRequest.pushData.map { pn ->
                                RemoteTrackingPushBody.RemoteTrackingPushNotification(
                                    parcelId = pn.shipmentId.id,
                                    nickname = pn.nickname,
                                    moments = pn.moments,
                                )
                            }
                        val deviceId = preferencesRepository.reference
                        // A missing token throws here; the generic catch turns it into
                        // FailedToParse, so this is not retried.
                        val fcmToken = preferencesRepository.readData().fcmToken
                            ?: throw IllegalStateException("Firebase token is missing")

                        val requestBody =
                            RemoteTrackingPushBody(
                                notifications = notifications,
                                firebaseToken = fcmToken,
                                deviceId = deviceId,
                            )
                        val response = service.sendNotifications(requestBody)
                        AppStatus.logApiCall(
                            response.code(),
                            response.raw().toString(),
                        )
                        // A non-2xx status becomes HttpError with the URL, code, message and error
                        // body text.
                        if (response.isSuccessful) {
                            ApiResult.Success(response.body())
                        } else {
                            ApiResult.Failure(
                                ApiError.HttpError(
                                    response.raw().request.url.toString(),
                                    response.code(),
                                    response.message(),
                                    response.errorBody()?.string(),
                                )
                            )
                        }
                    }
                } catch (e: IOException) {
                    // IOException is mapped to NetworkError, which makes the attempt retryable.
                    Timber.e(e)
                    ApiResult.Failure(
                        ApiError.NetworkError
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    ApiResult.Failure(
                        ApiError.FailedToParse(e)
                    )
                }

            // Network errors are retried after a short pause; anything else is returned.
            val error = (result as? ApiResult.Failure)?.error
            // Only failures whose error reports isNetworkError trigger a pause and another
            // attempt; success and other failures leave the loop.
            if (error != null && error.isNetworkError) {
                delay(interval.toMillis())
                events--
            } else {
                break
            }
        }

        return result
    }
}
