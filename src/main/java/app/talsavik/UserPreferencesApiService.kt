/*
 * Reads the user's preference list and updates one preference through a Retrofit interface,
 * returning each outcome as an ApiResult. Both calls go through retryNetworkError with a
 * one-second duration and a count of 5, wrapping safeExecute. The Retrofit proxy is created once
 * in the background on the application scope, and every request suspends until it is ready.
 */
package app.talsavik

import app.dispatch.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Service for handling user preferences API operations
 */
class UserPreferencesApiService(
    applicationScope: CoroutineScope,
    retrofit : Retrofit
) {

    /**
     * Response body of both endpoints; the JSON key "preferences" is read into userPreferences.
     */
    @Serializable
    @SerialName("com.zendeno.profile.userpreferences.UserPreferencesApiService.RemoteUserPreferenceList")
    data class RemoteUserPreferenceList(
        @SerialName("preferences")
        val userPreferences : List<RemoteUserPreference>
    )

    /**
     * Because options has a default, an entry whose JSON lacks it still decodes, with an empty
     * list.
     */
    @Serializable
    @SerialName("com.zendeno.profile.userpreferences.UserPreferencesApiService.RemoteUserPreference")
    data class RemoteUserPreference(
        val name: String,
        val value: String,
        val options: List<String> = emptyList(),
    )

    // Request model for PUT operations
    @Serializable
    @SerialName("com.zendeno.profile.userpreferences.UserPreferencesApiService.RemoteUserPreferenceRequest")
    internal data class RemoteUserPreferenceRequest(
        val value: String
    )

    internal interface UserPreferencesApi {
        @GET("preferences")
        suspend fun getPreferences(): Response<RemoteUserPreferenceList>

        /**
         * The path is fixed, so this call can only change that one preference, and its body
         * carries just the new value.
         */
        @PUT("preferences/box_accessibility")
        suspend fun updateTalsaVik(@Body request: RemoteUserPreferenceRequest): Response<RemoteUserPreferenceList>
    }

    /**
     * async starts at construction, so the proxy is built off the caller's thread; every await
     * returns the same instance, or rethrows if create failed.
     */
    private val scope: Deferred<UserPreferencesApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create<UserPreferencesApi>()
    }
    // Suspending provider that waits for the Retrofit service to be created
    private val service by lazy { suspend { scope.await() } }

    suspend fun getPreferences() : ApiResult<List<RemoteUserPreference>> {
        // map turns the decoded wrapper into its list of entries.
        return retryNetworkError<RemoteUserPreferenceList>(Duration.ofSeconds(1L), 5) {
            safeExecute {
                service().getPreferences()
            }
        }.map {
            it.userPreferences
        }
    }

    /**
     * PUT box accessibility preference
     */
    suspend fun updatePreference(mode: TalsaVik.HeightMode): ApiResult<RemoteUserPreferenceList> {
        return retryNetworkError<RemoteUserPreferenceList>(Duration.ofSeconds(1L), 5) {
            safeExecute {
                // The mode's serializedName becomes the request value, and the returned list is
                // passed back without mapping.
                val remoteMode = RemoteUserPreferenceRequest(mode.serializedName)
                val response = service().updateTalsaVik(remoteMode)

                response
            }
        }

    }
}
