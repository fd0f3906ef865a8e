package com.zendeno.profile.userpreferences

import com.zendeno.common.either.Either
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Reads and writes the user's account preferences through [UserPreferencesApiService].
 */
@Singleton
class UserPreferencesRepository @Inject constructor(
    private val apiService: UserPreferencesApiService,
) {

    /**
     * The preferences this app knows; a failed call gives an empty list, and preferences with an
     * unknown name or value are left out.
     */
    suspend fun getUserPreferences(): List<UserPreference> =
        when (val result = apiService.getRemoteUserPreferences()) {
            is Either.Success -> result.value.mapNotNull { it.toUserPreference() }
            is Either.Error -> {
                Timber.w(result.value, "Failed to get user preferences")
                emptyList()
            }
        }

    /**
     * Stores the box accessibility value; true when the API accepted it.
     */
    suspend fun setTalsaVikValue(value: UserPreference.TalsaVik.Value): Boolean =
        when (val result = apiService.putRemoteTalsaVikValue(value)) {
            is Either.Success -> true
            is Either.Error -> {
                Timber.w(result.value, "Failed to set box accessibility preference")
                false
            }
        }

    private fun UserPreferencesApiService.RemoteUserPreference.toUserPreference(): UserPreference? =
        when (name) {
            UserPreference.TalsaVik.NAME ->
                UserPreference.TalsaVik.Value.fromSerializedName(value)?.let { UserPreference.TalsaVik(it) }
            else -> null
        }
}
