package com.zendeno.collo.register

import android.content.Context
import androidx.core.content.edit
import com.zendeno.collo.api.ColloApi
import com.zendeno.collo.api.data.RegisterRequestBody
import com.zendeno.collo.api.data.UnregisterRequestBody
import com.zendeno.collo.api.data.ValidateRequestBody
import com.zendeno.collo.api.toColloApiException
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import kotlinx.coroutines.yield
import org.json.JSONObject
import subscriptions.Subscription
import validation.ValidateModel
import java.util.Locale

/**
 * RegisterModel and ValidateModel on the collo API. The accepted terms are this device's: the terms
 * screen's acceptance is kept in the app's collo preferences and sent with each registration as its
 * licence version. The keys this device registered are kept there too (the subscriptions list).
 */
internal class ColloRegisterModel(
    context: Context,
    private val api: ColloApi,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) : ValidateModel {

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
        preferences.edit { putStringSet(KEY_KEYS, subscriptionKeys() + key) }
    }

    override suspend fun validate(key: String, code: String) {
        val response = api.validate(key, ValidateRequestBody(preferencesRepository.deviceId(), code))
        if (!response.isSuccessful) throw response.toColloApiException()
    }

    override suspend fun unregister(key: String) {
        val body = UnregisterRequestBody(preferencesRepository.deviceId(), Locale.getDefault().language, commonPreferences.country.countryCode)
        val response = api.unregister(key, body)
        // a key the service no longer has for this device is gone as well
        if (!response.isSuccessful && response.code() != 404) throw response.toColloApiException()
        preferences.edit { putStringSet(KEY_KEYS, subscriptionKeys() - key) }
    }

    /** The keys registered on this device, in their order. */
    fun subscriptionKeys(): Set<String> = preferences.getStringSet(KEY_KEYS, null).orEmpty().sorted().toSet()

    /** The key's subscription as the service has it, null when it has none. */
    suspend fun subscription(key: String): Subscription? {
        val response = api.getSubscription(key)
        if (response.code() == 404) return null
        if (!response.isSuccessful) throw response.toColloApiException()
        return Subscription(key, JSONObject(response.body()!!.string()).optString("status") == "ACTIVE")
    }

    private companion object {
        const val KEY_LICENSE_VERSION = "accepted_license_version"
        const val KEY_KEYS = "subscription_keys"

        /** The collo terms the app shows (getparcels-terms-v2). */
        const val LICENSE_VERSION = 2
    }
}
