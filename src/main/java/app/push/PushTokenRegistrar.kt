/*
 * Registers the device's push token with the parcels endpoint and retries on network failures. The
 * Retrofit service is created once in the background at construction. registerPushToken loops over
 * attemptRegistration, which builds the request from the stored token and device reference.
 * attemptRegistration maps every outcome, including thrown exceptions, to an ApiResult. Only
 * NetworkError results cause a retry; any other result is returned as is.
 */
package app.push

import app.dispatch.ApiResult
import app.preferences.OrderService
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import logging.ErrorLogger
import io.AppStatus
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import retrofit2.Retrofit
import app.config3.ConsentManager

class PushTokenRegistrar(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
    private val featureToggleRepository: ConsentManager,
    private val preferencesRepository: OrderService,
) {
    /**
     * The service is created on Dispatchers.Default in the application scope as soon as the
     * registrar is built, so later calls only wait for it.
     */
    private val registrationJob: Deferred<ParcelsApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(ParcelsApi::class.java)
    }

    private suspend fun awaitRegistration() = registrationJob.await()

    suspend fun registerPushToken(bluetoothState: BluetoothState): ApiResult<PushNotificationResponse?> {
        // A retired app returns before any attempt or delay.
        if (AppStatus.isRetired()) return AppStatus.retiredFailure()

        val retryInterval = Duration.ofSeconds(1)
        // The loop runs for count 5, 4, 3, 2, 1 and 0, giving up to six attempts with a one-second
        // pause after each network failure, including after the last one.
        var count = 5

        // Network failures are retried after a pause; once attempts run out a network error is returned
        while (count >= 0) {
            val result = attemptRegistration(bluetoothState)

            // Successes and non-network failures end the loop at once.
            val error = (result as? ApiResult.Failure<*>)?.error as ApiError?
            if (error == null || !error.isNetworkError) return result

            delay(retryInterval.toMillis())
            count--
        }

        // Reached only after six network failures in a row.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    private suspend fun attemptRegistration(bluetoothState: BluetoothState): ApiResult<PushNotificationResponse?> = try {
        // Retirement can start between retries. FailedToParse is not a network error, so it stops
        // the loop.
        if (AppStatus.isRetired()) {
            ApiResult.Failure(
                ApiError.FailedToParse(Error("App is retired and will not perform API calls")),
            )
        } else {
            // Both notifications carry the same events; the second one also names the
            // ReturnWithQRCode moment.
            val notifications =
                listOf(
                    GetParcelsPushBody.GetParcelsNotification(
                        events = bluetoothState.events,
                    ),
                    GetParcelsPushBody.GetParcelsNotification(
                        moments = NotificationMoment.ReturnWithQRCode.momentName,
                        events = bluetoothState.events,
                    ),
                )

            // Suspends until the background creation of the service has finished.
            val endpoint = awaitRegistration()
            val deviceId = preferencesRepository.reference
            val preferences = preferencesRepository.readData()
            // A missing token throws IllegalStateException. It is caught below as FailedToParse,
            // so it is not retried.
            val token = preferences.fcmToken ?: error("Firebase token is missing")
            val requestBody =
                GetParcelsPushBody(
                    notifications = notifications,
                    fcmToken = token,
                    vendorDeviceId = deviceId,
                )
            val response = endpoint.fetchParcels(requestBody)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                // A non-2xx status becomes an HttpError with the URL, status code, status text and
                // error body, and is not retried.
                ApiResult.Failure(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        httpStatusCode = response.code(),
                        httpStatusText = response.message(),
                        body = response.errorBody()?.string(),
                    ),
                )
            }
        }
    } catch (e: IOException) {
        // IOException maps to NetworkError, the only case that triggers a retry.
        ErrorLogger.log(e)
        ApiResult.Failure(ApiError.NetworkError)
    } catch (e: Exception) {
        // Any other exception, such as the missing token, becomes FailedToParse carrying the
        // exception.
        ErrorLogger.log(e)
        ApiResult.Failure(ApiError.FailedToParse(e))
    }
}
