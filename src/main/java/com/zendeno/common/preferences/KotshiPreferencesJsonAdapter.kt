/*
 * Converts a Preferences object to and from a JSON object with Moshi, one JSON name per
 * constructor property. fromJson walks the object's keys and matches each against a fixed name
 * table whose positions equal the property's parameter position. It records every property it
 * accepts by clearing a bit in one of three Int masks. When all 71 bits are cleared it calls the
 * primary constructor directly; otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, passing the masks so absent properties keep their declared defaults. toJson writes
 * every property in the same order, passing nested types, Instants and string collections to
 * adapters obtained once from the Moshi instance. The reflective constructor is looked up lazily
 * and cached in a volatile field that later calls reuse.
 */
package com.zendeno.common.preferences

import com.zendeno.data.MessagingInAppBackend
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import org.threeten.bp.Instant
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
public class KotshiPreferencesJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences>("KotshiJsonAdapter(Preferences)") {
  /**
   * Cache for the reflective defaults constructor, filled the first time fromJson meets an object
   * with a missing property. Volatile makes a stored value visible to other threads. If two
   * threads miss the cache at once, each performs the lookup and stores an equivalent Constructor,
   * so the race only costs a repeated lookup.
   */
  @Volatile
  private var defaultConstructor: Constructor<Preferences>? = null

  /**
   * Each nested type gets its own adapter, resolved once here from the Moshi instance rather than
   * on every call. The third argument is the property name Moshi reports if it cannot create an
   * adapter, in which case constructing this adapter fails.
   */
  private val profileBannerAdapter: JsonAdapter<Preferences.ProfileBanner?> = moshi.adapter(Preferences.ProfileBanner::class.java, emptySet(), "profileBanner")

