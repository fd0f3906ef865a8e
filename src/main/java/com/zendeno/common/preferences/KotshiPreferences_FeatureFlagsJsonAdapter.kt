/*
 * Reads and writes the feature flag settings as one JSON object. fromJson starts from a
 * FeatureFlags built with its defaults and, for each recognised key, replaces one field through
 * copy. toJson writes every field under the same key. The options list, the index of each when
 * branch and the names written in toJson must stay in step: the key at position n of options is
 * the one branch n sets. Most flags are booleans; the keys at positions 3, 4 and 6 hold strings.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.NamedJsonAdapter

/**
 * Moshi adapter for Preferences.FeatureFlags, named by KotshiPreferencesJsonAdapterFactory (the
 * generated file was not checked in). Same rules as the other Kotshi adapters here: a missing key
 * or a JSON null keeps the constructor default, unknown keys are skipped.
 */
@InternalKotshiApi
internal class KotshiPreferences_FeatureFlagsJsonAdapter() :
    NamedJsonAdapter<Preferences.FeatureFlags>("KotshiJsonAdapter(Preferences.FeatureFlags)") {

  /**
   * selectName returns a key's position in this list, and that position picks the branch in
   * fromJson. For example, "bigBoxEnabledV1" sits at position 7, so branch 7 sets it. A new key
   * belongs at the end with the next free index; inserting it in the middle shifts every later
   * index and sends values into the wrong fields unless every branch is renumbered too. The list
   * holds 42 keys, so selectName yields 0 to 41, or -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inAppMessagingPreviewsEnabled", "ostRenvaRenEnabled", "ostPostcardsLinkoutWinterPromotion", "ostProductListPortokoderExperiment", "experienceFeedbackCopyExperiment", "genericJalleVanEnabled", "trackingPhoneNumberPromptExperiment", "bigBoxEnabledV1", "returnByQRCodeEnabled", "sydatixLetOthersCollectEnabled", "googlePayOstSeEnabled", "googlePayOstDKEnabled", "customDkGooglePayEnabled", "inAppMessagingEnabled", "inAppReviewEnabled", "ostDkCustomsDeclarationEnabled", "ostSeCustomsDeclarationEnabled", "lahiboksiEnabled", "deliveryImageEnabledDk", "deliveryImageEnabledSe", "deliveryImageEnabledFi", "dorvelixV2", "telriTraSplash", "flexDKEnabled", "notificationAcknowledgementEnabled", "deviationImageEnabledSe", "deviationImageEnabledDk", "deviationImageEnabledFi", "dkSysaLorEnabled", "salesforceMessagingInAppDkEnabled", "salesforceMessagingInAppSeEnabled", "salesforceMessagingInAppFiEnabled", "salesforceSupportFiEnabled", "greenDelivery", "trackingTabDesignV2Enabled", "accountBackendTimestampEnabled", "levelUpSeEnabled", "sydaTixV2Enabled", "telbeZaSplash", "printAtHomeEnabled", "dorvelixV2BannerEnabled", "labellessReturnsEnabled")

  override fun fromJson(reader: JsonReader): Preferences.FeatureFlags? {
    // A top-level null yields null, not a FeatureFlags with its defaults.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Preferences.FeatureFlags>()
    // Each recognised key replaces this value with a copy that differs in one field. If a key
    // appears twice, the later value wins.
    var flags = Preferences.FeatureFlags()
    reader.beginObject()
    while (reader.hasNext()) {
      // When the name is not in options, selectName returns -1 and leaves the name unread, so the
      // name and then its value must be skipped before the next key.
      val index = reader.selectName(options)
      if (index == -1) {
        // This consumes the unmatched name; skipValue then drops its value, however deeply it
        // nests.
        reader.skipName()
        reader.skipValue()
        continue
      }
      if (reader.peek() == JsonReader.Token.NULL) {
        // nextBoolean and nextString throw on a null token, so a null value is consumed here
        // before the when runs.
        reader.skipValue()
        continue
      }
      // A value of the wrong JSON type throws JsonDataException and aborts the whole read. For
      // example, "true" in quotes for bigBoxEnabledV1 reaches nextBoolean and fails. The else
      // branch is only there so the when over an Int is complete, since selectName never returns
      // above 41 here.
      flags = when (index) {
        0 -> flags.copy(inAppMessagingPreviewsEnabled = reader.nextBoolean())
        1 -> flags.copy(ostRenvaRenEnabled = reader.nextBoolean())
        2 -> flags.copy(ostPostcardsLinkoutWinterPromotion = reader.nextBoolean())
        // This is one of three string-valued flags (with experienceFeedbackCopyExperiment and
        // trackingPhoneNumberPromptExperiment); a boolean or number here makes nextString throw.
        3 -> flags.copy(ostProductListPortokoderExperiment = reader.nextString())
        4 -> flags.copy(experienceFeedbackCopyExperiment = reader.nextString())
        5 -> flags.copy(genericJalleVanEnabled = reader.nextBoolean())
        6 -> flags.copy(trackingPhoneNumberPromptExperiment = reader.nextString())
        7 -> flags.copy(bigBoxEnabledV1 = reader.nextBoolean())
        8 -> flags.copy(returnByQRCodeEnabled = reader.nextBoolean())
        9 -> flags.copy(sydatixLetOthersCollectEnabled = reader.nextBoolean())
        10 -> flags.copy(googlePayOstSeEnabled = reader.nextBoolean())
        11 -> flags.copy(googlePayOstDKEnabled = reader.nextBoolean())
        12 -> flags.copy(customDkGooglePayEnabled = reader.nextBoolean())
        13 -> flags.copy(inAppMessagingEnabled = reader.nextBoolean())
        14 -> flags.copy(inAppReviewEnabled = reader.nextBoolean())
        15 -> flags.copy(ostDkCustomsDeclarationEnabled = reader.nextBoolean())
        16 -> flags.copy(ostSeCustomsDeclarationEnabled = reader.nextBoolean())
        17 -> flags.copy(lahiboksiEnabled = reader.nextBoolean())
        18 -> flags.copy(deliveryImageEnabledDk = reader.nextBoolean())
        19 -> flags.copy(deliveryImageEnabledSe = reader.nextBoolean())
        20 -> flags.copy(deliveryImageEnabledFi = reader.nextBoolean())
        21 -> flags.copy(dorvelixV2 = reader.nextBoolean())
        22 -> flags.copy(telriTraSplash = reader.nextBoolean())
        23 -> flags.copy(flexDKEnabled = reader.nextBoolean())
        24 -> flags.copy(notificationAcknowledgementEnabled = reader.nextBoolean())
        25 -> flags.copy(deviationImageEnabledSe = reader.nextBoolean())
        26 -> flags.copy(deviationImageEnabledDk = reader.nextBoolean())
        27 -> flags.copy(deviationImageEnabledFi = reader.nextBoolean())
        28 -> flags.copy(dkSysaLorEnabled = reader.nextBoolean())
        29 -> flags.copy(salesforceMessagingInAppDkEnabled = reader.nextBoolean())
        30 -> flags.copy(salesforceMessagingInAppSeEnabled = reader.nextBoolean())
        31 -> flags.copy(salesforceMessagingInAppFiEnabled = reader.nextBoolean())
        32 -> flags.copy(salesforceSupportFiEnabled = reader.nextBoolean())
        33 -> flags.copy(greenDelivery = reader.nextBoolean())
        34 -> flags.copy(trackingTabDesignV2Enabled = reader.nextBoolean())
        35 -> flags.copy(accountBackendTimestampEnabled = reader.nextBoolean())
        36 -> flags.copy(levelUpSeEnabled = reader.nextBoolean())
        37 -> flags.copy(sydaTixV2Enabled = reader.nextBoolean())
        38 -> flags.copy(telbeZaSplash = reader.nextBoolean())
        39 -> flags.copy(printAtHomeEnabled = reader.nextBoolean())
        40 -> flags.copy(dorvelixV2BannerEnabled = reader.nextBoolean())
        41 -> flags.copy(labellessReturnsEnabled = reader.nextBoolean())
        else -> flags
      }
    }
    // endObject consumes the closing brace, leaving the reader just past this object for whatever
    // encloses it.
    reader.endObject()
    return flags
  }

  /**
   * Every field is written, defaults included, so the output always carries all 42 keys, and
   * reading it back sets each field explicitly.
   */
  override fun toJson(writer: JsonWriter, value: Preferences.FeatureFlags?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    // Keys go out in the same order as the options list. fromJson matches by name, so reading does
    // not depend on this order.
    writer.beginObject()
    writer.name("inAppMessagingPreviewsEnabled").value(value.inAppMessagingPreviewsEnabled)
    writer.name("ostRenvaRenEnabled").value(value.ostRenvaRenEnabled)
    writer.name("ostPostcardsLinkoutWinterPromotion").value(value.ostPostcardsLinkoutWinterPromotion)
    writer.name("ostProductListPortokoderExperiment").value(value.ostProductListPortokoderExperiment)
    writer.name("experienceFeedbackCopyExperiment").value(value.experienceFeedbackCopyExperiment)
    writer.name("genericJalleVanEnabled").value(value.genericJalleVanEnabled)
    writer.name("trackingPhoneNumberPromptExperiment").value(value.trackingPhoneNumberPromptExperiment)
    writer.name("bigBoxEnabledV1").value(value.bigBoxEnabledV1)
    writer.name("returnByQRCodeEnabled").value(value.returnByQRCodeEnabled)
    writer.name("sydatixLetOthersCollectEnabled").value(value.sydatixLetOthersCollectEnabled)
    writer.name("googlePayOstSeEnabled").value(value.googlePayOstSeEnabled)
    writer.name("googlePayOstDKEnabled").value(value.googlePayOstDKEnabled)
    writer.name("customDkGooglePayEnabled").value(value.customDkGooglePayEnabled)
    writer.name("inAppMessagingEnabled").value(value.inAppMessagingEnabled)
    writer.name("inAppReviewEnabled").value(value.inAppReviewEnabled)
    writer.name("ostDkCustomsDeclarationEnabled").value(value.ostDkCustomsDeclarationEnabled)
    writer.name("ostSeCustomsDeclarationEnabled").value(value.ostSeCustomsDeclarationEnabled)
    writer.name("lahiboksiEnabled").value(value.lahiboksiEnabled)
    writer.name("deliveryImageEnabledDk").value(value.deliveryImageEnabledDk)
    writer.name("deliveryImageEnabledSe").value(value.deliveryImageEnabledSe)
    writer.name("deliveryImageEnabledFi").value(value.deliveryImageEnabledFi)
    writer.name("dorvelixV2").value(value.dorvelixV2)
    writer.name("telriTraSplash").value(value.telriTraSplash)
    writer.name("flexDKEnabled").value(value.flexDKEnabled)
    writer.name("notificationAcknowledgementEnabled").value(value.notificationAcknowledgementEnabled)
    writer.name("deviationImageEnabledSe").value(value.deviationImageEnabledSe)
    writer.name("deviationImageEnabledDk").value(value.deviationImageEnabledDk)
    writer.name("deviationImageEnabledFi").value(value.deviationImageEnabledFi)
    writer.name("dkSysaLorEnabled").value(value.dkSysaLorEnabled)
    writer.name("salesforceMessagingInAppDkEnabled").value(value.salesforceMessagingInAppDkEnabled)
    writer.name("salesforceMessagingInAppSeEnabled").value(value.salesforceMessagingInAppSeEnabled)
    writer.name("salesforceMessagingInAppFiEnabled").value(value.salesforceMessagingInAppFiEnabled)
    writer.name("salesforceSupportFiEnabled").value(value.salesforceSupportFiEnabled)
    writer.name("greenDelivery").value(value.greenDelivery)
    writer.name("trackingTabDesignV2Enabled").value(value.trackingTabDesignV2Enabled)
    writer.name("accountBackendTimestampEnabled").value(value.accountBackendTimestampEnabled)
    writer.name("levelUpSeEnabled").value(value.levelUpSeEnabled)
    writer.name("sydaTixV2Enabled").value(value.sydaTixV2Enabled)
    writer.name("telbeZaSplash").value(value.telbeZaSplash)
    writer.name("printAtHomeEnabled").value(value.printAtHomeEnabled)
    writer.name("dorvelixV2BannerEnabled").value(value.dorvelixV2BannerEnabled)
    writer.name("labellessReturnsEnabled").value(value.labellessReturnsEnabled)
    writer.endObject()
  }
}
