/*
 * Chooses a Moshi adapter for the preference and account types by exact raw class and creates a
 * new adapter on each call. getRawType drops generic arguments. Any type outside the list, or any
 * request carrying qualifier annotations, gets null, so Moshi moves on to its other factories.
 * Some adapters are built with the Moshi instance and others with no arguments.
 */
package app.preferences

import account.AccountPreferences
import account.AccountPreferencesJsonAdapter
import account.EncryptedPreferences
import account.EncryptedPreferencesJsonAdapter
import com.zendeno.common.preferences.encrypted.UserAddress
import account.UserAddressJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal object AppTypeAdapterFactory : JsonAdapters() {
    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)

        // Qualified requests are declined up front, so an annotated field of one of these types
        // never receives these adapters.
        if (annotations.isNotEmpty()) return null

        // Matching is by equality with each class, so subclasses of a listed type are not covered.
        return when (rawType) {
            Preferences::class.java -> PreferencesJsonAdapter(moshi)
            Preferences.AnalyticsDevSettings::class.java -> AnalyticsSettingsAdapter()
            Preferences.BrandedQrCodeDevSettings::class.java -> BrandedQrCodeDevSettingsJsonAdapter(moshi)
            Preferences.SysaLorDevSettings::class.java -> SysaLorDevSettingsJsonAdapter(moshi)
            Preferences.FeatureFlags::class.java -> FeatureFlagsJsonAdapter(moshi)
            Preferences.LocalJalleVanSendReturnConfig::class.java -> LocalJalleVanSendReturnConfigJsonAdapter(moshi)
            Preferences.DorveLixDevSettings::class.java -> DorveLixDevSettingsJsonAdapter()
            Preferences.DorvelixData::class.java -> DorvelixDataJsonAdapter()
            Preferences.Notifications::class.java -> NotificationsJsonAdapter(moshi)
            Preferences.Notifications.IncomingNotification::class.java -> IncomingNotificationJsonAdapter()
            Preferences.Notifications.OutgoingNotification::class.java -> OutgoingNotificationJsonAdapter()
            Preferences.OstDevSettings::class.java -> OstDevSettingsAdapter()
            Preferences.JallevanSendReturnDevSettings::class.java -> JallevanSendReturnDevSettingsAdapter()
            Preferences.ProfileBanner::class.java -> ProfileBannerAdapter(moshi)
            AccountPreferences::class.java -> AccountPreferencesJsonAdapter(moshi)
            EncryptedPreferences::class.java -> EncryptedPreferencesJsonAdapter(moshi)
            UserAddress::class.java -> UserAddressJsonAdapter()

            else -> null
        }
    }
}
