/*
 * Implements SettingsStore on top of two SharedPreferences, preferences and devicePreferences,
 * mostly through private delegated properties declared near the end of the class. The country
 * comes from the stored country string, then the SIM country, then the default locale's country,
 * then SupportedCountry.getDefault(). The API stage and cart environment are linked: getCart falls
 * back on getPaymentMethod, which honours the stored stage only while the dev_mode flag is set.
 * Many interface methods map onto flags with unrelated names, and a getter and its matching setter
 * may use different keys, so check the key behind each method before changing one.
 */
package app.settings3

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import app.delivery3.Cart
import app.support.LocaleUtils
import app.support.getStringOrNull
import app.support.preference
import app.support.putInt
import app.support.putString
import app.config4.ApiStage
import app.core.SupportedCountry
import java.util.Locale
import kotlinx.coroutines.flow.Flow

class SettingsStore2(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val devicePreferences: SharedPreferences,
) : SettingsStore {

    /**
     * Saves the detected country only when a country is detected and no country string is stored
     * yet. getAccessToken reads the same COUNTRY_SETTING key, so an explicit user choice is never
     * overwritten here.
     */
    override fun clearCache() {
        detectCountry()?.let { country ->
            if (getAccessToken() == null) {
                persistCountry(country)
            }
        }
    }

    override fun getUserProfile(): SupportedCountry {
        val savedCountrySetting = preferences.getStringOrNull(Keys.COUNTRY_SETTING)

        // Any unknown or missing string maps to null, so for example a stored "norway" falls
        // through to detection.
        val savedCountry = when (savedCountrySetting) {
            "sweden" -> SupportedCountry.Sweden
            "denmark" -> SupportedCountry.Denmark
            "finland" -> SupportedCountry.Finland
            else -> null
        }

        return savedCountry ?: detectCountry() ?: SupportedCountry.getDefault()
    }

    override fun setUserProfile(country: SupportedCountry) {
        // Uses commit, so the write completes before this returns.
        preferences.edit().putString(Keys.COUNTRY_SETTING, country.codeValue()).commit()
    }

    override fun getPreferences(): Map<String, String> {
        // Reads entries in the "key->value,key->value" form that setPreferences writes.
        return parseDeletedItems(
            preferences.getStringOrNull(Keys.DELETED_ITEMS),
            separator = "->",
        )
    }

    /**
     * An empty map is stored as null rather than an empty string. A round trip through
     * getPreferences only holds when keys and values contain neither "," nor "->".
     */
    override fun setPreferences(value: Map<String, String>) {
        preferences.putString(
            Keys.DELETED_ITEMS,
            value.ifEmpty { null }?.entries?.joinToString(",") { "${it.key}->${it.value}" },
        )
    }

    override fun setLastSyncTime(time: Long) {
        lastSyncTime = time
    }

    /**
     * The -1 default means no sync time has been set.
     */
    override fun getLastSyncTime(): Long {
        return lastSyncTime
    }

    /**
     * Reads the same onboarding flag that setFirstLaunch writes.
     */
    override fun isSessionActive(): Boolean {
        return hasShownLahiboksiOnboarding
    }

    override fun setFirstLaunch(value: Boolean) {
        hasShownLahiboksiOnboarding = value
    }

    override fun clearSession() {
        // Sets the flag that hasSeenCountryPicker reads, synchronously through commit.
        preferences.edit().putBoolean(Keys.HAS_SEEN_COUNTRY_PICKER, true).commit()
    }

    override fun setThemeMode(value: ThemeMode) {
        // Codes 1 to 3 must match getThemeMode. An unset key reads as 1 and any unknown code reads
        // as DeviceSetting.
        preferences.putInt(
            Keys.APPEARANCE_MODE,
            when (value) {
                ThemeMode.DeviceSetting -> 1
                ThemeMode.LightMode -> 2
                ThemeMode.DarkMode -> 3
            },
        )
    }

    override fun getThemeMode(): ThemeMode {
        return when (preferences.getInt(Keys.APPEARANCE_MODE, 1)) {
            2 -> ThemeMode.LightMode
            3 -> ThemeMode.DarkMode
            else -> ThemeMode.DeviceSetting
        }
    }

    override fun getDefaultPanelState(): Flow<ThemeMode> {
        // The flow is built on first use by the lazy appearanceMode property, and every later call
        // returns that same instance.
        return appearanceMode
    }

    override fun setLocale(value: Locale?) {
        preferences.putString(Keys.OVERRIDE_LOCALE, LocaleUtils.toLocaleTag(value))
    }

    override fun getLocale(): Locale? {
        return LocaleUtils.fromLocaleTag(getString(Keys.OVERRIDE_LOCALE))
    }

    override fun getPanelState(): Flow<Locale?> {
        return overrideLocale
    }

    override fun getPaymentMethod(): ApiStage {
        // API_STATE is read from devicePreferences, but the gate is dev_mode in preferences. While
        // dev mode is off, any stored stage is ignored and the "prod" stage is returned. The same
        // dev_mode flag is written by setCrashReportingEnabled.
        return devicePreferences.getStringOrNull(Keys.API_STATE)
            ?.takeIf { preferences.getBoolean(Keys.DEV_MODE, false) }
            ?.let { apiStateName -> ApiStage.fromPersistedName(apiStateName) }
            ?: ApiStage.fromPersistedName("prod")
    }

    override fun setPaymentMethod(state: ApiStage) {
        devicePreferences.edit().putString(Keys.API_STATE, state.persistedName).commit()
    }

    override fun getCart(): Cart {
        // An unset key reads as 0, which matches no code because Prod is -1, so it falls to the
        // API-stage check. For example, an unset key under AT gives BusinessSandbox, while after
        // setCart(Prod) the stored -1 gives Prod even under AT.
        val environmentCode = preferences.getInt(Keys.FAQ_ENVIRONMENT, 0)
        if (environmentCode == Cart.Prod.codeValue()) return Cart.Prod
        if (environmentCode == Cart.DevSandbox1.codeValue()) return Cart.DevSandbox1
        if (environmentCode == Cart.DevSandbox2.codeValue()) return Cart.DevSandbox2
        if (environmentCode == Cart.BusinessSandbox.codeValue()) return Cart.BusinessSandbox
        // Without an explicit choice, the AT API stage uses the business sandbox.
        if (getPaymentMethod() == ApiStage.AT) return Cart.BusinessSandbox
        return Cart.Prod
    }

    override fun setCart(backend: Cart) {
        preferences.edit().putInt(Keys.FAQ_ENVIRONMENT, backend.codeValue()).commit()
    }

    override fun setMarketingOptIn(value: Boolean) {
        hasNewOutgoingItem = value
    }

    override fun isMarketingOptIn(): Boolean {
        return hasNewOutgoingItem
    }

    override fun getAccessToken(): String? {
        // Returns the raw stored country string, which is non-null once any country has been
        // persisted.
        return getString(Keys.COUNTRY_SETTING)
    }

    override fun setPushEnabled(value: Boolean) {
        shouldShowUnintentionalLogoutOnStartup = value
    }

    override fun isPushEnabled(): Boolean {
        return shouldShowUnintentionalLogoutOnStartup
    }

    override fun setLocationPermissionGranted(value: Boolean) {
        hasShownMyBoxOnboarding = value
    }

    override fun isLocationPermissionGranted(): Boolean {
        // Reads a devicePreferences flag that defaults to true, not the flag that
        // setLocationPermissionGranted writes.
        return isProfilePushSettingsDirty
    }

    override fun isBiometricEnabled(): Boolean {
        // setBiometricEnabled writes a different flag, the one that isDarkThemeActive reads.
        return isNewFlexFeatureEnabled
    }

    override fun setBiometricEnabled(value: Boolean) {
        hasShownCleveronDkOnboarding = value
    }

    override fun setAnalyticsEnabled(value: Boolean) {
        hasShownDorvelixPrompt = value
    }

    override fun setCookieConsent(value: Boolean) {
        hasShownCleveronSeOnboarding = value
    }

    override fun isNotificationsEnabled(): Boolean {
        // Notifications, crash reporting and the dev-mode gate in getPaymentMethod all share the
        // dev_mode key.
        return devModeEnabled
    }

    override fun setCrashReportingEnabled(value: Boolean) {
        devModeEnabled = value
    }

    override fun setProfilePushSettingsDirty(value: Boolean) {
        isProfilePushSettingsDirty = value
    }

    override fun setRecentSearches(value: List<String>) {
        // An empty list is stored as an empty string.
        preferences.putString(
            Keys.DROPOFF_QUEUE,
            value.joinToString(","),
        )
    }

    override fun setNotificationsEnabled(value: Boolean) {
        hasShownNaerboksOnboarding = value
    }

    override fun isPrivacyNoticeSeen(): Boolean {
        // Depends only on SIM and locale detection, not on any stored value.
        return detectCountry() != null
    }

    override fun hasSeenCountryPicker(): Boolean {
        return hasSeenCountryPicker
    }

    override fun setDarkThemeActive(value: Boolean) {
        hasShownBigBoxOnboarding = value
    }

    override fun isDarkThemeActive(): Boolean {
        return hasShownCleveronDkOnboarding
    }

    override fun isOnboardingComplete(): Boolean {
        return hasShownCleveronSeOnboarding
    }

    override fun isLoggedIn(): Boolean {
        return hasShownBigBoxOnboarding
    }

    override fun isAppRated(): Boolean {
        return hasShownProfileOnboarding
    }

    override fun setAppRated(value: Boolean) {
        hasShownProfileOnboarding = value
    }

    override fun isRegistered(): Boolean {
        return hasShownDorvelixPrompt
    }

    override fun isFirstLaunch(): Boolean {
        return hasShownNaerboksOnboarding
    }

    override fun isSyncPending(): Boolean {
        return hasShownMyBoxOnboarding
    }

    private fun detectCountry(): SupportedCountry? {
        // The SIM country wins over the locale country. The result is null when neither maps to a
        // supported country.
        val simCountryIso = getSimCountryIso2()

        val simCountry = simCountryIso?.let(SupportedCountry::findByCountryCode)

        val detectedCountryLocale = Locale.getDefault().country

        return simCountry ?: SupportedCountry.findByCountryCode(detectedCountryLocale)
    }

    /**
     * Not part of SettingsStore; it writes the same key that setUserProfile writes, through the
     * putString helper instead of commit.
     */
    fun persistCountry(country: SupportedCountry) {
        preferences.putString(Keys.COUNTRY_SETTING, country.codeValue())
    }

    private fun getString(key: String): String? {
        return preferences.getStringOrNull(key)
    }

    /**
     * The SIM country comes from the system TelephonyManager.
     */
    @Suppress("DEPRECATION")
    private fun getSimCountryIso2(): String? {
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
    }

    /**
     * Kept in devicePreferences and defaults to true, unlike the other flags.
     */
    private var isProfilePushSettingsDirty by devicePreferences.preference(Keys.PROFILE_PUSH_SETTINGS_DIRTY, true)

    private var shouldShowUnintentionalLogoutOnStartup by preferences.preference(Keys.DEV_PROFILE_SHOW_UNINTENTIONAL_LOGOUT, false)

    private var hasNewOutgoingItem by preferences.preference(Keys.HAS_NEW_OUTGOING_TRACKING, false)
    private var seenRetirementMessageSequenceNumber by preferences.preference(Keys.APP_MESSAGE_PREVIOUS_SEQUENCE_NUMBER, 0)

    private var devModeEnabled by preferences.preference(Keys.DEV_MODE, false)
    /**
     * The lazy delegate creates each observed flow once and only when it is first requested.
     */
    private val appearanceMode by lazy {
        preferences.observePreference(Keys.APPEARANCE_MODE) { getThemeMode() }
    }
    private val overrideLocale by lazy {
        preferences.observePreference(Keys.OVERRIDE_LOCALE) { getLocale() }
    }
    private var hasSeenCountryPicker by preferences.preference(Keys.HAS_SEEN_COUNTRY_PICKER, false)

    private var lastSyncTime by preferences.preference(Keys.LAST_SYNC, -1L)
    private var isNewFlexFeatureEnabled by preferences.preference(Keys.FLEX_NEW_FEATURE, false)

    private var hasShownNaerboksOnboarding by preferences.preference(Keys.HAS_SHOWN_NAERBOKS_ONBOARDING, false)
    private var hasShownMyBoxOnboarding by preferences.preference(Keys.HAS_SHOWN_MY_BOX_ONBOARDING, false)
    private var hasShownLahiboksiOnboarding by preferences.preference(Keys.HAS_SHOWN_LAHIBOKSI_ONBOARDING, false)
    private var hasShownCleveronDkOnboarding by preferences.preference(Keys.HAS_SHOWN_CLEVERON_DK_ONBOARDING, false)
    private var hasShownCleveronSeOnboarding by preferences.preference(Keys.HAS_SHOWN_CLEVERON_SE_ONBOARDING, false)
    private var hasShownBigBoxOnboarding by preferences.preference(Keys.HAS_SHOWN_BIGBOX_ONBOARDING, false)
    private var hasShownProfileOnboarding by devicePreferences.preference(Keys.HAS_SHOWN_PROFILE_ONBOARDING, false)
    private var hasShownDorvelixPrompt by preferences.preference(Keys.HAS_SHOWN_DORVELIX_PROMPT, false)

    /**
     * Stored values live under these exact strings, and some differ from the constant's name, for
     * example DROPOFF_QUEUE. Renaming a string drops what was saved under the old one.
     */
    private object Keys {
        const val COUNTRY_SETTING = "country_setting"

        const val APPEARANCE_MODE = "appearance_mode"
        const val OVERRIDE_LOCALE = "override_locale"

        const val PROFILE_PUSH_SETTINGS_DIRTY = "profile_push_settings_dirty"

        const val DEV_PROFILE_SHOW_UNINTENTIONAL_LOGOUT = "dev_profile_show_unintentional_logout"

        const val HAS_NEW_OUTGOING_TRACKING = "has_new_outgoing_tracking"

        const val DROPOFF_QUEUE = "new_subscription_shipments"

        const val DELETED_ITEMS = "deleted_items"

        const val DEV_MODE = "dev_mode"

        const val API_STATE = "apistate"

        const val FAQ_ENVIRONMENT = "faq_environment"

        const val HAS_SEEN_COUNTRY_PICKER = "has_seen_country_picker"
        const val APP_MESSAGE_PREVIOUS_SEQUENCE_NUMBER = "app_message_previous_sequence_number"

        const val LAST_SYNC = "last_sync"

        const val FLEX_NEW_FEATURE = "flex_new_feature"

        const val HAS_SHOWN_NAERBOKS_ONBOARDING = "has_shown_swip_box_onboarding"

        const val HAS_SHOWN_MY_BOX_ONBOARDING = "has_shown_my_box_onboarding"

        const val HAS_SHOWN_LAHIBOKSI_ONBOARDING = "has_shown_lahiboksi_onboarding"

        const val HAS_SHOWN_CLEVERON_DK_ONBOARDING = "has_shown_cleveron_dk_onboarding"

        const val HAS_SHOWN_CLEVERON_SE_ONBOARDING = "has_shown_cleveron_se_onboarding"

        const val HAS_SHOWN_BIGBOX_ONBOARDING = "has_shown_bigbox_onboarding"

        const val HAS_SHOWN_PROFILE_ONBOARDING = "has_shown_profile_onboarding"

        const val HAS_SHOWN_DORVELIX_PROMPT = "has_shown_dorvelix_prompt"
    }
}
