/*
 * Converts Preferences objects to and from JSON with Moshi, one JSON key per property. Reading
 * walks the object once and matches each key by its position in a fixed name list. It stores the
 * value in a local and clears that position's bit in one of three Int masks. If every property bit
 * is cleared, the primary constructor is called directly. Otherwise a reflective constructor that
 * also takes the masks is looked up once, cached in a volatile field, and fills the positions
 * still set with declared defaults. Writing emits the properties in the same key order, sharing
 * the nested adapters that reading uses.
 */
package app.preferences

import app.delivery3.MessagingInAppBackend
import app.json.NamedAdapter
import app.time.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Takes the Moshi instance only to resolve the nested adapters below. Each one is looked up once
 * when this adapter is built and reused for every read and write. Primitive and String properties
 * bypass them and go straight to JsonReader and JsonWriter calls.
 */
@Suppress("ClassName", "DEPRECATION", "RemoveRedundantQualifierName", "UNUSED_VARIABLE") class PreferencesJsonAdapter(moshi: Moshi) : NamedAdapter("KotshiJsonAdapter(Preferences)") {
    @Volatile private var defaultConstructor: Constructor<Preferences>? = null
    /**
     * The third argument names the property for Moshi, which uses it when describing a failed
     * adapter lookup. The empty annotation set means no qualifier applies, so the plain adapter
     * for the type is returned.
     */
    private val profileBannerAdapter: JsonAdapter<Preferences.ProfileBanner> = moshi.adapter(Preferences.ProfileBanner::class.java, emptySet(), "profileBanner")
    private val featureFlagsAdapter: JsonAdapter<Preferences.FeatureFlags> = moshi.adapter(Preferences.FeatureFlags::class.java, emptySet(), "featureFlags")
    private val notificationsAdapter: JsonAdapter<Preferences.Notifications> = moshi.adapter(Preferences.Notifications::class.java, emptySet(), "notifications")
    /**
     * Timestamp is resolved here and again for hasUnvalidatedContactsAt. Both fields hold whatever
     * adapter Moshi returns for that type, so a change to Timestamp handling affects both
     * properties alike.
     */
    private val promptDorvelixShowedAtInstantAdapter: JsonAdapter<Timestamp> = moshi.adapter(Timestamp::class.java, emptySet(), "promptDorvelixShowedAtInstant")
    private val analyticsDevSettingsAdapter: JsonAdapter<Preferences.AnalyticsDevSettings> = moshi.adapter(Preferences.AnalyticsDevSettings::class.java, emptySet(), "analyticsDevSettings")
    private val ostDevSettingsAdapter: JsonAdapter<Preferences.OstDevSettings> = moshi.adapter(Preferences.OstDevSettings::class.java, emptySet(), "ostDevSettings")
    private val messagingInAppBackendAdapter: JsonAdapter<MessagingInAppBackend> = moshi.adapter(MessagingInAppBackend::class.java, emptySet(), "messagingInAppBackend")
    private val sysaLorDevSettingsAdapter: JsonAdapter<Preferences.SysaLorDevSettings> = moshi.adapter(Preferences.SysaLorDevSettings::class.java, emptySet(), "sysaLorDevSettings")
    private val mockIdentificationLevelAdapter: JsonAdapter<Preferences.IdentificationLevel> = moshi.adapter(Preferences.IdentificationLevel::class.java, emptySet(), "mockIdentificationLevel")
    /**
     * Types.newParameterizedType keeps the String element type. Moshi therefore builds a list
     * adapter whose elements go through the String adapter, rather than one for a raw List.
     */
    private val subscriptionKeysAfterColloMigrationAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subscriptionKeysAfterColloMigration")
    private val hasUnvalidatedContactsAtAdapter: JsonAdapter<Timestamp> = moshi.adapter(Timestamp::class.java, emptySet(), "hasUnvalidatedContactsAt")
    private val dorveLixDevSettingsAdapter: JsonAdapter<Preferences.DorveLixDevSettings> = moshi.adapter(Preferences.DorveLixDevSettings::class.java, emptySet(), "dorveLixDevSettings")
    private val dorveLixDataAdapter: JsonAdapter<Preferences.DorvelixData> = moshi.adapter(Preferences.DorvelixData::class.java, emptySet(), "dorveLixData")
    private val localJalleVanSendReturnConfigAdapter: JsonAdapter<Preferences.LocalJalleVanSendReturnConfig> = moshi.adapter(Preferences.LocalJalleVanSendReturnConfig::class.java, emptySet(), "localJalleVanSendReturnConfig")
    private val jallevanSendReturnDevSettingsAdapter: JsonAdapter<Preferences.JallevanSendReturnDevSettings> = moshi.adapter(Preferences.JallevanSendReturnDevSettings::class.java, emptySet(), "jallevanSendReturnDevSettings")
    /**
     * A Set type rather than a List, so the collection comes from Moshi's Set adapter and repeated
     * ids in the JSON array do not produce duplicate elements.
     */
    private val dismissedInAppMessagingIdsAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "dismissedInAppMessagingIds")
    /**
     * Same element type as subscriptionKeysAfterColloMigrationAdapter, but each list property,
     * including the next one, keeps its own field.
     */
    private val localBusyHoursCountriesConfigAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "localBusyHoursCountriesConfig")
    private val localProfileTalsaVikCountriesConfigAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "localProfileTalsaVikCountriesConfig")
    private val brandedQrCodeDevSettingsAdapter: JsonAdapter<Preferences.BrandedQrCodeDevSettings> = moshi.adapter(Preferences.BrandedQrCodeDevSettings::class.java, emptySet(), "brandedQrCodeDevSettings")
    /**
     * The position of each name is the contract for fromJson. selectName returns that index, the
     * when branch with the same number handles it, and index i maps to bit i % 32. That bit lives
     * in mask0 for 0..31, mask1 for 32..63 and mask2 for 64..72. For example, dorveLixData is
     * index 40, so it clears bit 8 of mask1. Inserting or reordering a name means renumbering
     * every later branch, bit and constructor argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "profileBanner", "bffModifiedSince", "bffV2ModifiedSince", "forceAccountCreatedOnLogin", "forceProfileOnboarding", "mockContext", "forceMockRetirement", "appIsRetiredFromApiErrorCode", "retirementLocalTestJson", "isLiveTrackingDebugApiEnabled", "isLiveTrackingMockRouteEnabled", "overrideFeatureFlags", "featureFlags", "notifications", "isTrackingGlobalEmptyState", "isTrackingForceHasPickedUpAParcel", "sortShipmentsInDescendingOrder", "fcmToken", "firebaseInstallationId", "deviceId", "promptDorvelixShowedAtInstant", "analyticsDevSettings", "ostDevSettings", "messagingInAppBackend", "isDiagnosticsModeEnabled", "isNetworkLoggingEnabled", "sysaLorDevSettings", "mockIdentificationLevel", "isSysaLorDebugDisplayEnabled", "mockSydatixSharable", "mockSydatixAgeCheckError", "mockSydatixAgeCheckErrorMinAge", "shipmentItemsCount", "subscriptionKeysAfterColloMigration", "hasUnvalidatedContactsAt", "hasAddedParcelManually", "shouldShowAddParcelsAutomaticallyReminder", "hasSeenMaxParcelLimitOverlay", "dorveLixDevSettings", "dorveLixData", "brandingJson", "localJalleVanSendReturnConfig", "jallevanSendReturnDevSettings", "dismissedInAppMessagingIds", "forcedAppTheme", "overrideRemoteJalleVanSendReturnConfig", "overrideRemoteBusyHourCountriesConfig", "localBusyHoursCountriesConfig", "overrideTalsaVikCountriesConfig", "localProfileTalsaVikCountriesConfig", "ostSaveSender", "shouldMockSydaTix", "hasShownDkSysaLorShareTutorial", "hasShownLeveledUpOnboarding", "hasShownAvailableToLevelUpOnboarding", "hasShownTelriTraSplash", "hasShownTelbeZaSplash", "levelUpBannerPopupSeq", "hasDismissedSupportNotificationPermissionsBanner", "brandedQrCodeDevSettings", "hasSeenRegionSwitchWarning", "enforceAlternatingEmptyingTimes", "mockNoEmptyingTimes", "mockALQReference", "mockedALQReference", "shouldDeleteChatLocalHistory", "hasSeenHowToWriteTutorial", "hasSeenLabellessOnboarding", "hasDismissedDownloadZendeNoNorwayPrompt", "mockNorwaySIM", "trackingPhonePromptSeq", "hasSeenShareParcelTooltip")
    /**
     * Returns null for a JSON null; otherwise reads one object into locals and builds a
     * Preferences from them. Keys may come in any order. A key that appears twice is read twice,
     * and the later value replaces the earlier one while its bit stays cleared. Malformed input
     * surfaces as the exceptions JsonReader throws, for example when a value of the wrong token
     * type is met.
     */
    override fun fromJson(reader: JsonReader): Preferences? {
        // A top-level null is consumed with nextNull so the reader moves past it, and no
        // Preferences is built.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Preferences>()
        }
        // Consumes the opening brace. Any token other than an object start makes JsonReader throw
        // before any local is filled.
        reader.beginObject()
        // A cleared bit marks a constructor parameter that was read; set bits fall back to the default value.
        var mask0 = -1
        var mask2 = -1
        // Each local starts at the placeholder its type allows: 0, false or null. A placeholder
        // reaches the constructor only for a property whose bit remains set, and there the
        // reflective constructor computes the declared default instead.
        var __version_int: Int = 0
        var __profileBanner: Preferences.ProfileBanner? = null
        var __bffModifiedSince: String? = null
        var __bffV2ModifiedSince: String? = null
        var __forceAccountCreatedOnLogin: Boolean = false
        var __forceProfileOnboarding: Boolean = false
        var __mockContext: String? = null
        var __forceMockRetirement: Boolean = false
        var __appIsRetiredFromApiErrorCode: Boolean = false
        var __retirementLocalTestJson: String? = null
        var __isLiveTrackingDebugApiEnabled: Boolean = false
        var __isLiveTrackingMockRouteEnabled: Boolean = false
        var __overrideFeatureFlags: Boolean = false
        var __featureFlags: Preferences.FeatureFlags? = null
        var __notifications: Preferences.Notifications? = null
        var __isTrackingGlobalEmptyState: Boolean = false
        var __isTrackingForceHasPickedUpAParcel: Boolean = false
        var __sortShipmentsInDescendingOrder: Boolean = false
        var __fcmToken: String? = null
        var __firebaseInstallationId: String? = null
        var __deviceId: String? = null
        var __promptDorvelixShowedAtInstant: Timestamp? = null
        var __analyticsDevSettings: Preferences.AnalyticsDevSettings? = null
        var __ostDevSettings: Preferences.OstDevSettings? = null
        var __messagingInAppBackend: MessagingInAppBackend? = null
        var __isDiagnosticsModeEnabled: Boolean = false
        var __isNetworkLoggingEnabled: Boolean = false
        var __sysaLorDevSettings: Preferences.SysaLorDevSettings? = null
        var __mockIdentificationLevel: Preferences.IdentificationLevel? = null
        var __isSysaLorDebugDisplayEnabled: Boolean = false
        var __mockSydatixSharable: Boolean? = null
        var __mockSydatixAgeCheckError: Boolean = false
        var __mockSydatixAgeCheckErrorMinAge: Int = 0
        var __shipmentItemsCount: Int = 0
        var __subscriptionKeysAfterColloMigration: List<String>? = null
        var __hasUnvalidatedContactsAt: Timestamp? = null
        var __hasAddedParcelManually: Boolean = false
        var __shouldShowAddParcelsAutomaticallyReminder: Boolean = false
        var __hasSeenMaxParcelLimitOverlay: Boolean = false
        var __dorveLixDevSettings: Preferences.DorveLixDevSettings? = null
        var __dorveLixData: Preferences.DorvelixData? = null
        var __brandingJson: String? = null
        var __localJalleVanSendReturnConfig: Preferences.LocalJalleVanSendReturnConfig? = null
        var __jallevanSendReturnDevSettings: Preferences.JallevanSendReturnDevSettings? = null
        var __dismissedInAppMessagingIds: Set<String>? = null
        var __forcedAppTheme: String? = null
        var __overrideRemoteJalleVanSendReturnConfig: Boolean = false
        var __overrideRemoteBusyHourCountriesConfig: Boolean = false
        var __localBusyHoursCountriesConfig: List<String>? = null
        var __overrideTalsaVikCountriesConfig: Boolean = false
        var __localProfileTalsaVikCountriesConfig: List<String>? = null
        var __ostSaveSender: Boolean = false
        var __shouldMockSydaTix: Boolean = false
        var __hasShownDkSysaLorShareTutorial: Boolean = false
        var __hasShownLeveledUpOnboarding: Boolean = false
        var __hasShownAvailableToLevelUpOnboarding: Boolean = false
        var __hasShownTelriTraSplash: Boolean = false
        var __hasShownTelbeZaSplash: Boolean = false
        var __levelUpBannerPopupSeq: Int = 0
        var __hasDismissedSupportNotificationPermissionsBanner: Boolean = false
        var __brandedQrCodeDevSettings: Preferences.BrandedQrCodeDevSettings? = null
        var __hasSeenRegionSwitchWarning: Boolean = false
        var __enforceAlternatingEmptyingTimes: Boolean = false
        var __mockNoEmptyingTimes: Boolean = false
        var __mockALQReference: Boolean = false
        var __mockedALQReference: String? = null
        var __shouldDeleteChatLocalHistory: Boolean = false
        var __hasSeenHowToWriteTutorial: Boolean = false
        var __hasSeenLabellessOnboarding: Boolean = false
        var __hasDismissedDownloadZendeNoNorwayPrompt: Boolean = false
        var __mockNorwaySIM: Boolean = false
        var __trackingPhonePromptSeq: Int = 0
        var __hasSeenShareParcelTooltip: Boolean = false
        // Declared after the other locals but still -1 before the loop starts, so its position
        // changes none of the bits.
        var mask1 = -1
        // Runs until the closing brace. Every pass consumes one name and its value, either in a
        // numbered branch or in the unknown-name case.
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns its index, or -1 when
            // the name is not in the list.
            when (reader.selectName(options)) {
                // version is a primitive Int. A JSON null is skipped and leaves bit 0 set, so the
                // declared default is used rather than 0. nextInt fails on a value that is not a
                // whole number within Int range.
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __version_int = reader.nextInt()
                        mask0 = mask0 and (1 shl 0).inv()
                    }
                }
                1 -> {
                    // profileBanner's bit is cleared whatever the adapter returns, null included.
                    // A present key therefore always replaces the default with the adapter's
                    // result.
                    __profileBanner = profileBannerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // Nullable String properties clear their bit even for a JSON null. For example,
                // bffModifiedSince: null passes null explicitly and replaces any non-null default,
                // while an absent key leaves bit 2 set.
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __bffModifiedSince = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __bffV2ModifiedSince = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                // Boolean properties treat a JSON null like an absent key. The value is skipped,
                // bit 4 stays set, and the declared default applies instead of false.
                4 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __forceAccountCreatedOnLogin = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 4).inv()
                    }
                }
                5 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __forceProfileOnboarding = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 5).inv()
                    }
                }
                6 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockContext = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __forceMockRetirement = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 7).inv()
                    }
                }
                8 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __appIsRetiredFromApiErrorCode = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 8).inv()
                    }
                }
                // retirementLocalTestJson is kept as a raw string. Nested JSON must arrive already
                // encoded as a string, because nextString fails on an object or array.
                9 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __retirementLocalTestJson = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isLiveTrackingDebugApiEnabled = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 10).inv()
                    }
                }
                11 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isLiveTrackingMockRouteEnabled = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 11).inv()
                    }
                }
                12 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __overrideFeatureFlags = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 12).inv()
                    }
                }
                // featureFlags is passed with !! in the direct constructor call, so its bit is
                // cleared only when the adapter returns a non-null value. A JSON null that the
                // adapter turns into null leaves bit 13 set, and the declared default is used
                // instead.
                13 -> {
                    __featureFlags = featureFlagsAdapter.fromJson(reader)
                    if (__featureFlags != null) {
                        mask0 = mask0 and (1 shl 13).inv()
                    }
                }
                14 -> {
                    // Same rule as featureFlags, applied to bit 14: only a non-null result counts
                    // as read.
                    __notifications = notificationsAdapter.fromJson(reader)
                    if (__notifications != null) {
                        mask0 = mask0 and (1 shl 14).inv()
                    }
                }
                15 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isTrackingGlobalEmptyState = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 15).inv()
                    }
                }
                16 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isTrackingForceHasPickedUpAParcel = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 16).inv()
                    }
                }
                17 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __sortShipmentsInDescendingOrder = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 17).inv()
                    }
                }
                // fcmToken, firebaseInstallationId and deviceId follow the nullable String rule: a
                // present key with null clears the bit and keeps null.
                18 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __fcmToken = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __firebaseInstallationId = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __deviceId = reader.nextString()
                    }
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    // Timestamp properties clear bit 21 whatever the adapter returns. A present
                    // key therefore overrides the default with that result, even when it is null.
                    __promptDorvelixShowedAtInstant = promptDorvelixShowedAtInstantAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    // Non-null settings objects, this one at bit 22 and the ones at bits 23 and
                    // 27, keep their default unless the adapter returns a value.
                    __analyticsDevSettings = analyticsDevSettingsAdapter.fromJson(reader)
                    if (__analyticsDevSettings != null) {
                        mask0 = mask0 and (1 shl 22).inv()
                    }
                }
                23 -> {
                    __ostDevSettings = ostDevSettingsAdapter.fromJson(reader)
                    if (__ostDevSettings != null) {
                        mask0 = mask0 and (1 shl 23).inv()
                    }
                }
                24 -> {
                    // The bit is cleared unconditionally, so this parameter can receive null from
                    // the adapter. The direct constructor call passes it without !!.
                    __messagingInAppBackend = messagingInAppBackendAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                // Boolean toggles at indices 25 and 26 clear bits 25 and 26 of mask0 only for a
                // non-null boolean.
                25 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isDiagnosticsModeEnabled = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 25).inv()
                    }
                }
                26 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isNetworkLoggingEnabled = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 26).inv()
                    }
                }
                27 -> {
                    __sysaLorDevSettings = sysaLorDevSettingsAdapter.fromJson(reader)
                    if (__sysaLorDevSettings != null) {
                        mask0 = mask0 and (1 shl 27).inv()
                    }
                }
                28 -> {
                    // As with messagingInAppBackend, the adapter result is accepted as it is and
                    // bit 28 is cleared.
                    __mockIdentificationLevel = mockIdentificationLevelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __isSysaLorDebugDisplayEnabled = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 29).inv()
                    }
                }
                // mockSydatixSharable is a boxed Boolean (javaObjectType in the reflective list),
                // so null is a legal value. An explicit null clears the bit and stays null. Other
                // Boolean properties keep their default instead.
                30 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockSydatixSharable = reader.nextBoolean()
                    }
                    mask0 = mask0 and (1 shl 30).inv()
                }
                // Index 31 uses the sign bit. (1 shl 31).inv() is Int.MAX_VALUE, so clearing it
                // makes mask0 non-negative. mask0 reaches 0 only once bits 0 to 31 are all
                // cleared.
                31 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockSydatixAgeCheckError = reader.nextBoolean()
                        mask0 = mask0 and (1 shl 31).inv()
                    }
                }
                // First index of the second mask: 32 maps to bit 32 - 32 = 0 of mask1. As with
                // version, a JSON null leaves the bit set and the Int default applies.
                32 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockSydatixAgeCheckErrorMinAge = reader.nextInt()
                        mask1 = mask1 and (1 shl 0).inv()
                    }
                }
                33 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __shipmentItemsCount = reader.nextInt()
                        mask1 = mask1 and (1 shl 1).inv()
                    }
                }
                34 -> {
                    // A list passed with !! in the direct call, so bit 2 of mask1 clears only for
                    // a non-null list. An empty array still yields a non-null empty list and
                    // clears it.
                    __subscriptionKeysAfterColloMigration = subscriptionKeysAfterColloMigrationAdapter.fromJson(reader)
                    if (__subscriptionKeysAfterColloMigration != null) {
                        mask1 = mask1 and (1 shl 2).inv()
                    }
                }
                35 -> {
                    // Second Timestamp property: mask1 bit 3 is cleared unconditionally, matching
                    // promptDorvelixShowedAtInstant.
                    __hasUnvalidatedContactsAt = hasUnvalidatedContactsAtAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasAddedParcelManually = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 4).inv()
                    }
                }
                37 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __shouldShowAddParcelsAutomaticallyReminder = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 5).inv()
                    }
                }
                38 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasSeenMaxParcelLimitOverlay = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 6).inv()
                    }
                }
                // Both dorveLix adapters keep whatever they return, including null, and always
                // clear their bit.
                39 -> {
                    __dorveLixDevSettings = dorveLixDevSettingsAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 7).inv()
                }
                40 -> {
                    __dorveLixData = dorveLixDataAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 8).inv()
                }
                // brandingJson is read as a plain string and not parsed. Its content must be a
                // JSON string token, since nextString fails on an object or array.
                41 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __brandingJson = reader.nextString()
                    }
                    mask1 = mask1 and (1 shl 9).inv()
                }
                // Index 42 maps to mask1 bit 10. This property and the next two are non-null
                // parameters, so a null adapter result leaves their bit set.
                42 -> {
                    __localJalleVanSendReturnConfig = localJalleVanSendReturnConfigAdapter.fromJson(reader)
                    if (__localJalleVanSendReturnConfig != null) {
                        mask1 = mask1 and (1 shl 10).inv()
                    }
                }
                43 -> {
                    __jallevanSendReturnDevSettings = jallevanSendReturnDevSettingsAdapter.fromJson(reader)
                    if (__jallevanSendReturnDevSettings != null) {
                        mask1 = mask1 and (1 shl 11).inv()
                    }
                }
                44 -> {
                    // An empty array clears bit 12 and yields an empty set, which replaces the
                    // default. Only an absent key or a null result keeps the default.
                    __dismissedInAppMessagingIds = dismissedInAppMessagingIdsAdapter.fromJson(reader)
                    if (__dismissedInAppMessagingIds != null) {
                        mask1 = mask1 and (1 shl 12).inv()
                    }
                }
                45 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // forcedAppTheme is a nullable string: a JSON null still clears bit 13 and
                        // stores null.
                        __forcedAppTheme = reader.nextString()
                    }
                    mask1 = mask1 and (1 shl 13).inv()
                }
                46 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __overrideRemoteJalleVanSendReturnConfig = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 14).inv()
                    }
                }
                47 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __overrideRemoteBusyHourCountriesConfig = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 15).inv()
                    }
                }
                48 -> {
                    // Each country list has its own adapter field. Each clears its bit, 16 here
                    // and 18 for index 50, only for a non-null list.
                    __localBusyHoursCountriesConfig = localBusyHoursCountriesConfigAdapter.fromJson(reader)
                    if (__localBusyHoursCountriesConfig != null) {
                        mask1 = mask1 and (1 shl 16).inv()
                    }
                }
                49 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __overrideTalsaVikCountriesConfig = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 17).inv()
                    }
                }
                50 -> {
                    __localProfileTalsaVikCountriesConfig = localProfileTalsaVikCountriesConfigAdapter.fromJson(reader)
                    if (__localProfileTalsaVikCountriesConfig != null) {
                        mask1 = mask1 and (1 shl 18).inv()
                    }
                }
                51 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __ostSaveSender = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 19).inv()
                    }
                }
                52 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __shouldMockSydaTix = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 20).inv()
                    }
                }
                53 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasShownDkSysaLorShareTutorial = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 21).inv()
                    }
                }
                54 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasShownLeveledUpOnboarding = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 22).inv()
                    }
                }
                55 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasShownAvailableToLevelUpOnboarding = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 23).inv()
                    }
                }
                56 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasShownTelriTraSplash = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 24).inv()
                    }
                }
                57 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasShownTelbeZaSplash = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 25).inv()
                    }
                }
                58 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // Int counter at index 58, mask1 bit 26. A null value keeps the declared
                        // default rather than 0.
                        __levelUpBannerPopupSeq = reader.nextInt()
                        mask1 = mask1 and (1 shl 26).inv()
                    }
                }
                59 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasDismissedSupportNotificationPermissionsBanner = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 27).inv()
                    }
                }
                60 -> {
                    // Non-null parameter in the direct call: bit 28 clears only for a non-null
                    // result.
                    __brandedQrCodeDevSettings = brandedQrCodeDevSettingsAdapter.fromJson(reader)
                    if (__brandedQrCodeDevSettings != null) {
                        mask1 = mask1 and (1 shl 28).inv()
                    }
                }
                61 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasSeenRegionSwitchWarning = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 29).inv()
                    }
                }
                62 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __enforceAlternatingEmptyingTimes = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 30).inv()
                    }
                }
                // Index 63 takes mask1's sign bit, its last one. mask1 equals 0 only once bits 0
                // to 31 are all cleared, this one included.
                63 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockNoEmptyingTimes = reader.nextBoolean()
                        mask1 = mask1 and (1 shl 31).inv()
                    }
                }
                // Index 64 starts the third mask at bit 64 - 64 = 0.
                64 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockALQReference = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 0).inv()
                    }
                }
                65 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // Unlike the other nullable String properties, mockedALQReference clears
                        // bit 1 only for a non-null string. A JSON null falls back to the default,
                        // and the direct constructor call applies !! to this value.
                        __mockedALQReference = reader.nextString()
                        mask2 = mask2 and (1 shl 1).inv()
                    }
                }
                66 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __shouldDeleteChatLocalHistory = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 2).inv()
                    }
                }
                67 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasSeenHowToWriteTutorial = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 3).inv()
                    }
                }
                68 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasSeenLabellessOnboarding = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 4).inv()
                    }
                }
                69 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __hasDismissedDownloadZendeNoNorwayPrompt = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 5).inv()
                    }
                }
                70 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __mockNorwaySIM = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 6).inv()
                    }
                }
                71 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // Int at index 71, mask2 bit 7. nextInt fails on values that are not whole
                        // numbers within Int range.
                        __trackingPhonePromptSeq = reader.nextInt()
                        mask2 = mask2 and (1 shl 7).inv()
                    }
                }
                72 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // Index 72, the highest, clears bit 8 of mask2. Clearing bits 0 through 8
                        // leaves mask2 at -512, the value checked after the loop.
                        __hasSeenShareParcelTooltip = reader.nextBoolean()
                        mask2 = mask2 and (1 shl 8).inv()
                    }
                }
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name and then its value
                    // are skipped to keep the reader aligned. Extra keys are therefore ignored
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which is reached only after hasNext reports no more members.
        reader.endObject()
        // Direct path, taken only when every property bit is cleared. For mask2, clearing bits 0
        // to 8 of -1 gives 0xFFFFFE00, which is -512, because bits 9 to 31 stand for no property
        // and stay set. mask0 and mask1 must both be 0, meaning all 64 of their bits were cleared.
        // A single absent key, or a null that leaves a bit set, sends the read to the reflective
        // path.
        if (mask0 == 0 && mask1 == 0 && mask2 == -512) {
            // Calls the primary constructor with all 73 values in options order, without
            // reflection. The !! operators sit on the non-null parameters whose branches clear a
            // bit only after a non-null read.
            return Preferences(__version_int, __profileBanner, __bffModifiedSince, __bffV2ModifiedSince, __forceAccountCreatedOnLogin, __forceProfileOnboarding, __mockContext, __forceMockRetirement, __appIsRetiredFromApiErrorCode, __retirementLocalTestJson, __isLiveTrackingDebugApiEnabled, __isLiveTrackingMockRouteEnabled, __overrideFeatureFlags, __featureFlags!!, __notifications!!, __isTrackingGlobalEmptyState, __isTrackingForceHasPickedUpAParcel, __sortShipmentsInDescendingOrder, __fcmToken, __firebaseInstallationId, __deviceId, __promptDorvelixShowedAtInstant, __analyticsDevSettings!!, __ostDevSettings!!, __messagingInAppBackend, __isDiagnosticsModeEnabled, __isNetworkLoggingEnabled, __sysaLorDevSettings!!, __mockIdentificationLevel, __isSysaLorDebugDisplayEnabled, __mockSydatixSharable, __mockSydatixAgeCheckError, __mockSydatixAgeCheckErrorMinAge, __shipmentItemsCount, __subscriptionKeysAfterColloMigration!!, __hasUnvalidatedContactsAt, __hasAddedParcelManually, __shouldShowAddParcelsAutomaticallyReminder, __hasSeenMaxParcelLimitOverlay, __dorveLixDevSettings, __dorveLixData, __brandingJson, __localJalleVanSendReturnConfig!!, __jallevanSendReturnDevSettings!!, __dismissedInAppMessagingIds!!, __forcedAppTheme, __overrideRemoteJalleVanSendReturnConfig, __overrideRemoteBusyHourCountriesConfig, __localBusyHoursCountriesConfig!!, __overrideTalsaVikCountriesConfig, __localProfileTalsaVikCountriesConfig!!, __ostSaveSender, __shouldMockSydaTix, __hasShownDkSysaLorShareTutorial, __hasShownLeveledUpOnboarding, __hasShownAvailableToLevelUpOnboarding, __hasShownTelriTraSplash, __hasShownTelbeZaSplash, __levelUpBannerPopupSeq, __hasDismissedSupportNotificationPermissionsBanner, __brandedQrCodeDevSettings!!, __hasSeenRegionSwitchWarning, __enforceAlternatingEmptyingTimes, __mockNoEmptyingTimes, __mockALQReference, __mockedALQReference!!, __shouldDeleteChatLocalHistory, __hasSeenHowToWriteTutorial, __hasSeenLabellessOnboarding, __hasDismissedDownloadZendeNoNorwayPrompt, __mockNorwaySIM, __trackingPhonePromptSeq, __hasSeenShareParcelTooltip)
        }
        // Missing values go through the synthetic constructor, which applies the declared defaults.
        val constructor = defaultConstructor ?: Preferences::class.java.getDeclaredConstructor(
            Int::class.java, Preferences.ProfileBanner::class.java, String::class.java, String::class.java, Boolean::class.java, Boolean::class.java, String::class.java, Boolean::class.java, Boolean::class.java, String::class.java,
            Boolean::class.java, Boolean::class.java, Boolean::class.java, Preferences.FeatureFlags::class.java, Preferences.Notifications::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, String::class.java, String::class.java,
            String::class.java, Timestamp::class.java, Preferences.AnalyticsDevSettings::class.java, Preferences.OstDevSettings::class.java, MessagingInAppBackend::class.java, Boolean::class.java, Boolean::class.java, Preferences.SysaLorDevSettings::class.java, Preferences.IdentificationLevel::class.java, Boolean::class.java,
            Boolean::class.javaObjectType, Boolean::class.java, Int::class.java, Int::class.java, List::class.java, Timestamp::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Preferences.DorveLixDevSettings::class.java,
            Preferences.DorvelixData::class.java, String::class.java, Preferences.LocalJalleVanSendReturnConfig::class.java, Preferences.JallevanSendReturnDevSettings::class.java, Set::class.java, String::class.java, Boolean::class.java, Boolean::class.java, List::class.java, Boolean::class.java,
            List::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Int::class.java, Boolean::class.java,
            Preferences.BrandedQrCodeDevSettings::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
            Boolean::class.java, Int::class.java, Boolean::class.java, Int::class.java, Int::class.java, Int::class.java, DefaultConstructorMarker::class.java
        ).also { defaultConstructor = it }
        // Passes the 73 values, then mask0, mask1 and mask2 so the constructor knows which
        // parameters to replace with defaults, then null for the DefaultConstructorMarker slot.
        // The parameter-type list in the lookup above must follow the same order. If Preferences
        // gains or loses a property, getDeclaredConstructor throws NoSuchMethodException.
        // Exceptions raised inside the constructor reach the caller wrapped in
        // InvocationTargetException.
        return constructor.newInstance(__version_int, __profileBanner, __bffModifiedSince, __bffV2ModifiedSince, __forceAccountCreatedOnLogin, __forceProfileOnboarding, __mockContext, __forceMockRetirement, __appIsRetiredFromApiErrorCode, __retirementLocalTestJson, __isLiveTrackingDebugApiEnabled, __isLiveTrackingMockRouteEnabled, __overrideFeatureFlags, __featureFlags, __notifications, __isTrackingGlobalEmptyState, __isTrackingForceHasPickedUpAParcel, __sortShipmentsInDescendingOrder, __fcmToken, __firebaseInstallationId, __deviceId, __promptDorvelixShowedAtInstant, __analyticsDevSettings, __ostDevSettings, __messagingInAppBackend, __isDiagnosticsModeEnabled, __isNetworkLoggingEnabled, __sysaLorDevSettings, __mockIdentificationLevel, __isSysaLorDebugDisplayEnabled, __mockSydatixSharable, __mockSydatixAgeCheckError, __mockSydatixAgeCheckErrorMinAge, __shipmentItemsCount, __subscriptionKeysAfterColloMigration, __hasUnvalidatedContactsAt, __hasAddedParcelManually, __shouldShowAddParcelsAutomaticallyReminder, __hasSeenMaxParcelLimitOverlay, __dorveLixDevSettings, __dorveLixData, __brandingJson, __localJalleVanSendReturnConfig, __jallevanSendReturnDevSettings, __dismissedInAppMessagingIds, __forcedAppTheme, __overrideRemoteJalleVanSendReturnConfig, __overrideRemoteBusyHourCountriesConfig, __localBusyHoursCountriesConfig, __overrideTalsaVikCountriesConfig, __localProfileTalsaVikCountriesConfig, __ostSaveSender, __shouldMockSydaTix, __hasShownDkSysaLorShareTutorial, __hasShownLeveledUpOnboarding, __hasShownAvailableToLevelUpOnboarding, __hasShownTelriTraSplash, __hasShownTelbeZaSplash, __levelUpBannerPopupSeq, __hasDismissedSupportNotificationPermissionsBanner, __brandedQrCodeDevSettings, __hasSeenRegionSwitchWarning, __enforceAlternatingEmptyingTimes, __mockNoEmptyingTimes, __mockALQReference, __mockedALQReference, __shouldDeleteChatLocalHistory, __hasSeenHowToWriteTutorial, __hasSeenLabellessOnboarding, __hasDismissedDownloadZendeNoNorwayPrompt, __mockNorwaySIM, __trackingPhonePromptSeq, __hasSeenShareParcelTooltip, mask0, mask1, mask2, null)
    }

    /**
     * Writes value as one JSON object, or as a JSON null when value is null. Keys follow the
     * options order, so fromJson can read the output back. Nested objects and collections go
     * through the same delegate adapters that fromJson uses.
     */
    fun writePreferences(writer: JsonWriter, value: Preferences?) {
        var _result: JsonWriter
        // The null branch writes a bare null and returns before beginObject, so no empty object is
        // produced.
        if (value == null) {
            _result = writer.nullValue()
            return
        }
        // Each name and value call returns a JsonWriter, and the next step continues on that
        // returned writer.
        _result = writer.beginObject()
        // version is written as a number, which fromJson reads back with nextInt.
        _result = _result.name("version").value(value.version)
        // Properties with delegate adapters take two steps: name writes the key, then the adapter
        // writes the value, null included.
        _result = _result.name("profileBanner")
        profileBannerAdapter.toJson(_result, value.profileBanner)
        _result = _result.name("bffModifiedSince").value(value.bffModifiedSince)
        _result = _result.name("bffV2ModifiedSince").value(value.bffV2ModifiedSince)
        _result = _result.name("forceAccountCreatedOnLogin").value(value.forceAccountCreatedOnLogin)
        _result = _result.name("forceProfileOnboarding").value(value.forceProfileOnboarding)
        _result = _result.name("mockContext").value(value.mockContext)
        _result = _result.name("forceMockRetirement").value(value.forceMockRetirement)
        _result = _result.name("appIsRetiredFromApiErrorCode").value(value.appIsRetiredFromApiErrorCode)
        _result = _result.name("retirementLocalTestJson").value(value.retirementLocalTestJson)
        _result = _result.name("isLiveTrackingDebugApiEnabled").value(value.isLiveTrackingDebugApiEnabled)
        _result = _result.name("isLiveTrackingMockRouteEnabled").value(value.isLiveTrackingMockRouteEnabled)
        _result = _result.name("overrideFeatureFlags").value(value.overrideFeatureFlags)
        _result = _result.name("featureFlags")
        featureFlagsAdapter.toJson(_result, value.featureFlags)
        _result = _result.name("notifications")
        notificationsAdapter.toJson(_result, value.notifications)
        _result = _result.name("isTrackingGlobalEmptyState").value(value.isTrackingGlobalEmptyState)
        _result = _result.name("isTrackingForceHasPickedUpAParcel").value(value.isTrackingForceHasPickedUpAParcel)
        _result = _result.name("sortShipmentsInDescendingOrder").value(value.sortShipmentsInDescendingOrder)
        _result = _result.name("fcmToken").value(value.fcmToken)
        _result = _result.name("firebaseInstallationId").value(value.firebaseInstallationId)
        _result = _result.name("deviceId").value(value.deviceId)
        _result = _result.name("promptDorvelixShowedAtInstant")
        promptDorvelixShowedAtInstantAdapter.toJson(_result, value.promptDorvelixShowedAtInstant)
        _result = _result.name("analyticsDevSettings")
        analyticsDevSettingsAdapter.toJson(_result, value.analyticsDevSettings)
        _result = _result.name("ostDevSettings")
        ostDevSettingsAdapter.toJson(_result, value.ostDevSettings)
        _result = _result.name("messagingInAppBackend")
        messagingInAppBackendAdapter.toJson(_result, value.messagingInAppBackend)
        _result = _result.name("isDiagnosticsModeEnabled").value(value.isDiagnosticsModeEnabled)
        _result = _result.name("isNetworkLoggingEnabled").value(value.isNetworkLoggingEnabled)
        _result = _result.name("sysaLorDevSettings")
        sysaLorDevSettingsAdapter.toJson(_result, value.sysaLorDevSettings)
        _result = _result.name("mockIdentificationLevel")
        mockIdentificationLevelAdapter.toJson(_result, value.mockIdentificationLevel)
        _result = _result.name("isSysaLorDebugDisplayEnabled").value(value.isSysaLorDebugDisplayEnabled)
        // mockSydatixSharable is a nullable Boolean. Null goes through value(Boolean?), which
        // writes a JSON null.
        _result = _result.name("mockSydatixSharable").value(value.mockSydatixSharable)
        _result = _result.name("mockSydatixAgeCheckError").value(value.mockSydatixAgeCheckError)
        _result = _result.name("mockSydatixAgeCheckErrorMinAge").value(value.mockSydatixAgeCheckErrorMinAge)
        _result = _result.name("shipmentItemsCount").value(value.shipmentItemsCount)
        _result = _result.name("subscriptionKeysAfterColloMigration")
        // List and set properties are written by their parameterized adapters as JSON arrays,
        // which the matching reader branches turn back into collections.
        subscriptionKeysAfterColloMigrationAdapter.toJson(_result, value.subscriptionKeysAfterColloMigration)
        _result = _result.name("hasUnvalidatedContactsAt")
        hasUnvalidatedContactsAtAdapter.toJson(_result, value.hasUnvalidatedContactsAt)
        _result = _result.name("hasAddedParcelManually").value(value.hasAddedParcelManually)
        _result = _result.name("shouldShowAddParcelsAutomaticallyReminder").value(value.shouldShowAddParcelsAutomaticallyReminder)
        _result = _result.name("hasSeenMaxParcelLimitOverlay").value(value.hasSeenMaxParcelLimitOverlay)
        _result = _result.name("dorveLixDevSettings")
        // Both dorveLix properties go through their adapters even when null, and fromJson stores
        // whatever those adapters return on the way back.
        dorveLixDevSettingsAdapter.toJson(_result, value.dorveLixDevSettings)
        _result = _result.name("dorveLixData")
        dorveLixDataAdapter.toJson(_result, value.dorveLixData)
        // brandingJson is emitted as a string value, matching the nextString read. Its content is
        // not parsed or re-encoded as JSON structure.
        _result = _result.name("brandingJson").value(value.brandingJson)
        _result = _result.name("localJalleVanSendReturnConfig")
        localJalleVanSendReturnConfigAdapter.toJson(_result, value.localJalleVanSendReturnConfig)
        _result = _result.name("jallevanSendReturnDevSettings")
        jallevanSendReturnDevSettingsAdapter.toJson(_result, value.jallevanSendReturnDevSettings)
        _result = _result.name("dismissedInAppMessagingIds")
        dismissedInAppMessagingIdsAdapter.toJson(_result, value.dismissedInAppMessagingIds)
        _result = _result.name("forcedAppTheme").value(value.forcedAppTheme)
        _result = _result.name("overrideRemoteJalleVanSendReturnConfig").value(value.overrideRemoteJalleVanSendReturnConfig)
        _result = _result.name("overrideRemoteBusyHourCountriesConfig").value(value.overrideRemoteBusyHourCountriesConfig)
        _result = _result.name("localBusyHoursCountriesConfig")
        localBusyHoursCountriesConfigAdapter.toJson(_result, value.localBusyHoursCountriesConfig)
        _result = _result.name("overrideTalsaVikCountriesConfig").value(value.overrideTalsaVikCountriesConfig)
        _result = _result.name("localProfileTalsaVikCountriesConfig")
        localProfileTalsaVikCountriesConfigAdapter.toJson(_result, value.localProfileTalsaVikCountriesConfig)
        _result = _result.name("ostSaveSender").value(value.ostSaveSender)
        _result = _result.name("shouldMockSydaTix").value(value.shouldMockSydaTix)
        _result = _result.name("hasShownDkSysaLorShareTutorial").value(value.hasShownDkSysaLorShareTutorial)
        _result = _result.name("hasShownLeveledUpOnboarding").value(value.hasShownLeveledUpOnboarding)
        _result = _result.name("hasShownAvailableToLevelUpOnboarding").value(value.hasShownAvailableToLevelUpOnboarding)
        _result = _result.name("hasShownTelriTraSplash").value(value.hasShownTelriTraSplash)
        _result = _result.name("hasShownTelbeZaSplash").value(value.hasShownTelbeZaSplash)
        // Int counters go out as numbers, the form nextInt expects on the way back in.
        _result = _result.name("levelUpBannerPopupSeq").value(value.levelUpBannerPopupSeq)
        _result = _result.name("hasDismissedSupportNotificationPermissionsBanner").value(value.hasDismissedSupportNotificationPermissionsBanner)
        _result = _result.name("brandedQrCodeDevSettings")
        brandedQrCodeDevSettingsAdapter.toJson(_result, value.brandedQrCodeDevSettings)
        _result = _result.name("hasSeenRegionSwitchWarning").value(value.hasSeenRegionSwitchWarning)
        _result = _result.name("enforceAlternatingEmptyingTimes").value(value.enforceAlternatingEmptyingTimes)
        _result = _result.name("mockNoEmptyingTimes").value(value.mockNoEmptyingTimes)
        _result = _result.name("mockALQReference").value(value.mockALQReference)
        _result = _result.name("mockedALQReference").value(value.mockedALQReference)
        _result = _result.name("shouldDeleteChatLocalHistory").value(value.shouldDeleteChatLocalHistory)
        _result = _result.name("hasSeenHowToWriteTutorial").value(value.hasSeenHowToWriteTutorial)
        _result = _result.name("hasSeenLabellessOnboarding").value(value.hasSeenLabellessOnboarding)
        _result = _result.name("hasDismissedDownloadZendeNoNorwayPrompt").value(value.hasDismissedDownloadZendeNoNorwayPrompt)
        _result = _result.name("mockNorwaySIM").value(value.mockNorwaySIM)
        _result = _result.name("trackingPhonePromptSeq").value(value.trackingPhonePromptSeq)
        _result = _result.name("hasSeenShareParcelTooltip").value(value.hasSeenShareParcelTooltip)
        // Closes the object opened by beginObject. Every name call above must be paired with
        // exactly one value for the object to close.
        _result.endObject()
    }

    /**
     * Entry point Moshi calls when writing. The as cast throws ClassCastException for a non-null
     * object that is not a Preferences; null passes through to writePreferences.
     */
    override fun toJson(writer: JsonWriter, `object`: Any?) {
        writePreferences(writer, `object` as Preferences?)
    }
}
