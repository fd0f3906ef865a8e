/*
 * Keeps the app's shared settings in two injected SharedPreferences stores, one marked as backed
 * up and one as device-only. Most flags are delegated properties from preference helpers. The
 * remaining properties turn stored ints and strings into enums, maps, lists and locales, and fall
 * back to detected or default values when nothing usable is stored. Country resolves from the
 * stored name, then the SIM country code, then the default locale's country, then
 * ZendeNoCountry.default. The methods ending in Sync, and setForceFaqEnvironment, write with
 * commit, so the value is on disk before they return.
 */
package com.zendeno.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager

import com.melsanor.apputils.common.util.localeToString
import com.melsanor.apputils.common.util.parseLocale
import com.melsanor.apputils.common.util.boolean
import com.melsanor.apputils.common.util.getString
import com.melsanor.apputils.common.util.int
import com.melsanor.apputils.common.util.long
import com.melsanor.apputils.common.util.putBoolean
import com.melsanor.apputils.common.util.putInt
import com.melsanor.apputils.common.util.putString
import com.zendeno.api.GlobalApiState
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.FaqBackend

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

/**
 * A singleton, so the cached redesign flag and both lazy flows exist once per Hilt component.
 */
@Singleton
class CommonPreferencesImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @PreferenceType(Type.BACKED_UP) private val backedUpPreferences: SharedPreferences,
    @PreferenceType(Type.DEVICE) private val devicePreferences: SharedPreferences,
) : CommonPreferences {

    /**
     * Kept in device preferences with a default of true, so it reads true until something writes
     * false.
     */
    override var isProfilePushSettingsDirty by devicePreferences.boolean(key = KEY_PROFILE_PUSH_SETTINGS_DIRTY, defaultValue = true)
    override var shouldShowUnintentionalLogoutOnStartup by backedUpPreferences.boolean(key = KEY_DEV_PROFILE_SHOW_UNINTENTIONAL_LOGOUT, defaultValue = false)
    override var hasNewOutgoingItem by backedUpPreferences.boolean(key = KEY_HAS_NEW_OUTGOING_TRACKING, defaultValue = false)
    override var seenRetirementMessageSequenceNumber by backedUpPreferences.int(key = KEY_APP_MESSAGE_PREVIOUS_SEQUENCE_NUMBER, defaultValue = 0)
    override var devModeEnabled by backedUpPreferences.boolean(key = KEY_DEV_MODE, defaultValue = false)
    override var hasSeenCountryPicker by backedUpPreferences.boolean(key = KEY_HAS_SEEN_COUNTRY_PICKER, defaultValue = false)
    /**
     * -1 means no sync time has ever been stored.
     */
    override var lastSyncTime: Long by backedUpPreferences.long(key = KEY_LAST_SYNC, defaultValue = -1L)
    override var isNewFlexFeatureEnabled by backedUpPreferences.boolean(key = KEY_FLEX_NEW_FEATURE, defaultValue = false)
    override var hasShownNaerboksOnboarding by backedUpPreferences.boolean(key = KEY_HAS_SHOWN_NAERBOKS_ONBOARDING, defaultValue = false)
    override var hasShownMyBoxOnboarding by backedUpPreferences.boolean(key = KEY_HAS_SHOWN_MY_BOX_ONBOARDING, defaultValue = false)
    override var hasShownLahiboksiOnboarding by backedUpPreferences.boolean(key = KEY_HAS_SHOWN_LAHIBOKSI_ONBOARDING, defaultValue = false)
    override var hasShownCleveronDkOnboarding by backedUpPreferences.boolean(key = KEY_HAS_SHOWN_CLEVERON_DK_ONBOARDING, defaultValue = false)
    override var hasShownCleveronSeOnboarding by backedUpPreferences.boolean(key = KEY_HAS_SHOWN_CLEVERON_SE_ONBOARDING, defaultValue = false)
    override var hasShownBigBoxOnboarding by backedUpPreferences.boolean(key = KEY_HAS_SHOWN_BIG_BOX_ONBOARDING, defaultValue = false)
    /**
     * Unlike the other onboarding flags, this one lives in device preferences.
     */
    override var hasShownProfileOnboarding by devicePreferences.boolean(key = KEY_HAS_SHOWN_PROFILE_ONBOARDING, defaultValue = false)
    override var hasShownDorvelixPrompt by backedUpPreferences.boolean(key = KEY_DORVELIX_PROMPT, defaultValue = false)
    override var appearanceMode: AppearanceMode
        get() = when (backedUpPreferences.getInt(KEY_APPEARANCE_MODE, 1)) {
            2 -> AppearanceMode.LightMode
            3 -> AppearanceMode.DarkMode
            else -> AppearanceMode.DeviceSetting
        }
        set(value) {
            // These codes must match the getter's mapping, or a saved mode reads back as a
            // different one.
            backedUpPreferences.putInt(
                KEY_APPEARANCE_MODE,
                when (value) {
                    AppearanceMode.DeviceSetting -> 1
                    AppearanceMode.LightMode -> 2
                    AppearanceMode.DarkMode -> 3
                }
            )
        }

    /**
     * Lazy, so one flow is built per instance. The lambda reads through the appearanceMode getter,
     * so its values use the same int mapping.
     */
    override val appearanceModeFlow: Flow<AppearanceMode> by lazy {
        backedUpPreferences.asFlow(KEY_APPEARANCE_MODE) { appearanceMode }
    }

    // The stored value is read once and cached; writes only take effect on the next read after a restart.
    override var appRedesignEnabled: Boolean
        get() = cachedAppRedesignEnabled ?: devicePreferences
            .getBoolean(KEY_APP_REDESIGN_ENABLED, false)
            .also { cachedAppRedesignEnabled = it }
        set(value) {
            devicePreferences.putBoolean(KEY_APP_REDESIGN_ENABLED, value)
        }

    /**
     * Null until the first getter call fills it; the setter never touches it.
     */
    private var cachedAppRedesignEnabled: Boolean? = null

    /**
     * Depends only on SIM and locale detection, not on any stored country.
     */
    override val canMakeQualifiedCountryGuess: Boolean
        get() = detectCountry() != null

    override var country: ZendeNoCountry
        get() {
            // Only these three lowercase names are recognised. Any other stored string falls
            // through to detection, just as if nothing were stored.
            return backedUpPreferences.getString(KEY_COUNTRY_SETTING)
                ?.let { country ->
                    when (country) {
                        "sweden" -> ZendeNoCountry.Sweden
                        "finland" -> ZendeNoCountry.Finland
                        "denmark" -> ZendeNoCountry.Denmark
                        else -> null
                    }
                }
                ?: detectCountry()
                ?: ZendeNoCountry.default
        }
        set(value) {
            backedUpPreferences.putString(KEY_COUNTRY_SETTING, value.countryName())
        }

    /**
     * Stored as comma-joined "key->value" pairs; {"a" to "b", "c" to "d"} is saved as "a->b,c->d".
     * An empty map passes null to putString instead of an empty string.
     */
    override var deletedTrackingItems: Map<String, String>
        get() = createMapFromSeparatedString(backedUpPreferences.getString(KEY_DELETED_TRACKING_ITEMS), "->")
        set(value) {
            backedUpPreferences.putString(
                KEY_DELETED_TRACKING_ITEMS,
                value.takeIf { it.isNotEmpty() }
                    ?.entries
                    ?.joinToString(",") { (key, itemValue) -> "$key->$itemValue" }
            )
        }

    /**
     * Returns the raw stored string with no mapping or fallback. initCountry uses it to tell
     * whether a country was ever stored.
     */
    override val persistedCountryName: String?
        get() = backedUpPreferences.getString(KEY_COUNTRY_SETTING)

    override val faqBackend: FaqBackend
        get() {
            // Defaults to 0 when unset. If 0 matches no backend's persistedId, the choice falls to
            // the api state check below.
            val persistedFaqEnvId = backedUpPreferences.getInt(KEY_FAQ_ENVIRONMENT, 0)
            return when {
                persistedFaqEnvId == FaqBackend.Prod.persistedId() -> FaqBackend.Prod
                persistedFaqEnvId == FaqBackend.DevSandbox.persistedId() -> FaqBackend.DevSandbox
                persistedFaqEnvId == FaqBackend.BusinessSandbox.persistedId() -> FaqBackend.BusinessSandbox
                // Reached only when no forced environment matched; the AT api state then selects
                // BusinessSandbox.
                globalApiState == GlobalApiState.AT -> FaqBackend.BusinessSandbox
                else -> FaqBackend.Prod
            }
        }

    override val globalApiState: GlobalApiState
        get() {
            // The stored api state is honoured only while the dev mode flag is true. With dev mode
            // off, or no stored name, the result is the "prod" state.
            val apiStateName = devicePreferences.getString(KEY_APISTATE)
            // Reads the same key that backs devModeEnabled.
            return when (backedUpPreferences.getBoolean(KEY_DEV_MODE, false)) {
                true -> apiStateName?.let { globalApiStateFromName(it) } ?: globalApiStateFromName("prod")
                false -> globalApiStateFromName("prod")
            }
        }

    override var locale: Locale?
        get() = parseLocale(backedUpPreferences.getString(KEY_OVERRIDE_LOCALE))
        set(value) {
            backedUpPreferences.putString(KEY_OVERRIDE_LOCALE, localeToString(value))
        }

    override val localeFlow: Flow<Locale?> by lazy {
        backedUpPreferences.asFlow(KEY_OVERRIDE_LOCALE) { locale }
    }

    override var newSubscriptionShipments: List<String>
        get() {
            // Both a missing value and "" give an empty list. This keeps round-trips exact,
            // because the setter writes "" for an empty list and "" split on "," would otherwise
            // give [""].
            return backedUpPreferences.getString(KEY_SUBSCRIPTION_SHIPMENTS)?.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
        }
        set(value) {
            backedUpPreferences.putString(KEY_SUBSCRIPTION_SHIPMENTS, value.joinToString(","))
        }

    /**
     * Persists the detected country only when none is stored yet, so a user's choice is never
     * overwritten. If detection fails, nothing is written and the getter falls back to the default
     * on each read.
     */
    override fun initCountry() {
        val country = detectCountry() ?: return

        if (persistedCountryName == null) {
            this.country = country
        }
    }

    /**
     * commit writes synchronously, unlike apply; the lint warning about that is suppressed on
     * purpose.
     */
    @SuppressLint("ApplySharedPref")
    override fun setCountrySync(country: ZendeNoCountry) {
        backedUpPreferences.edit().putString(KEY_COUNTRY_SETTING, country.countryName()).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun setDevGlobalApiStateSync(state: GlobalApiState) {
        devicePreferences.edit().putString(KEY_APISTATE, state.persistedName).commit()
    }

    /**
     * Writes the id that the faqBackend getter compares against persistedId.
     */
    @SuppressLint("ApplySharedPref")
    override fun setForceFaqEnvironment(backend: FaqBackend) {
        backedUpPreferences.edit().putInt(KEY_FAQ_ENVIRONMENT, backend.persistedId()).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun setHasSeenCountryPickerSync() {
        backedUpPreferences.edit().putBoolean(KEY_HAS_SEEN_COUNTRY_PICKER, true).commit()
    }

    /**
     * SIM country takes priority. If the SIM code is missing or fromCountryCode yields null for
     * it, the device's default locale country is tried instead.
     */
    private fun detectCountry(): ZendeNoCountry? {
        return readSimCountryIso()?.let(ZendeNoCountry::fromCountryCode)
            ?: ZendeNoCountry.fromCountryCode(Locale.getDefault().country)
    }

    private fun readSimCountryIso(): String? {
        // Uses the application context, so the service is not tied to any activity.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simCountryIso
    }

    /**
     * Read directly on each call with a default of false; no delegate or cache is used.
     */
    override fun isGeofenceThrottlingDisabled(): Boolean =
        devicePreferences.getBoolean(KEY_DEV_GEOFENCE_THROTTLING_DISABLED, false)

    /**
     * These strings are the actual keys on disk. Changing one leaves values saved under the old
     * key unreadable, so stored settings reset to their defaults.
     */
    companion object {
        private const val KEY_DEV_GEOFENCE_THROTTLING_DISABLED = "dev_geofence_throttling_disabled"
        private const val KEY_PROFILE_PUSH_SETTINGS_DIRTY = "profile_push_settings_dirty"
        private const val KEY_HAS_SEEN_COUNTRY_PICKER = "has_seen_country_picker"
        private const val KEY_LAST_SYNC = "last_sync"
        private const val KEY_APISTATE = "apistate"
        private const val KEY_FLEX_NEW_FEATURE = "flex_new_feature"
        private const val KEY_DORVELIX_PROMPT = "has_shown_dorvelix_prompt"
        private const val KEY_APPEARANCE_MODE = "appearance_mode"

        private const val KEY_APP_MESSAGE_PREVIOUS_SEQUENCE_NUMBER = "app_message_previous_sequence_number"

        // Shared by devModeEnabled and globalApiState; turning dev mode off hides the stored api
        // state without deleting it.
        private const val KEY_DEV_MODE = "dev_mode"
        private const val KEY_COUNTRY_SETTING = "country_setting"
        private const val KEY_OVERRIDE_LOCALE = "override_locale"
        private const val KEY_FAQ_ENVIRONMENT = "faq_environment"

        private const val KEY_DEV_PROFILE_SHOW_UNINTENTIONAL_LOGOUT = "dev_profile_show_unintentional_logout"

        // The key text differs from the constant's name, and it must stay as written to keep
        // reading existing values.
        private const val KEY_HAS_SHOWN_NAERBOKS_ONBOARDING = "has_shown_swip_box_onboarding"
        private const val KEY_HAS_SHOWN_MY_BOX_ONBOARDING = "has_shown_my_box_onboarding"
        private const val KEY_HAS_SHOWN_LAHIBOKSI_ONBOARDING = "has_shown_lahiboksi_onboarding"
        private const val KEY_HAS_SHOWN_CLEVERON_SE_ONBOARDING = "has_shown_cleveron_se_onboarding"
        private const val KEY_HAS_SHOWN_CLEVERON_DK_ONBOARDING = "has_shown_cleveron_dk_onboarding"
        private const val KEY_HAS_SHOWN_BIG_BOX_ONBOARDING = "has_shown_bigbox_onboarding"

        private const val KEY_HAS_SHOWN_PROFILE_ONBOARDING = "has_shown_profile_onboarding"
        private const val KEY_HAS_NEW_OUTGOING_TRACKING = "has_new_outgoing_tracking"

        private const val KEY_DELETED_TRACKING_ITEMS = "deleted_items"
        private const val KEY_SUBSCRIPTION_SHIPMENTS = "new_subscription_shipments"

        // Read only once per process because of the cache in appRedesignEnabled.
        private const val KEY_APP_REDESIGN_ENABLED = "app_redesign_enabled"
    }
}
