package com.zendeno.collo.register

import android.content.Context
import androidx.core.content.edit
import com.zendeno.collo.api.ColloApi
import com.zendeno.collo.api.data.RegisterRequestBody
import com.zendeno.collo.api.toColloApiException
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import kotlinx.coroutines.yield
import java.util.Locale

/**
 * RegisterModel on the collo API. The accepted terms are this device's: the terms screen's
 * acceptance is kept in the app's collo preferences and sent with each registration as its licence
 * version.
 */
internal class ColloRegisterModel(
    context: Context,
    private val api: ColloApi,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) : RegisterModel {

    private val preferences = context.getSharedPreferences("collo", Context.MODE_PRIVATE)

    override suspend fun subscriptionExists(key: String): Boolean {
        val response = api.getSubscription(key)
        return when {
            response.isSuccessful -> true
            response.code() == 404 -> false
            else -> throw response.toColloApiException()
        }
    }

    override suspend fun areTermsAccepted(): Boolean {
        // Read after the main thread's current work: a screen that comes back from the terms
        // screen gets its result (acceptTerms) together with its restart, which asks this again.
        yield()
        return preferences.getInt(KEY_LICENSE_VERSION, 0) >= LICENSE_VERSION
    }

    override fun acceptTerms() = preferences.edit { putInt(KEY_LICENSE_VERSION, LICENSE_VERSION) }

    override suspend fun register(key: String) {
        val body = RegisterRequestBody(
            preferencesRepository.deviceId(),
            Locale.getDefault().language,
            commonPreferences.country.countryCode,
            preferences.getInt(KEY_LICENSE_VERSION, 0),
        )
        val response = api.register(key, body)
        if (!response.isSuccessful) throw response.toColloApiException()
    }

    private companion object {
        const val KEY_LICENSE_VERSION = "accepted_license_version"

        /** The collo terms the app shows (getparcels-terms-v2). */
        const val LICENSE_VERSION = 2
    }
}
