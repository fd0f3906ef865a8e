/*
 * Reads and updates the user's preferences through a Retrofit API and wraps each outcome in an
 * Either of ApiError or result. The Retrofit interface is built once in the background on the
 * application scope, and every call awaits it. Both public methods go through a loop that repeats
 * a call while it fails with a network error, then maps the successful body. callApi turns HTTP
 * responses and exceptions into errors and reports each response code to RetirementChecker. Once
 * the app is retired, no request is sent.
 */
package com.zendeno.profile.userpreferences

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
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
import kotlinx.coroutines.delay
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import timber.log.Timber

@Singleton
class UserPreferencesApiService @Inject constructor(
    @ApplicationScope
    applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.USER_PREFERENCES)
    retrofit: Retrofit,
) {

    /**
     * Creation starts on Dispatchers.Default as soon as the singleton is built. The first caller
     * suspends on await until it completes, and later awaits return the same instance.
     */
    private val apiDeferred: Deferred<UserPreferencesApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(UserPreferencesApi::class.java)
    }

    /**
     * The lazy delegate builds the suspend lambda only once, but each invocation still awaits
     * apiDeferred.
     */
    private val apiFactory: suspend () -> UserPreferencesApi by lazy {
        suspend { apiDeferred.await() }
    }

    suspend fun getRemoteUserPreferences(): Either<ApiError, List<RemoteUserPreference>> =
        getPreferencesUntilNoNetworkErrors(
            action = { api -> api.getUserPreferences() },
            mapper = { it.userPreferences },
        )

    /**
     * Sends the value's serializedName as the request body and returns the response's preference
     * list unmapped.
     */
    suspend fun putRemoteTalsaVikValue(talsaVik: UserPreference.TalsaVik.Value): Either<ApiError, RemoteUserPreferenceList> =
        getPreferencesUntilNoNetworkErrors(
            action = { api -> api.putTalsaVikValue(RemoteUserPreferenceRequest(talsaVik.serializedName)) },
            mapper = { it },
        )

    // Retries on network errors, waiting one second between attempts.
    private suspend fun <T : Any, M : Any> getPreferencesUntilNoNetworkErrors(
        action: suspend (UserPreferencesApi) -> Response<T>,
        mapper: (T) -> M,
    ): Either<ApiError, M> {
        val wait = Duration.ofSeconds(1)
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // 5 downTo 0 gives six attempts. A call that keeps failing with network errors waits one
        // second after each attempt, about six seconds in total, then falls through to
        // NetworkError. Any other error, or a success, returns at once.
        for (attempt in 5 downTo 0) {
            val result = callApi(action)
            if (result is Either.Error && result.value.isNetworkError) {
                delay(wait.toMillis())
                continue
            }
            // The error is rewrapped because result is typed with T while the return type uses M.
            return when (result) {
                is Either.Error -> Either.Error(result.value)
                is Either.Success -> Either.Success(mapper(result.value))
            }
        }
        return Either.Error(ApiError.NetworkError)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> callApi(
        action: suspend (UserPreferencesApi) -> Response<T>,
    ): Either<ApiError, T> =
        try {
            // Checked on each attempt, not only at loop entry, so a retirement flag set between
            // retries stops further requests.
            if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = action(apiFactory())
                // Every response, successful or not, is reported with its code and raw description
                // before its body is read.
                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    Either.Success(response.body() as T)
                } else {
                    Either.Error(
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
            // IOException is caught before Exception, so transport failures become NetworkError,
            // which the loop retries. Any other exception, such as a serialization failure,
            // becomes FailedToParse and is returned without retry.
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }

    /**
     * options falls back to an empty list when the JSON omits it.
     */
    @Serializable
    data class RemoteUserPreference(val name: String, val value: String, val options: List<String> = emptyList())

    /**
     * The JSON field preferences maps to userPreferences, which getRemoteUserPreferences extracts
     * as its result.
     */
    @Serializable
    data class RemoteUserPreferenceList(@SerialName("preferences") val userPreferences: List<RemoteUserPreference>)

    @Serializable
    data class RemoteUserPreferenceRequest(val value: String)

    interface UserPreferencesApi {

        @GET("preferences")
        suspend fun getUserPreferences(): Response<RemoteUserPreferenceList>

        @PUT("preferences/box_accessibility")
        suspend fun putTalsaVikValue(
            @Body request: RemoteUserPreferenceRequest,
        ): Response<RemoteUserPreferenceList>
    }

}
