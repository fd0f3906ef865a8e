package com.zendeno.profile.userpreferences

import com.zendeno.api.GlobalApiState
import com.zendeno.net.utils.apikey.ApiKeyEnvironment
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Stage selection for the user preferences API (UserPreferencesApiService: preferences,
 * preferences/box_accessibility).
 */
@Module
@InstallIn(SingletonComponent::class)
object UserPreferencesApiModule {

    /**
     * Hosts of the user preferences API. Calls carry the IAM token; no API key is configured.
     */
    enum class UserPreferencesApiEnvironment(
        override val baseUrl: String,
        override val apiKey: String,
    ) : ApiKeyEnvironment {
        PROD("https://api2.parcels.example/rest/customer/v1/", ""),
        AT("https://atapi2.parcels.example/rest/customer/v1/", ""),
    }

    @Singleton
    @Provides
    fun provideUserPreferencesApiEnvironment(preferences: CommonPreferences): UserPreferencesApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> UserPreferencesApiEnvironment.PROD
            GlobalApiState.AT -> UserPreferencesApiEnvironment.AT
        }
}