  /**
   * Instant properties each request their own adapter so that each lookup carries its own property
   * name; the type and empty annotation set are the same for all three.
   */
  private val promptPhoneDismissedAtInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "promptPhoneDismissedAtInstant")

  /**
   * The declared type is non-null, but fromJson on this adapter can still yield null, which is why
   * the read branch for featureFlags checks the result before clearing its bit.
   */
  private val featureFlagsAdapter: JsonAdapter<Preferences.FeatureFlags> = moshi.adapter(Preferences.FeatureFlags::class.java, emptySet(), "featureFlags")

  private val notificationsAdapter: JsonAdapter<Preferences.Notifications> = moshi.adapter(Preferences.Notifications::class.java, emptySet(), "notifications")

  private val promptDorvelixShowedAtInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "promptDorvelixShowedAtInstant")

  private val analyticsDevSettingsAdapter: JsonAdapter<Preferences.AnalyticsDevSettings> = moshi.adapter(Preferences.AnalyticsDevSettings::class.java, emptySet(), "analyticsDevSettings")

  private val ostDevSettingsAdapter: JsonAdapter<Preferences.OstDevSettings> = moshi.adapter(Preferences.OstDevSettings::class.java, emptySet(), "ostDevSettings")

  /**
   * A nullable adapter type: whatever this adapter returns, null included, becomes the property
   * value, because the read branch clears the bit unconditionally.
   */
  private val messagingInAppBackendAdapter: JsonAdapter<MessagingInAppBackend?> = moshi.adapter(MessagingInAppBackend::class.java, emptySet(), "messagingInAppBackend")

  private val sysaLorDevSettingsAdapter: JsonAdapter<Preferences.SysaLorDevSettings> = moshi.adapter(Preferences.SysaLorDevSettings::class.java, emptySet(), "sysaLorDevSettings")

  private val mockIdentificationLevelAdapter: JsonAdapter<Preferences.DevMockIdentificationLevel?> = moshi.adapter(Preferences.DevMockIdentificationLevel::class.java, emptySet(), "mockIdentificationLevel")

  /**
   * Types.newParameterizedType builds the List<String> type, so Moshi resolves a collection
   * adapter that knows its element type; the erased List class alone would not carry it.
   */
  private val subscriptionKeysAfterColloMigrationAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subscriptionKeysAfterColloMigration")

  private val hasUnvalidatedContactsAtAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "hasUnvalidatedContactsAt")

  private val dorveLixDevSettingsAdapter: JsonAdapter<Preferences.DorveLixDevSettings?> = moshi.adapter(Preferences.DorveLixDevSettings::class.java, emptySet(), "dorveLixDevSettings")

  private val dorveLixDataAdapter: JsonAdapter<Preferences.DorvelixData?> = moshi.adapter(Preferences.DorvelixData::class.java, emptySet(), "dorveLixData")

  private val localJalleVanSendReturnConfigAdapter: JsonAdapter<Preferences.LocalJalleVanSendReturnConfig> = moshi.adapter(Preferences.LocalJalleVanSendReturnConfig::class.java, emptySet(), "localJalleVanSendReturnConfig")

  private val jallevanSendReturnDevSettingsAdapter: JsonAdapter<Preferences.JallevanSendReturnDevSettings> = moshi.adapter(Preferences.JallevanSendReturnDevSettings::class.java, emptySet(), "jallevanSendReturnDevSettings")

  /**
   * Same construction for Set<String>, so the decoded collection is a Set and duplicate ids in the
   * JSON array collapse according to that adapter's Set handling.
   */
  private val dismissedInAppMessagingIdsAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "dismissedInAppMessagingIds")

  private val localBusyHoursCountriesConfigAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "localBusyHoursCountriesConfig")

  private val localProfileTalsaVikCountriesConfigAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "localProfileTalsaVikCountriesConfig")

  private val brandedQrCodeDevSettingsAdapter: JsonAdapter<Preferences.BrandedQrCodeDevSettings> = moshi.adapter(Preferences.BrandedQrCodeDevSettings::class.java, emptySet(), "brandedQrCodeDevSettings")

  /**
   * selectName returns a key's position in this table. That position is also the property's
   * parameter index in the Preferences constructor and its bit in the masks: index i lives in mask
   * i / 32 at bit i % 32. Inserting or reordering a name therefore shifts every later when branch,
   * mask constant and constructor argument, which must all move together. Options pre-encodes the
   * names, so known keys are matched without building a String.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", 
      "profileBanner", "bffModifiedSince", "bffV2ModifiedSince", "forceAccountCreatedOnLogin",
      "forceProfileOnboarding", "promptPhoneDismissedAtInstant", "mockContext", "forceMockRetirement",
      "appIsRetiredFromApiErrorCode", "retirementLocalTestJson", "isLiveTrackingDebugApiEnabled",
      "isLiveTrackingMockRouteEnabled", "overrideFeatureFlags", "featureFlags", "notifications",
      "isTrackingGlobalEmptyState", "isTrackingForceHasPickedUpAParcel", "sortShipmentsInDescendingOrder",
      "fcmToken", "firebaseInstallationId", "deviceId",
      "hasRunTheSpring2024TaskOfResettingThePhonePrompt", "promptDorvelixShowedAtInstant",
      "analyticsDevSettings", "ostDevSettings", "messagingInAppBackend", "isDiagnosticsModeEnabled",
      "isNetworkLoggingEnabled", "sysaLorDevSettings", "mockIdentificationLevel",
      "isSysaLorDebugDisplayEnabled", "mockSydatixSharable", "mockSydatixAgeCheckError",
      "mockSydatixAgeCheckErrorMinAge", "shipmentItemsCount", "subscriptionKeysAfterColloMigration",
      "hasUnvalidatedContactsAt", "hasAddedParcelManually",
      "shouldShowAddParcelsAutomaticallyReminder", "hasSeenMaxParcelLimitOverlay",
      "dorveLixDevSettings", "dorveLixData", "brandingJson",
      "localJalleVanSendReturnConfig", "jallevanSendReturnDevSettings",
      "dismissedInAppMessagingIds", "forcedAppTheme",
      "overrideRemoteJalleVanSendReturnConfig", "overrideRemoteBusyHourCountriesConfig",
      "localBusyHoursCountriesConfig", "overrideTalsaVikCountriesConfig",
      "localProfileTalsaVikCountriesConfig", "ostSaveSender", "shouldMockSydaTix",
      "hasShownDkSysaLorShareTutorial", "hasShownLeveledUpOnboarding",
      "hasShownAvailableToLevelUpOnboarding", "hasShownTelriTraSplash", "hasShownTelbeZaSplash",
      "hasDismissedSupportNotificationPermissionsBanner", "brandedQrCodeDevSettings",
      "hasSeenRegionSwitchWarning", "enforceAlternatingEmptyingTimes", "mockNoEmptyingTimes",
      "mockALQReference", "mockedALQReference", "hasSeenHowToWriteTutorial",
      "hasSeenLabellessOnboarding", "levelUpBannerPopupSeq",
      "hasDismissedDownloadZendeNoNorwayPrompt")

  /**
   * Reads one Preferences object, or returns null for a top-level JSON null. Keys may arrive in
   * any order, and a repeated key overwrites the earlier value and clears the same bit again.
   * Non-object input makes beginObject throw, and a value of the wrong kind makes the matching
   * next call throw, so the exception propagates and no partly read Preferences is returned.
   */
  override fun fromJson(reader: JsonReader): Preferences? {if (reader.peek() == JsonReader.Token.NULL) {
      	// nextNull consumes the null token, leaving the reader positioned after it for the caller.
      	return reader.nextNull<Preferences>()
  }
  reader.beginObject()
    // A cleared bit means the property was read; a set bit makes the constructor use its default.
    var mask0: Int = -1
    var mask1: Int = -1
    var mask2: Int = -1
    // These initial values are placeholders: primitives start at false or 0 and objects at null.
    // While a key is absent its bit stays set and the defaults constructor ignores the
    // placeholder. On the direct path every bit is cleared, so there the placeholders have all
    // been overwritten or hold a null that was actually read.
    var version: Int = 0
    var profileBanner: Preferences.ProfileBanner? = null
    var bffModifiedSince: String? = null
    var bffV2ModifiedSince: String? = null
    var forceAccountCreatedOnLogin: Boolean = false
    var forceProfileOnboarding: Boolean = false
    var promptPhoneDismissedAtInstant: Instant? = null
    var mockContext: String? = null
    var forceMockRetirement: Boolean = false
    var appIsRetiredFromApiErrorCode: Boolean = false
    var retirementLocalTestJson: String? = null
    var isLiveTrackingDebugApiEnabled: Boolean = false
    var isLiveTrackingMockRouteEnabled: Boolean = false
    var overrideFeatureFlags: Boolean = false
    var featureFlags: Preferences.FeatureFlags? = null
    var notifications: Preferences.Notifications? = null
    var isTrackingGlobalEmptyState: Boolean = false
    var isTrackingForceHasPickedUpAParcel: Boolean = false
    var sortShipmentsInDescendingOrder: Boolean = false
    var fcmToken: String? = null
    var firebaseInstallationId: String? = null
    var deviceId: String? = null
    var hasRunTheSpring2024TaskOfResettingThePhonePrompt: Boolean = false
    var promptDorvelixShowedAtInstant: Instant? = null
    var analyticsDevSettings: Preferences.AnalyticsDevSettings? = null
    var ostDevSettings: Preferences.OstDevSettings? = null
    var messagingInAppBackend: MessagingInAppBackend? = null
    var isDiagnosticsModeEnabled: Boolean = false
    var isNetworkLoggingEnabled: Boolean = false
    var sysaLorDevSettings: Preferences.SysaLorDevSettings? = null
    var mockIdentificationLevel: Preferences.DevMockIdentificationLevel? = null
    var isSysaLorDebugDisplayEnabled: Boolean = false
    var mockSydatixSharable: Boolean? = null
    var mockSydatixAgeCheckError: Boolean = false
    var mockSydatixAgeCheckErrorMinAge: Int = 0
    var shipmentItemsCount: Int = 0
    var subscriptionKeysAfterColloMigration: List<String>? = null
    var hasUnvalidatedContactsAt: Instant? = null
    var hasAddedParcelManually: Boolean = false
    var shouldShowAddParcelsAutomaticallyReminder: Boolean = false
    var hasSeenMaxParcelLimitOverlay: Boolean = false
    var dorveLixDevSettings: Preferences.DorveLixDevSettings? = null
    var dorveLixData: Preferences.DorvelixData? = null
    var brandingJson: String? = null
    var localJalleVanSendReturnConfig: Preferences.LocalJalleVanSendReturnConfig? = null
    var jallevanSendReturnDevSettings: Preferences.JallevanSendReturnDevSettings? = null
    var dismissedInAppMessagingIds: Set<String>? = null
    var forcedAppTheme: String? = null
    var overrideRemoteJalleVanSendReturnConfig: Boolean = false
    var overrideRemoteBusyHourCountriesConfig: Boolean = false
    var localBusyHoursCountriesConfig: List<String>? = null
    var overrideTalsaVikCountriesConfig: Boolean = false
    var localProfileTalsaVikCountriesConfig: List<String>? = null
    var ostSaveSender: Boolean = false
    var shouldMockSydaTix: Boolean = false
    var hasShownDkSysaLorShareTutorial: Boolean = false
    var hasShownLeveledUpOnboarding: Boolean = false
    var hasShownAvailableToLevelUpOnboarding: Boolean = false
    var hasShownTelriTraSplash: Boolean = false
    var hasShownTelbeZaSplash: Boolean = false
    var hasDismissedSupportNotificationPermissionsBanner: Boolean = false
    var brandedQrCodeDevSettings: Preferences.BrandedQrCodeDevSettings? = null
    var hasSeenRegionSwitchWarning: Boolean = false
    var enforceAlternatingEmptyingTimes: Boolean = false
    var mockNoEmptyingTimes: Boolean = false
    var mockALQReference: Boolean = false
    var mockedALQReference: String? = null
    var hasSeenHowToWriteTutorial: Boolean = false
    var hasSeenLabellessOnboarding: Boolean = false
    var levelUpBannerPopupSeq: Int = 0
    var hasDismissedDownloadZendeNoNorwayPrompt: Boolean = false
    // selectName consumes the key when it matches. When it returns -1 it leaves the key unread,
    // which is why the unknown branch calls skipName before skipValue.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Primitive properties treat a JSON null as absent. skipValue consumes the null and the
          // bit stays set, so the constructor default applies. For example, {"version": null}
          // keeps mask0 bit 0 set, and the object is built through the defaults constructor even
          // if every other key is present.
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              version = reader.nextInt()
              // 0xfffffffe is all ones except bit 0, the slot of index 0. Every branch clears bit
              // index % 32 in mask index / 32, so starting from -1 only the bits of properties
              // actually read become zero.
              mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        1 -> {
          // Nullable nested values clear their bit whatever the adapter returns, so an explicit
          // null in the JSON replaces the constructor default with null, while an absent key keeps
          // the default.
          profileBanner = profileBannerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              bffModifiedSince = reader.nextString()
          }
          // Nullable strings clear the bit after both paths. {"bffModifiedSince": null} stores
          // null instead of the default, while a missing key leaves bit 2 set and the default is
          // used.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              bffV2ModifiedSince = reader.nextString()
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              forceAccountCreatedOnLogin = reader.nextBoolean()
              // For index 4 the constant 0xffffffef is all ones except bit 4 (value 16). After
              // only this key, mask0 goes from -1 to 0xffffffef.
              mask0 = mask0 and 0xffffffef.toInt()
          }
        }
        5 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              forceProfileOnboarding = reader.nextBoolean()
              mask0 = mask0 and 0xffffffdf.toInt()
          }
        }
        6 -> {
          // Index 6 maps to mask0 bit 6 (value 64). Like the other nullable Instants, it takes the
          // adapter's result, null included.
          promptPhoneDismissedAtInstant = promptPhoneDismissedAtInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              mockContext = reader.nextString()
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              forceMockRetirement = reader.nextBoolean()
              mask0 = mask0 and 0xfffffeff.toInt()
          }
        }
        9 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              appIsRetiredFromApiErrorCode = reader.nextBoolean()
              mask0 = mask0 and 0xfffffdff.toInt()
          }
        }
        10 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              retirementLocalTestJson = reader.nextString()
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isLiveTrackingDebugApiEnabled = reader.nextBoolean()
              mask0 = mask0 and 0xfffff7ff.toInt()
          }
        }
        12 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isLiveTrackingMockRouteEnabled = reader.nextBoolean()
              mask0 = mask0 and 0xffffefff.toInt()
          }
        }
        13 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              overrideFeatureFlags = reader.nextBoolean()
              mask0 = mask0 and 0xffffdfff.toInt()
          }
        }
        14 -> {
          featureFlags = featureFlagsAdapter.fromJson(reader)
          // Non-null nested types clear their bit only when the adapter produced a value. A
          // decoded null leaves the bit set, so the property falls back to its default instead of
          // receiving null. The full-read check therefore only passes with a real value here,
          // which is what the later featureFlags!! relies on.
          if (featureFlags != null) {
              mask0 = mask0 and 0xffffbfff.toInt()
          }
        }
        15 -> {
          notifications = notificationsAdapter.fromJson(reader)
          // Same non-null rule at index 15, mask0 bit 15 (0xffff7fff).
          if (notifications != null) {
              mask0 = mask0 and 0xffff7fff.toInt()
          }
        }
        16 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isTrackingGlobalEmptyState = reader.nextBoolean()
              mask0 = mask0 and 0xfffeffff.toInt()
          }
        }
        17 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isTrackingForceHasPickedUpAParcel = reader.nextBoolean()
              mask0 = mask0 and 0xfffdffff.toInt()
          }
        }
        18 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              sortShipmentsInDescendingOrder = reader.nextBoolean()
              mask0 = mask0 and 0xfffbffff.toInt()
          }
        }
        19 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              fcmToken = reader.nextString()
          }
          // Index 19 lands in mask0 bit 19, cleared by 0xfff7ffff, whether the token was a string
          // or a null.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              firebaseInstallationId = reader.nextString()
          }
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              deviceId = reader.nextString()
          }
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasRunTheSpring2024TaskOfResettingThePhonePrompt = reader.nextBoolean()
              mask0 = mask0 and 0xffbfffff.toInt()
          }
        }
        23 -> {
          // Index 23, mask0 bit 23. The nullable Instant adapter's result is stored as is.
          promptDorvelixShowedAtInstant = promptDorvelixShowedAtInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          analyticsDevSettings = analyticsDevSettingsAdapter.fromJson(reader)
          // Indexes 24 and 25 follow the non-null rule: a null result keeps bits 24 and 25 of
          // mask0 set.
          if (analyticsDevSettings != null) {
              mask0 = mask0 and 0xfeffffff.toInt()
          }
        }
        25 -> {
          ostDevSettings = ostDevSettingsAdapter.fromJson(reader)
          if (ostDevSettings != null) {
              mask0 = mask0 and 0xfdffffff.toInt()
          }
        }
        26 -> {
          // Index 26 is nullable, so its bit 26 is cleared even when the adapter yields null.
          messagingInAppBackend = messagingInAppBackendAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isDiagnosticsModeEnabled = reader.nextBoolean()
              mask0 = mask0 and 0xf7ffffff.toInt()
          }
        }
        28 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isNetworkLoggingEnabled = reader.nextBoolean()
              mask0 = mask0 and 0xefffffff.toInt()
          }
        }
        29 -> {
          sysaLorDevSettings = sysaLorDevSettingsAdapter.fromJson(reader)
          if (sysaLorDevSettings != null) {
              mask0 = mask0 and 0xdfffffff.toInt()
          }
        }
        30 -> {
          // Index 30, mask0 bit 30 (0xbfffffff), cleared unconditionally because the enum-typed
          // property is nullable.
          mockIdentificationLevel = mockIdentificationLevelAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              isSysaLorDebugDisplayEnabled = reader.nextBoolean()
              // Index 31 uses mask0's top bit. 0x7fffffff is the only constant for this mask with
              // the sign bit cleared, and index 32 moves on to mask1 bit 0.
              mask0 = mask0 and 0x7fffffff.toInt()
          }
        }
        32 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              // mockSydatixSharable is a nullable Boolean, so, unlike the other booleans, its bit
              // is cleared even for a JSON null. It is passed as javaObjectType in the constructor
              // lookup for the same reason.
              mockSydatixSharable = reader.nextBoolean()
          }
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              mockSydatixAgeCheckError = reader.nextBoolean()
              mask1 = mask1 and 0xfffffffd.toInt()
          }
        }
        34 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              // nextInt throws when the number has a fraction or lies outside the Int range. A
              // malformed minimum age fails the whole read instead of being clamped or defaulted.
              mockSydatixAgeCheckErrorMinAge = reader.nextInt()
              mask1 = mask1 and 0xfffffffb.toInt()
          }
        }
        35 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              // Index 35 maps to mask1 bit 3 (35 - 32 = 3), so the constant is 0xfffffff7.
              shipmentItemsCount = reader.nextInt()
              mask1 = mask1 and 0xfffffff7.toInt()
          }
        }
        36 -> {
          subscriptionKeysAfterColloMigration = subscriptionKeysAfterColloMigrationAdapter.fromJson(reader)
          // Index 36 follows the non-null rule. Both a JSON null and a missing key leave mask1 bit
          // 4 set, and the list's constructor default is used.
          if (subscriptionKeysAfterColloMigration != null) {
              mask1 = mask1 and 0xffffffef.toInt()
          }
        }
        37 -> {
          // Index 37, mask1 bit 5. Nullable, so the bit is cleared even for null.
          hasUnvalidatedContactsAt = hasUnvalidatedContactsAtAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasAddedParcelManually = reader.nextBoolean()
              mask1 = mask1 and 0xffffffbf.toInt()
          }
        }
        39 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              shouldShowAddParcelsAutomaticallyReminder = reader.nextBoolean()
              mask1 = mask1 and 0xffffff7f.toInt()
          }
        }
        40 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasSeenMaxParcelLimitOverlay = reader.nextBoolean()
              mask1 = mask1 and 0xfffffeff.toInt()
          }
        }
        41 -> {
          dorveLixDevSettings = dorveLixDevSettingsAdapter.fromJson(reader)
          // Index 41 maps to mask1 bit 9 and index 42 to bit 10. Both are nullable and cleared
          // even when the adapter yields null.
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          dorveLixData = dorveLixDataAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              // brandingJson is kept as a raw string; it is not parsed here, only stored and
              // written back as a string value.
              brandingJson = reader.nextString()
          }
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          localJalleVanSendReturnConfig = localJalleVanSendReturnConfigAdapter.fromJson(reader)
          // Indexes 44 to 46 follow the non-null rule, clearing mask1 bits 12 to 14 only for a
          // decoded value.
          if (localJalleVanSendReturnConfig != null) {
              mask1 = mask1 and 0xffffefff.toInt()
          }
        }
        45 -> {
          jallevanSendReturnDevSettings = jallevanSendReturnDevSettingsAdapter.fromJson(reader)
          if (jallevanSendReturnDevSettings != null) {
              mask1 = mask1 and 0xffffdfff.toInt()
          }
        }
        46 -> {
          dismissedInAppMessagingIds = dismissedInAppMessagingIdsAdapter.fromJson(reader)
          if (dismissedInAppMessagingIds != null) {
              mask1 = mask1 and 0xffffbfff.toInt()
          }
        }
        47 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              forcedAppTheme = reader.nextString()
          }
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        48 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              overrideRemoteJalleVanSendReturnConfig = reader.nextBoolean()
              mask1 = mask1 and 0xfffeffff.toInt()
          }
        }
        49 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              overrideRemoteBusyHourCountriesConfig = reader.nextBoolean()
              mask1 = mask1 and 0xfffdffff.toInt()
          }
        }
        50 -> {
          localBusyHoursCountriesConfig = localBusyHoursCountriesConfigAdapter.fromJson(reader)
          // Index 50 maps to mask1 bit 18 (0xfffbffff). Like the other string lists, it keeps its
          // default when the value is null.
          if (localBusyHoursCountriesConfig != null) {
              mask1 = mask1 and 0xfffbffff.toInt()
          }
        }
        51 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              overrideTalsaVikCountriesConfig = reader.nextBoolean()
              mask1 = mask1 and 0xfff7ffff.toInt()
          }
        }
        52 -> {
          localProfileTalsaVikCountriesConfig = localProfileTalsaVikCountriesConfigAdapter.fromJson(reader)
          // Index 52 maps to mask1 bit 20. A JSON null here falls back to the default list rather
          // than becoming null.
          if (localProfileTalsaVikCountriesConfig != null) {
              mask1 = mask1 and 0xffefffff.toInt()
          }
        }
        53 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              ostSaveSender = reader.nextBoolean()
              mask1 = mask1 and 0xffdfffff.toInt()
          }
        }
        54 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              shouldMockSydaTix = reader.nextBoolean()
              mask1 = mask1 and 0xffbfffff.toInt()
          }
        }
        55 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasShownDkSysaLorShareTutorial = reader.nextBoolean()
              mask1 = mask1 and 0xff7fffff.toInt()
          }
        }
        56 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasShownLeveledUpOnboarding = reader.nextBoolean()
              mask1 = mask1 and 0xfeffffff.toInt()
          }
        }
        57 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasShownAvailableToLevelUpOnboarding = reader.nextBoolean()
              mask1 = mask1 and 0xfdffffff.toInt()
          }
        }
        58 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasShownTelriTraSplash = reader.nextBoolean()
              mask1 = mask1 and 0xfbffffff.toInt()
          }
        }
        59 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasShownTelbeZaSplash = reader.nextBoolean()
              mask1 = mask1 and 0xf7ffffff.toInt()
          }
        }
        60 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasDismissedSupportNotificationPermissionsBanner = reader.nextBoolean()
              mask1 = mask1 and 0xefffffff.toInt()
          }
        }
        61 -> {
          brandedQrCodeDevSettings = brandedQrCodeDevSettingsAdapter.fromJson(reader)
          // Index 61 maps to mask1 bit 29, cleared only when the nested settings decode to a
          // non-null value.
          if (brandedQrCodeDevSettings != null) {
              mask1 = mask1 and 0xdfffffff.toInt()
          }
        }
        62 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasSeenRegionSwitchWarning = reader.nextBoolean()
              mask1 = mask1 and 0xbfffffff.toInt()
          }
        }
        63 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              enforceAlternatingEmptyingTimes = reader.nextBoolean()
              // Index 63 is mask1's last bit. From index 64 on, bits go into mask2.
              mask1 = mask1 and 0x7fffffff.toInt()
          }
        }
        64 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              mockNoEmptyingTimes = reader.nextBoolean()
              // mask2 bit 0 holds index 64. Only bits 0 to 6 of mask2 are ever cleared, which is
              // why the full-read value of mask2 is 0xffffff80 rather than 0.
              mask2 = mask2 and 0xfffffffe.toInt()
          }
        }
        65 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              mockALQReference = reader.nextBoolean()
              mask2 = mask2 and 0xfffffffd.toInt()
          }
        }
        66 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              // Unlike the other nullable strings, mockedALQReference clears its bit only inside
              // the non-null branch. A JSON null or a missing key leaves mask2 bit 2 set and the
              // default applies. That is why the direct constructor call can use
              // mockedALQReference!!.
              mockedALQReference = reader.nextString()
              mask2 = mask2 and 0xfffffffb.toInt()
          }
        }
        67 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasSeenHowToWriteTutorial = reader.nextBoolean()
              mask2 = mask2 and 0xfffffff7.toInt()
          }
        }
        68 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasSeenLabellessOnboarding = reader.nextBoolean()
              mask2 = mask2 and 0xffffffef.toInt()
          }
        }
        69 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              levelUpBannerPopupSeq = reader.nextInt()
              // Index 69 maps to mask2 bit 5, cleared by 0xffffffdf.
              mask2 = mask2 and 0xffffffdf.toInt()
          }
        }
        70 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
          }
          else {
              hasDismissedDownloadZendeNoNorwayPrompt = reader.nextBoolean()
              // Index 70 is the last property and maps to mask2 bit 6. Clearing it with every
              // other bit completes mask2 = 0xffffff80.
              mask2 = mask2 and 0xffffffbf.toInt()
          }
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so keys this
          // table does not know leave the parse intact and do not affect the masks.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before construction, leaving the reader after this
    // object for whatever the caller reads next.
    reader.endObject()
    // The full-read check needs mask0 and mask1 at zero and mask2 equal to 0xffffff80, because
    // only the low seven bits of mask2 stand for properties (indexes 64 to 70) and the upper 25
    // bits stay set. With one property absent, for example hasDismissedDownloadZendeNoNorwayPrompt,
    // mask2 is 0xffffffc0 and construction goes through the defaults constructor instead.
    return if (mask0 == 0 && mask1 == 0 && mask2 == 0xffffff80.toInt()) {
      // Every property was read, so the primary constructor can be called directly
      Preferences(
          version = version,
          profileBanner = profileBanner,
          bffModifiedSince = bffModifiedSince,
          bffV2ModifiedSince = bffV2ModifiedSince,
          forceAccountCreatedOnLogin = forceAccountCreatedOnLogin,
          forceProfileOnboarding = forceProfileOnboarding,
          promptPhoneDismissedAtInstant = promptPhoneDismissedAtInstant,
          mockContext = mockContext,
          forceMockRetirement = forceMockRetirement,
          appIsRetiredFromApiErrorCode = appIsRetiredFromApiErrorCode,
          retirementLocalTestJson = retirementLocalTestJson,
          isLiveTrackingDebugApiEnabled = isLiveTrackingDebugApiEnabled,
          isLiveTrackingMockRouteEnabled = isLiveTrackingMockRouteEnabled,
          overrideFeatureFlags = overrideFeatureFlags,
          featureFlags = featureFlags!!,
          notifications = notifications!!,
          isTrackingGlobalEmptyState = isTrackingGlobalEmptyState,
          isTrackingForceHasPickedUpAParcel = isTrackingForceHasPickedUpAParcel,
          sortShipmentsInDescendingOrder = sortShipmentsInDescendingOrder,
          fcmToken = fcmToken,
          firebaseInstallationId = firebaseInstallationId,
          deviceId = deviceId,
          hasRunTheSpring2024TaskOfResettingThePhonePrompt = hasRunTheSpring2024TaskOfResettingThePhonePrompt,
          promptDorvelixShowedAtInstant = promptDorvelixShowedAtInstant,
          analyticsDevSettings = analyticsDevSettings!!,
          ostDevSettings = ostDevSettings!!,
          messagingInAppBackend = messagingInAppBackend,
          isDiagnosticsModeEnabled = isDiagnosticsModeEnabled,
          isNetworkLoggingEnabled = isNetworkLoggingEnabled,
          sysaLorDevSettings = sysaLorDevSettings!!,
          mockIdentificationLevel = mockIdentificationLevel,
          isSysaLorDebugDisplayEnabled = isSysaLorDebugDisplayEnabled,
          mockSydatixSharable = mockSydatixSharable,
          mockSydatixAgeCheckError = mockSydatixAgeCheckError,
          mockSydatixAgeCheckErrorMinAge = mockSydatixAgeCheckErrorMinAge,
          shipmentItemsCount = shipmentItemsCount,
          subscriptionKeysAfterColloMigration = subscriptionKeysAfterColloMigration!!,
          hasUnvalidatedContactsAt = hasUnvalidatedContactsAt,
          hasAddedParcelManually = hasAddedParcelManually,
          shouldShowAddParcelsAutomaticallyReminder = shouldShowAddParcelsAutomaticallyReminder,
          hasSeenMaxParcelLimitOverlay = hasSeenMaxParcelLimitOverlay,
          dorveLixDevSettings = dorveLixDevSettings,
          dorveLixData = dorveLixData,
          brandingJson = brandingJson,
          localJalleVanSendReturnConfig = localJalleVanSendReturnConfig!!,
          jallevanSendReturnDevSettings = jallevanSendReturnDevSettings!!,
          dismissedInAppMessagingIds = dismissedInAppMessagingIds!!,
          forcedAppTheme = forcedAppTheme,
          overrideRemoteJalleVanSendReturnConfig = overrideRemoteJalleVanSendReturnConfig,
          overrideRemoteBusyHourCountriesConfig = overrideRemoteBusyHourCountriesConfig,
          localBusyHoursCountriesConfig = localBusyHoursCountriesConfig!!,
          overrideTalsaVikCountriesConfig = overrideTalsaVikCountriesConfig,
          localProfileTalsaVikCountriesConfig = localProfileTalsaVikCountriesConfig!!,
          ostSaveSender = ostSaveSender,
          shouldMockSydaTix = shouldMockSydaTix,
          hasShownDkSysaLorShareTutorial = hasShownDkSysaLorShareTutorial,
          hasShownLeveledUpOnboarding = hasShownLeveledUpOnboarding,
          hasShownAvailableToLevelUpOnboarding = hasShownAvailableToLevelUpOnboarding,
          hasShownTelriTraSplash = hasShownTelriTraSplash,
          hasShownTelbeZaSplash = hasShownTelbeZaSplash,
          hasDismissedSupportNotificationPermissionsBanner = hasDismissedSupportNotificationPermissionsBanner,
          brandedQrCodeDevSettings = brandedQrCodeDevSettings!!,
          hasSeenRegionSwitchWarning = hasSeenRegionSwitchWarning,
          enforceAlternatingEmptyingTimes = enforceAlternatingEmptyingTimes,
          mockNoEmptyingTimes = mockNoEmptyingTimes,
          mockALQReference = mockALQReference,
          mockedALQReference = mockedALQReference!!,
          hasSeenHowToWriteTutorial = hasSeenHowToWriteTutorial,
          hasSeenLabellessOnboarding = hasSeenLabellessOnboarding,
          levelUpBannerPopupSeq = levelUpBannerPopupSeq,
          hasDismissedDownloadZendeNoNorwayPrompt = hasDismissedDownloadZendeNoNorwayPrompt
      )
    } else {
      // Some properties are missing; the synthetic constructor fills them with defaults according to the masks
      val localConstructor = this.defaultConstructor ?: Preferences::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Preferences.ProfileBanner::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Instant::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Preferences.FeatureFlags::class.java,
          Preferences.Notifications::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Instant::class.java,
          Preferences.AnalyticsDevSettings::class.java,
          Preferences.OstDevSettings::class.java,
          MessagingInAppBackend::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Preferences.SysaLorDevSettings::class.java,
          Preferences.DevMockIdentificationLevel::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          List::class.java,
          Instant::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Preferences.DorveLixDevSettings::class.java,
          Preferences.DorvelixData::class.java,
          String::class.java,
          Preferences.LocalJalleVanSendReturnConfig::class.java,
          Preferences.JallevanSendReturnDevSettings::class.java,
          Set::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Preferences.BrandedQrCodeDevSettings::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
      ).also { this.defaultConstructor = it }
      // Arguments follow the parameter types above exactly: the 71 values, then the three masks
      // and null for the DefaultConstructorMarker slot. List and Set appear raw because generics
      // are erased. Primitive locals are boxed for the varargs call. For each set bit the
      // constructor computes the default and ignores the placeholder. Example: with only version
      // missing, mask0 is 1, mask1 is 0 and mask2 is 0xffffff80, so only version takes its
      // default. If a type above stops matching Preferences, getDeclaredConstructor throws
      // NoSuchMethodException on the first incomplete object.
      localConstructor.newInstance(
          version,
          profileBanner,
          bffModifiedSince,
          bffV2ModifiedSince,
          forceAccountCreatedOnLogin,
          forceProfileOnboarding,
          promptPhoneDismissedAtInstant,
          mockContext,
          forceMockRetirement,
          appIsRetiredFromApiErrorCode,
          retirementLocalTestJson,
          isLiveTrackingDebugApiEnabled,
          isLiveTrackingMockRouteEnabled,
          overrideFeatureFlags,
          featureFlags,
          notifications,
          isTrackingGlobalEmptyState,
          isTrackingForceHasPickedUpAParcel,
          sortShipmentsInDescendingOrder,
          fcmToken,
          firebaseInstallationId,
          deviceId,
          hasRunTheSpring2024TaskOfResettingThePhonePrompt,
          promptDorvelixShowedAtInstant,
          analyticsDevSettings,
          ostDevSettings,
          messagingInAppBackend,
          isDiagnosticsModeEnabled,
          isNetworkLoggingEnabled,
          sysaLorDevSettings,
          mockIdentificationLevel,
          isSysaLorDebugDisplayEnabled,
          mockSydatixSharable,
          mockSydatixAgeCheckError,
          mockSydatixAgeCheckErrorMinAge,
          shipmentItemsCount,
          subscriptionKeysAfterColloMigration,
          hasUnvalidatedContactsAt,
          hasAddedParcelManually,
          shouldShowAddParcelsAutomaticallyReminder,
          hasSeenMaxParcelLimitOverlay,
          dorveLixDevSettings,
          dorveLixData,
          brandingJson,
          localJalleVanSendReturnConfig,
          jallevanSendReturnDevSettings,
          dismissedInAppMessagingIds,
          forcedAppTheme,
          overrideRemoteJalleVanSendReturnConfig,
          overrideRemoteBusyHourCountriesConfig,
          localBusyHoursCountriesConfig,
          overrideTalsaVikCountriesConfig,
          localProfileTalsaVikCountriesConfig,
          ostSaveSender,
          shouldMockSydaTix,
          hasShownDkSysaLorShareTutorial,
          hasShownLeveledUpOnboarding,
          hasShownAvailableToLevelUpOnboarding,
          hasShownTelriTraSplash,
          hasShownTelbeZaSplash,
          hasDismissedSupportNotificationPermissionsBanner,
          brandedQrCodeDevSettings,
          hasSeenRegionSwitchWarning,
          enforceAlternatingEmptyingTimes,
          mockNoEmptyingTimes,
          mockALQReference,
          mockedALQReference,
          hasSeenHowToWriteTutorial,
          hasSeenLabellessOnboarding,
          levelUpBannerPopupSeq,
          hasDismissedDownloadZendeNoNorwayPrompt,
          mask0,
          mask1,
          mask2,
          null
      )
    }
  }

  /**
   * Writes every property under the names fromJson reads, in constructor order, or a bare JSON
   * null for a null Preferences. Primitives go straight to the writer; nested objects, Instants
   * and collections go through the adapters built in the constructor.
   */
  override fun toJson(writer: JsonWriter, `value`: Preferences?): Unit {if (`value` == null) {
        writer.nullValue()
        return
    }
    // Because all 71 names are written, reading this output back takes the direct constructor path
    // unless some value reads back as absent, as with a null mockedALQReference or a dropped null
    // name.
    writer.beginObject()
    writer.name("version").value(`value`.version)
    writer.name("profileBanner")
    // For nested values the name is emitted first and the adapter then writes exactly one value,
    // since inside an object the writer expects a name before each value.
    profileBannerAdapter.toJson(writer, `value`.profileBanner)
    // A null String goes through value(String?), which writes via nullValue. Whether the name
    // stays in the output then depends on the writer's serializeNulls setting. A dropped name
    // reads back as an absent key, and the property takes its default instead of null.
    writer.name("bffModifiedSince").value(`value`.bffModifiedSince)
    writer.name("bffV2ModifiedSince").value(`value`.bffV2ModifiedSince)
    writer.name("forceAccountCreatedOnLogin").value(`value`.forceAccountCreatedOnLogin)
    writer.name("forceProfileOnboarding").value(`value`.forceProfileOnboarding)
    writer.name("promptPhoneDismissedAtInstant")
    promptPhoneDismissedAtInstantAdapter.toJson(writer, `value`.promptPhoneDismissedAtInstant)
    writer.name("mockContext").value(`value`.mockContext)
    writer.name("forceMockRetirement").value(`value`.forceMockRetirement)
    writer.name("appIsRetiredFromApiErrorCode").value(`value`.appIsRetiredFromApiErrorCode)
    writer.name("retirementLocalTestJson").value(`value`.retirementLocalTestJson)
    writer.name("isLiveTrackingDebugApiEnabled").value(`value`.isLiveTrackingDebugApiEnabled)
    writer.name("isLiveTrackingMockRouteEnabled").value(`value`.isLiveTrackingMockRouteEnabled)
    writer.name("overrideFeatureFlags").value(`value`.overrideFeatureFlags)
    writer.name("featureFlags")
    featureFlagsAdapter.toJson(writer, `value`.featureFlags)
    writer.name("notifications")
    notificationsAdapter.toJson(writer, `value`.notifications)
    writer.name("isTrackingGlobalEmptyState").value(`value`.isTrackingGlobalEmptyState)
    writer.name("isTrackingForceHasPickedUpAParcel").value(`value`.isTrackingForceHasPickedUpAParcel)
    writer.name("sortShipmentsInDescendingOrder").value(`value`.sortShipmentsInDescendingOrder)
    writer.name("fcmToken").value(`value`.fcmToken)
    writer.name("firebaseInstallationId").value(`value`.firebaseInstallationId)
    writer.name("deviceId").value(`value`.deviceId)
    writer.name("hasRunTheSpring2024TaskOfResettingThePhonePrompt").value(`value`.hasRunTheSpring2024TaskOfResettingThePhonePrompt)
    writer.name("promptDorvelixShowedAtInstant")
    promptDorvelixShowedAtInstantAdapter.toJson(writer, `value`.promptDorvelixShowedAtInstant)
    writer.name("analyticsDevSettings")
    analyticsDevSettingsAdapter.toJson(writer, `value`.analyticsDevSettings)
    writer.name("ostDevSettings")
    ostDevSettingsAdapter.toJson(writer, `value`.ostDevSettings)
    writer.name("messagingInAppBackend")
    messagingInAppBackendAdapter.toJson(writer, `value`.messagingInAppBackend)
    writer.name("isDiagnosticsModeEnabled").value(`value`.isDiagnosticsModeEnabled)
    writer.name("isNetworkLoggingEnabled").value(`value`.isNetworkLoggingEnabled)
    writer.name("sysaLorDevSettings")
    sysaLorDevSettingsAdapter.toJson(writer, `value`.sysaLorDevSettings)
    writer.name("mockIdentificationLevel")
    mockIdentificationLevelAdapter.toJson(writer, `value`.mockIdentificationLevel)
    writer.name("isSysaLorDebugDisplayEnabled").value(`value`.isSysaLorDebugDisplayEnabled)
    // A null mockSydatixSharable is written through the Boolean? overload and reads back as null.
    writer.name("mockSydatixSharable").value(`value`.mockSydatixSharable)
    writer.name("mockSydatixAgeCheckError").value(`value`.mockSydatixAgeCheckError)
    // Int properties use the writer's numeric overload, and fromJson reads them back with nextInt
    // since they fit in Int.
    writer.name("mockSydatixAgeCheckErrorMinAge").value(`value`.mockSydatixAgeCheckErrorMinAge)
    writer.name("shipmentItemsCount").value(`value`.shipmentItemsCount)
    writer.name("subscriptionKeysAfterColloMigration")
    subscriptionKeysAfterColloMigrationAdapter.toJson(writer, `value`.subscriptionKeysAfterColloMigration)
    writer.name("hasUnvalidatedContactsAt")
    hasUnvalidatedContactsAtAdapter.toJson(writer, `value`.hasUnvalidatedContactsAt)
    writer.name("hasAddedParcelManually").value(`value`.hasAddedParcelManually)
    writer.name("shouldShowAddParcelsAutomaticallyReminder").value(`value`.shouldShowAddParcelsAutomaticallyReminder)
    writer.name("hasSeenMaxParcelLimitOverlay").value(`value`.hasSeenMaxParcelLimitOverlay)
    writer.name("dorveLixDevSettings")
    dorveLixDevSettingsAdapter.toJson(writer, `value`.dorveLixDevSettings)
    writer.name("dorveLixData")
    dorveLixDataAdapter.toJson(writer, `value`.dorveLixData)
    writer.name("brandingJson").value(`value`.brandingJson)
    writer.name("localJalleVanSendReturnConfig")
    localJalleVanSendReturnConfigAdapter.toJson(writer, `value`.localJalleVanSendReturnConfig)
    writer.name("jallevanSendReturnDevSettings")
    jallevanSendReturnDevSettingsAdapter.toJson(writer, `value`.jallevanSendReturnDevSettings)
    writer.name("dismissedInAppMessagingIds")
    dismissedInAppMessagingIdsAdapter.toJson(writer, `value`.dismissedInAppMessagingIds)
    writer.name("forcedAppTheme").value(`value`.forcedAppTheme)
    writer.name("overrideRemoteJalleVanSendReturnConfig").value(`value`.overrideRemoteJalleVanSendReturnConfig)
    writer.name("overrideRemoteBusyHourCountriesConfig").value(`value`.overrideRemoteBusyHourCountriesConfig)
    writer.name("localBusyHoursCountriesConfig")
    localBusyHoursCountriesConfigAdapter.toJson(writer, `value`.localBusyHoursCountriesConfig)
    writer.name("overrideTalsaVikCountriesConfig").value(`value`.overrideTalsaVikCountriesConfig)
    writer.name("localProfileTalsaVikCountriesConfig")
    localProfileTalsaVikCountriesConfigAdapter.toJson(writer, `value`.localProfileTalsaVikCountriesConfig)
    writer.name("ostSaveSender").value(`value`.ostSaveSender)
    writer.name("shouldMockSydaTix").value(`value`.shouldMockSydaTix)
    writer.name("hasShownDkSysaLorShareTutorial").value(`value`.hasShownDkSysaLorShareTutorial)
    writer.name("hasShownLeveledUpOnboarding").value(`value`.hasShownLeveledUpOnboarding)
    writer.name("hasShownAvailableToLevelUpOnboarding").value(`value`.hasShownAvailableToLevelUpOnboarding)
    writer.name("hasShownTelriTraSplash").value(`value`.hasShownTelriTraSplash)
    writer.name("hasShownTelbeZaSplash").value(`value`.hasShownTelbeZaSplash)
    writer.name("hasDismissedSupportNotificationPermissionsBanner").value(`value`.hasDismissedSupportNotificationPermissionsBanner)
    writer.name("brandedQrCodeDevSettings")
    brandedQrCodeDevSettingsAdapter.toJson(writer, `value`.brandedQrCodeDevSettings)
    writer.name("hasSeenRegionSwitchWarning").value(`value`.hasSeenRegionSwitchWarning)
    writer.name("enforceAlternatingEmptyingTimes").value(`value`.enforceAlternatingEmptyingTimes)
    writer.name("mockNoEmptyingTimes").value(`value`.mockNoEmptyingTimes)
    writer.name("mockALQReference").value(`value`.mockALQReference)
    // A null mockedALQReference is written as null but does not read back as null: fromJson keeps
    // its bit set for null, so the constructor default replaces it on the next read.
    writer.name("mockedALQReference").value(`value`.mockedALQReference)
    writer.name("hasSeenHowToWriteTutorial").value(`value`.hasSeenHowToWriteTutorial)
    writer.name("hasSeenLabellessOnboarding").value(`value`.hasSeenLabellessOnboarding)
    writer.name("levelUpBannerPopupSeq").value(`value`.levelUpBannerPopupSeq)
    writer.name("hasDismissedDownloadZendeNoNorwayPrompt").value(`value`.hasDismissedDownloadZendeNoNorwayPrompt)
    // Closes the object opened by beginObject. Each name written above must have been followed by
    // exactly one value before this call, or the writer throws.
    writer.endObject()
  }
}
