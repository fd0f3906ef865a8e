package app.settings3;

import kotlinx.coroutines.flow.Flow;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.SupportedCountry;
import app.config4.ApiStage;
import app.delivery3.Cart;

/**
 * Key-value settings store abstraction.
 */
public interface SettingsStore {

    /** Whether this is the first app launch. */
    boolean isFirstLaunch();

    /** Mark first-launch as complete. */
    void setFirstLaunch(boolean value);

    /** Whether the user has a registered account. */
    boolean isRegistered();

    /** Whether a sync is pending. */
    boolean isSyncPending();

    /** Last sync timestamp. */
    long getLastSyncTime();

    /** Update the last sync timestamp. */
    void setLastSyncTime(long timeMillis);

    /** Clear session data. */
    void clearSession();

    /** Clear cached data. */
    void clearCache();

    /** Selected country profile for the current user. */
    SupportedCountry getUserProfile();

    /** Update the selected country profile. */
    void setUserProfile(SupportedCountry profile);

    /** Current theme mode preference. */
    ThemeMode getThemeMode();

    /** Update theme mode preference. */
    void setThemeMode(ThemeMode mode);

    /** Current locale preference. */
    Locale getLocale();

    /** Update locale preference. */
    void setLocale(Locale locale);

    /** Notification preferences. */
    boolean isNotificationsEnabled();

    /** Update notification preference. */
    void setNotificationsEnabled(boolean enabled);

    /** Location permission state. */
    boolean isLocationPermissionGranted();

    /** Update location permission state. */
    void setLocationPermissionGranted(boolean granted);

    /** Whether the privacy notice has been seen. */
    boolean isPrivacyNoticeSeen();

    /** Update cookie consent seen state. */
    void setCookieConsent(boolean seen);

    /** Biometric authentication enabled flag. */
    boolean isBiometricEnabled();

    /** Update biometric flag. */
    void setBiometricEnabled(boolean enabled);

    /** Session active flag. */
    boolean isSessionActive();

    /** Whether the dark theme is currently active. */
    boolean isDarkThemeActive();

    /** Update the dark theme active flag. */
    void setDarkThemeActive(boolean enabled);

    /** Whether the app has been rated by the user. */
    boolean isAppRated();

    /** Mark the app as rated. */
    void setAppRated(boolean rated);

    /** Whether push notifications are enabled. */
    boolean isPushEnabled();

    /** Enable or disable push notifications. */
    void setPushEnabled(boolean enabled);

    /** Enable or disable analytics data collection. */
    void setAnalyticsEnabled(boolean enabled);

    /** Whether crash reporting is enabled. */
    boolean isCrashReportingEnabled();

    /** Enable or disable crash reporting. */
    void setCrashReportingEnabled(boolean enabled);

    /** Enable or disable automatic data synchronization. */
    void setAutoSyncEnabled(boolean enabled);

    /** Persisted shopping cart state. */
    Cart getCart();

    /** Persist the shopping cart state. */
    void setCart(Cart cart);

    /** Update the recent searches list. */
    void setRecentSearches(List searches);

    /** Stored access token. */
    String getAccessToken();

    /** Whether marketing opt-in is enabled. */
    boolean isMarketingOptIn();

    /** Enable or disable marketing opt-in. */
    void setMarketingOptIn(boolean enabled);

    /** Current stored preferences map. */
    Map getPreferences();

    /** Update the entire preferences map. */
    void setPreferences(Map preferences);

    /** Stored payment method. */
    ApiStage getPaymentMethod();

    /** Update the stored payment method. */
    void setPaymentMethod(ApiStage method);

    /** Whether the user is logged in. */
    boolean isLoggedIn();

    /** Whether onboarding has been completed. */
    boolean isOnboardingComplete();

    /** Whether auto-sync is enabled, as a stream. */
    Flow<Boolean> isAutoSyncEnabled();

    /** Whether analytics is enabled, as a stream. */
    Flow<Boolean> isAnalyticsEnabled();
}
