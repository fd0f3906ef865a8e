/*
 * Registers tracking push notifications with the push backend through a Retrofit API that is built
 * once in the background and awaited before each call. The public method stops early when the app
 * is retired. Otherwise it calls a private helper in a loop. The helper builds the request body
 * from the tracking data, the stored device id and the Firebase token, and turns the HTTP outcome
 * into an Either. Only network errors lead to another attempt after a one-second pause.
 */
package com.zendeno.push.network

import app.push.TrackingPushRequest
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import timber.log.Timber

@Singleton
internal class PushNotificationApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.PUSH_NOTIFICATION) retrofit: Retrofit,
    private val preferencesRepository: PreferencesRepository
) {
    /**
     * The proxy is created on Dispatchers.Default when the singleton is constructed, and api()
     * suspends until it is ready.
     */
    private val apiDeferred = applicationScope.async(Dispatchers.Default) {
        retrofit.create(PushNotificationApi::class.java)
    }

    private suspend fun api(): PushNotificationApi = apiDeferred.await()

    suspend fun registerTrackingPushNotifications(
        request: TrackingPushRequest,
    ): Either<ApiError, RemotePushNotificationResponse> {
        val retryDelay = Duration.ofSeconds(1L)
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Retries only on network errors, waiting between attempts
        var retriesLeft = 5
        // The loop sends six times at most: retriesLeft goes 5, 4, 3, 2, 1, 0. After the sixth
        // network error it pauses again, drops to -1 and returns NetworkError.
        while (true) {
            if (retriesLeft < 0) {
                return Either.Error(ApiError.NetworkError)
            }
            val result = sendRegisterRequest(request)
            // A success gives null here, so it is returned at once, just like a non-network error.
            val error = (result as? Either.Error)?.value
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(retryDelay.toMillis())
            retriesLeft--
        }
    }

    private suspend fun sendRegisterRequest(
        request: TrackingPushRequest,
    ): Either<ApiError, RemotePushNotificationResponse> = try {
        // This check runs again on every attempt, not only before the loop.
        if (RetirementChecker.appIsRetired) {
            Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            val api = api()
            val remoteNotifications = request.pushData.map { tpd ->
                RemoteTrackingPushBody.RemoteTrackingPushNotification(
                    parcelId = tpd.shipmentId.id,
                    nickname = tpd.nickname,
                    moments = tpd.moments,
                )
            }

            val installationId = preferencesRepository.deviceId()
            // A missing FCM token throws IllegalStateException, which the generic catch turns into
            // FailedToParse, so that case is not retried.
            val registerRequest = RemoteTrackingPushBody(
                notifications = remoteNotifications,
                firebaseToken = preferencesRepository.currentPreferences().fcmToken
                    ?: error("Firebase token is missing"),
                deviceId = installationId
            )

            val response = api.handleTrackingPushNotifications(registerRequest).also {
                // The status code and raw response text reach RetirementChecker before success is
                // checked.
                RetirementChecker.checkAndSetApiRetirement(it.code(), it.raw().toString())
            }
            if (response.isSuccessful) {
                Either.Success(response.body() as RemotePushNotificationResponse)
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
        }
    } catch (e: IOException) {
        // An IOException maps to NetworkError, so the caller's loop tries again.
        Timber.e(e)
        Either.Error(ApiError.NetworkError)
    } catch (e: Exception) {
        // Any other exception, including a null body failing the cast, ends the retries as
        // FailedToParse.
        Timber.e(e)
        Either.Error(ApiError.FailedToParse(e))
    }
}
