/*
 * Moshi adapter factory that maps the preference model classes to their generated Kotshi adapters.
 * These classes are Preferences, its nested settings, flag and notification types, and the
 * encrypted account, preferences and address classes. Lookup uses the raw type, and any request
 * that carries annotations is declined with null, which leaves it to other factories or to Moshi's
 * built-in adapters. Adapters built with the Moshi instance receive it so they can look up
 * adapters for their own fields, and the others are created without it. Each call builds a new
 * adapter instance.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package com.zendeno.common.preferences

import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferences
import com.zendeno.common.preferences.encrypted.KotshiAccountPreferencesJsonAdapter
import com.zendeno.common.preferences.encrypted.KotshiEncryptedPreferencesJsonAdapter
import com.zendeno.common.preferences.encrypted.KotshiUserAddressJsonAdapter
import com.zendeno.common.preferences.encrypted.UserAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

object KotshiPreferencesJsonAdapterFactory : PreferencesJsonAdapterFactory() {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Types.getRawType reduces a parameterized type to its class, so generic forms of these
        // types still match.
        val rawType = Types.getRawType(type)
        // Any annotation, such as a JSON qualifier, makes this factory decline the type.
        if (annotations.isNotEmpty()) return null

        return when (rawType) {
            Preferences::class.java -> KotshiPreferencesJsonAdapter(moshi)
            Preferences.AnalyticsDevSettings::class.java -> KotshiPreferences_AnalyticsDevSettingsJsonAdapter()
            Preferences.BrandedQrCodeDevSettings::class.java -> KotshiPreferences_BrandedQrCodeDevSettingsJsonAdapter(moshi)
            Preferences.SysaLorDevSettings::class.java -> KotshiPreferences_SysaLorDevSettingsJsonAdapter(moshi)
            Preferences.FeatureFlags::class.java -> KotshiPreferences_FeatureFlagsJsonAdapter()
            Preferences.LocalJalleVanSendReturnConfig::class.java -> KotshiPreferences_LocalJalleVanSendReturnConfigJsonAdapter(moshi)
            Preferences.DorveLixDevSettings::class.java -> KotshiPreferences_DorveLixDevSettingsJsonAdapter()
            Preferences.DorvelixData::class.java -> KotshiPreferences_DorvelixDataJsonAdapter()
            Preferences.Notifications::class.java -> KotshiPreferences_NotificationsJsonAdapter(moshi)
            Preferences.Notifications.IncomingNotification::class.java -> KotshiPreferences_Notifications_IncomingNotificationJsonAdapter()
            Preferences.Notifications.OutgoingNotification::class.java -> KotshiPreferences_Notifications_OutgoingNotificationJsonAdapter()
            Preferences.OstDevSettings::class.java -> KotshiPreferences_OstDevSettingsJsonAdapter()
            Preferences.JallevanSendReturnDevSettings::class.java -> KotshiPreferences_JallevanSendReturnDevSettingsJsonAdapter()
            Preferences.ProfileBanner::class.java -> KotshiPreferences_ProfileBannerJsonAdapter(moshi)
            // The encrypted-store models are served by the same factory as the plain preferences.
            AccountPreferences::class.java -> KotshiAccountPreferencesJsonAdapter(moshi)
            EncryptedPreferences::class.java -> KotshiEncryptedPreferencesJsonAdapter(moshi)
            UserAddress::class.java -> KotshiUserAddressJsonAdapter()
            else -> null
        }
    }
}
