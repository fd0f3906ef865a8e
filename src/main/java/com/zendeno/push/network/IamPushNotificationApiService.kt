/*
 * Sends the signed-in profile's push moments to the push backend and turns every outcome into an
 * Either of ApiError or the decoded response. The Retrofit API object is created once, off the
 * main thread, by an async job on the application scope, and each call awaits it.
 * registerGetparcelsPushNotifications wraps sendRegisterRequest in a retry loop that repeats only
 * network errors. sendRegisterRequest builds the body from the stored Firebase token and device
 * id, posts it, reports the status to the retirement check, and maps HTTP failures and thrown
 * exceptions to ApiError.
 */
package com.zendeno.push.network

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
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

/**
 * Registers the logged-in profile's ("getparcels") push moments with the IAM push backend. An empty
 * moment list clears the profile's subscriptions. Same retry rules as [PushNotificationApiService]
 * (renamed copy: app.push.PushTokenRegistrar).
 */
@Singleton
internal class IamPushNotificationApiService @Inject constructor(
    @ApplicationScope scope: CoroutineScope,
    @BelongsTo(QualifiedModule.IAM_PUSH_NOTIFICATION) retrofit: Retrofit,
    @Suppress("unused") private val featureToggleRepository: FeatureToggleRepository,
    private val preferencesRepository: PreferencesRepository,
) {
    /**
     * The job starts when the service is constructed, so Retrofit's create runs on
     * Dispatchers.Default. If the application scope is cancelled first, the await in api() throws.
     */
    private val apiDeferred = scope.async(Dispatchers.Default) {
        retrofit.create(PushNotificationApi::class.java)
    }

    private suspend fun api(): PushNotificationApi = apiDeferred.await()

    suspend fun registerGetparcelsPushNotifications(
        moments: List<String>,
    ): Either<ApiError, RemotePushNotificationResponse> {
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        val retryDelay = Duration.ofSeconds(1L)
        // Only network errors are retried: six attempts, one second apart
        var retriesLeft = 5
        // Starting at 5, the loop runs with retriesLeft at 5, 4, 3, 2, 1 and 0, which is at most
        // six requests. It waits one second after each network failure, including the last one. A
        // success or a non-network error returns at once.
        while (retriesLeft >= 0) {
            val result = sendRegisterRequest(moments)
            val error = (result as? Either.Error)?.value
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        // Reached only after six network failures in a row.
        return Either.Error(ApiError.NetworkError)
    }

    private suspend fun sendRegisterRequest(
        moments: List<String>,
    ): Either<ApiError, RemotePushNotificationResponse> = try {
        if (RetirementChecker.appIsRetired) {
            Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            // A missing FCM token makes error() throw IllegalStateException. The outer catch turns
            // that into FailedToParse, which is not a network error, so it is not retried.
            val body = RemoteGetparcelsPushBodyIam(
                notifications = listOf(
                    RemoteGetparcelsPushBodyIam.RemoteGetParcelsPushNotificationIam(moments = moments),
                ),
                firebaseToken = preferencesRepository.currentPreferences().fcmToken
                    ?: error("Firebase token is missing"),
                deviceId = preferencesRepository.deviceId(),
            )
            val response = api().handleGetparcelsPushNotifications(body).also {
                // Every response, successful or not, passes its status code and raw response text
                // to the retirement check before it is mapped.
                RetirementChecker.checkAndSetApiRetirement(it.code(), it.raw().toString())
            }
            if (response.isSuccessful) {
                // A successful response with an empty body becomes a default
                // RemotePushNotificationResponse, not an error.
                Either.Success(response.body() ?: RemotePushNotificationResponse())
            } else {
                Either.Error(
                    ApiError.HttpError(
                        response.raw().request.url.toString(),
                        response.code(),
                        response.message(),
                        response.errorBody()?.string(),
                    ),
                )
            }
        }
    } catch (e: IOException) {
        // IOException covers connection and timeout failures. Mapping it to NetworkError is what
        // lets the retry loop try again.
        Timber.e(e)
        Either.Error(ApiError.NetworkError)
    } catch (e: Exception) {
        Timber.e(e)
        Either.Error(ApiError.FailedToParse(e))
    }
}
