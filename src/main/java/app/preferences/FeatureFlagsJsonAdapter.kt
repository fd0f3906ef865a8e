/*
 * Converts Preferences.FeatureFlags to and from JSON with Moshi, one property at a time. Reading
 * walks the object once: each key is matched by position against a fixed name table, its value
 * goes into a local, and the bit for that position is cleared in one of two int masks, while
 * unknown keys are skipped. At the end, the masks decide between calling the constructor directly
 * when every property was read, or reflectively calling Kotlin's defaults constructor, which is
 * looked up once and cached. Writing emits every property in the same key order, handing each
 * ToggleSetting value to its own adapter, all created once when this adapter is built. Keys,
 * locals, when branches, bit values and the constructor's parameter-type list are tied together by
 * position, so adding or reordering a property means changing all of them together.
 */
@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Every ToggleSetting adapter is requested from the supplied Moshi in the field initialisers, so a
 * type Moshi cannot adapt makes construction throw rather than a later parse. The per-property
 * fields all ask for the same type; each lookup differs only in the field name it passes.
 */
class FeatureFlagsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Preferences.FeatureFlags>("KotshiJsonAdapter(Preferences.FeatureFlags)") {
  /**
   * The third argument is the field name Moshi uses when reporting a failed lookup; it matches the
   * JSON key, and emptySet() asks for no qualifier annotations.
   */
  private val allowAllEuropeanPhoneNumbersAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "allowAllEuropeanPhoneNumbers")

  private val ostRenvaRenAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "ostRenvaRen")

  private val ostPostcardsLinkoutWinterPromotionAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "ostPostcardsLinkoutWinterPromotion")

  private val genericJalleVanAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "genericJalleVan")

  private val bigBoxV1Adapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "bigBoxV1")

  private val sydatixLetOthersCollectAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "sydatixLetOthersCollect")

  private val googlePayOstSeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "googlePayOstSe")

  private val googlePayOstDKAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "googlePayOstDK")

  private val customDkGooglePayAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "customDkGooglePay")

  private val inAppMessagingAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "inAppMessaging")

  private val inAppReviewAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "inAppReview")

  private val ostDkCustomsDeclarationAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "ostDkCustomsDeclaration")

  private val ostSeCustomsDeclarationAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "ostSeCustomsDeclaration")

  private val lahiboksiAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "lahiboksi")

  private val deliveryImageDkAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "deliveryImageDk")

  private val deliveryImageSeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "deliveryImageSe")

  private val deliveryImageFiAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "deliveryImageFi")

  private val telriTraSplashUAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "telriTraSplashU")

  private val flexDKAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "flexDK")

  private val notificationAcknowledgementAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "notificationAcknowledgement")

  private val deviationImageSeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "deviationImageSe")

  private val deviationImageDkAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "deviationImageDk")

  private val deviationImageFiAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "deviationImageFi")

  private val dkSysaLorAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "dkSysaLor")

  private val salesforceMessagingInAppDkAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "salesforceMessagingInAppDk")

  private val salesforceMessagingInAppSeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "salesforceMessagingInAppSe")

  private val salesforceMessagingInAppFiAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "salesforceMessagingInAppFi")

  private val salesforceSupportSeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "salesforceSupportSe")

  private val salesforceSupportFiAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "salesforceSupportFi")

  private val salesforceFaqRestApiEnabledAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "salesforceFaqRestApiEnabled")

  private val shouldDeleteChatLocalHistoryRemotelyAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "shouldDeleteChatLocalHistoryRemotely")

  private val greenDeliveryAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "greenDelivery")

  private val accountBackendTimestampAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "accountBackendTimestamp")

  private val levelUpSeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "levelUpSe")

  private val telbeZaSplashAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "telbeZaSplash")

  private val printAtHomeAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "printAtHome")

  /**
   * The Kotlin property is dorvelixV2Banner, but both this lookup and the JSON key use
   * "modtagerflexV2Banner"; renaming only one side would change what is read or written.
   */
  private val dorvelixV2BannerAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "modtagerflexV2Banner")

  private val labellessReturnsAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "labellessReturns")

  private val asyncServicePointSyncAdapter: JsonAdapter<ToggleSetting> = moshi.adapter(ToggleSetting::class.java, emptySet(), "asyncServicePointSync")

  /**
   * A name's position here is the index selectName returns, and the when branches and mask bits in
   * fromJson follow it: index i below 32 maps to bit i of mask0, and index 32 or above maps to bit
   * i-32 of mask1. For example, "greenDelivery" sits at index 34, so reading it clears 0x4 in
   * mask1. Options holds the names pre-encoded, so the reader can match a key without first
   * decoding it into a String.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "inAppMessagingPreviewsEnabled",
    "allowAllEuropeanPhoneNumbers",
    "ostRenvaRen",
    "ostPostcardsLinkoutWinterPromotion",
    "ostProductListPortokoderExperiment",
    "experienceFeedbackCopyExperiment",
    "genericJalleVan",
    "bigBoxV1",
    "sydatixLetOthersCollect",
    "googlePayOstSe",
    "googlePayOstDK",
    "customDkGooglePay",
    "inAppMessaging",
    "inAppReview",
    "ostDkCustomsDeclaration",
    "ostSeCustomsDeclaration",
    "lahiboksi",
    "deliveryImageDk",
    "deliveryImageSe",
    "deliveryImageFi",
    "telriTraSplashU",
    "flexDK",
    "notificationAcknowledgement",
    "deviationImageSe",
    "deviationImageDk",
    "deviationImageFi",
    "dkSysaLor",
    "salesforceMessagingInAppDk",
    "salesforceMessagingInAppSe",
    "salesforceMessagingInAppFi",
    "salesforceSupportSe",
    "salesforceSupportFi",
    "salesforceFaqRestApiEnabled",
    "shouldDeleteChatLocalHistoryRemotely",
    "greenDelivery",
    "accountBackendTimestamp",
    "levelUpSe",
    "telbeZaSplash",
    "printAtHome",
    "modtagerflexV2Banner",
    "labellessReturns",
    "asyncServicePointSync"
  )

  @Volatile
  private var cachedConstructor: Constructor<Preferences.FeatureFlags>? = null

  override fun fromJson(reader: JsonReader): Preferences.FeatureFlags? {
    // A top-level JSON null yields a null FeatureFlags instead of an object; nextNull consumes the
    // token and returns null, which is cast to the nullable result type.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull() as Preferences.FeatureFlags?
    // A cleared bit marks a property read from JSON; set bits let the defaults constructor fill in the rest.
    var mask0 = 0.inv()
    // mask0 covers options indices 0 to 31 and mask1 covers indices 32 to 41. Both start as -1
    // (all bits set). Only the low 10 bits of mask1 are ever cleared; its upper 22 bits stay set
    // for the whole read.
    var mask1 = 0.inv()
    // beginObject needs the next token to open an object; an array or a primitive here makes Moshi
    // throw instead of returning.
    reader.beginObject()
    // false is only a starting value. If the key is absent or null, bit 0 stays set and the
    // defaults constructor decides what the property gets.
    var inAppMessagingPreviewsEnabled = false
    // Every other local starts as null and is non-null only after its branch has stored a value,
    // which is also when its mask bit gets cleared.
    var allowAllEuropeanPhoneNumbers: ToggleSetting? = null
    var ostRenvaRen: ToggleSetting? = null
    var ostPostcardsLinkoutWinterPromotion: ToggleSetting? = null
    var ostProductListPortokoderExperiment: String? = null
    var experienceFeedbackCopyExperiment: String? = null
    var genericJalleVan: ToggleSetting? = null
    var bigBoxV1: ToggleSetting? = null
    var sydatixLetOthersCollect: ToggleSetting? = null
    var googlePayOstSe: ToggleSetting? = null
    var googlePayOstDK: ToggleSetting? = null
    var customDkGooglePay: ToggleSetting? = null
    var inAppMessaging: ToggleSetting? = null
    var inAppReview: ToggleSetting? = null
    var ostDkCustomsDeclaration: ToggleSetting? = null
    var ostSeCustomsDeclaration: ToggleSetting? = null
    var lahiboksi: ToggleSetting? = null
    var deliveryImageDk: ToggleSetting? = null
    var deliveryImageSe: ToggleSetting? = null
    var deliveryImageFi: ToggleSetting? = null
    var telriTraSplashU: ToggleSetting? = null
    var flexDK: ToggleSetting? = null
    var notificationAcknowledgement: ToggleSetting? = null
    var deviationImageSe: ToggleSetting? = null
    var deviationImageDk: ToggleSetting? = null
    var deviationImageFi: ToggleSetting? = null
    var dkSysaLor: ToggleSetting? = null
    var salesforceMessagingInAppDk: ToggleSetting? = null
    var salesforceMessagingInAppSe: ToggleSetting? = null
    var salesforceMessagingInAppFi: ToggleSetting? = null
    var salesforceSupportSe: ToggleSetting? = null
    var salesforceSupportFi: ToggleSetting? = null
    var salesforceFaqRestApiEnabled: ToggleSetting? = null
    var shouldDeleteChatLocalHistoryRemotely: ToggleSetting? = null
    var greenDelivery: ToggleSetting? = null
    var accountBackendTimestamp: ToggleSetting? = null
    var levelUpSe: ToggleSetting? = null
    var telbeZaSplash: ToggleSetting? = null
    var printAtHome: ToggleSetting? = null
    var dorvelixV2Banner: ToggleSetting? = null
    var labellessReturns: ToggleSetting? = null
    var asyncServicePointSync: ToggleSetting? = null
    // Keys are handled in whatever order the JSON lists them. A repeated Boolean or String key
    // with a non-null value replaces the earlier value, and a null repeat is skipped. A repeated
    // ToggleSetting key replaces the local with whatever the adapter returns.
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for any other key; in the -1 case
      // it leaves the name unconsumed.
      when (reader.selectName(options)) {
        0 ->
            if (reader.peek() == JsonReader.Token.NULL) {
              // A JSON null is consumed and bit 0 stays set, so the default applies instead of
              // nextBoolean failing on a null token.
              reader.skipValue()
            } else {
               // nextBoolean accepts only a JSON true or false and throws on any other token, so a
               // quoted "true" is rejected.
               inAppMessagingPreviewsEnabled = reader.nextBoolean()
              // 1.inv() has every bit set except bit 0, so the and clears just this property's
              // bit: -1 becomes -2.
              mask0 = mask0 and 1.inv()
            }
        1 ->  {
            // The adapter consumes the whole value, including any nested object, before the result
            // is checked.
            allowAllEuropeanPhoneNumbers = allowAllEuropeanPhoneNumbersAdapter.fromJson(reader)
            // The empty branch leaves bit 1 set, so a null result counts the same as an absent key
            // and the defaults constructor fills this property.
            if (allowAllEuropeanPhoneNumbers == null) {
            } else {
              // 2.inv() clears bit 1, matching index 1 in options. Each later branch clears the
              // bit equal to its own index.
              mask0 =
                  mask0 and 2.inv()
            }
        }
        2 ->  {
            ostRenvaRen = ostRenvaRenAdapter.fromJson(reader)
            if (ostRenvaRen == null) {
            } else {
              mask0 =
                  mask0 and 4.inv()
            }
        }
        3 ->  {
            ostPostcardsLinkoutWinterPromotion = ostPostcardsLinkoutWinterPromotionAdapter.fromJson(reader)
            if (ostPostcardsLinkoutWinterPromotion == null) {
            } else {
              mask0 =
                  mask0 and 8.inv()
            }
        }
        // A null is skipped for the same reason as index 0, leaving bit 4 set.
        4 ->
            if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
            } else {
               // nextString also accepts a JSON number and returns its string form, so 42 and "42"
               // are both stored as "42".
               ostProductListPortokoderExperiment = reader.nextString()
              // 0x10 is bit 4, which matches this index.
              mask0 = mask0 and 0x10.inv()
            }
        5 ->
            if (reader.peek() == JsonReader.Token.NULL) {
              reader.skipValue()
            } else {
               experienceFeedbackCopyExperiment = reader.nextString()
              mask0 = mask0 and 0x20.inv()
            }
        6 ->  {
            genericJalleVan = genericJalleVanAdapter.fromJson(reader)
            if (genericJalleVan == null) {
            } else {
              mask0 =
                  mask0 and 0x40.inv()
            }
        }
        7 ->  {
            bigBoxV1 = bigBoxV1Adapter.fromJson(reader)
            if (bigBoxV1 == null) {
            } else {
              mask0 =
                  mask0 and 0x80.inv()
            }
        }
        8 ->  {
            sydatixLetOthersCollect = sydatixLetOthersCollectAdapter.fromJson(reader)
            if (sydatixLetOthersCollect == null) {
            } else {
              mask0 =
                  mask0 and 0x100.inv()
            }
        }
        9 ->  {
            googlePayOstSe = googlePayOstSeAdapter.fromJson(reader)
            if (googlePayOstSe == null) {
            } else {
              mask0 =
                  mask0 and 0x200.inv()
            }
        }
        10 ->  {
            googlePayOstDK = googlePayOstDKAdapter.fromJson(reader)
            if (googlePayOstDK == null) {
            } else {
              mask0 =
                  mask0 and 0x400.inv()
            }
        }
        11 ->  {
            customDkGooglePay = customDkGooglePayAdapter.fromJson(reader)
            if (customDkGooglePay == null) {
            } else {
              mask0 =
                  mask0 and 0x800.inv()
            }
        }
        12 ->  {
            inAppMessaging = inAppMessagingAdapter.fromJson(reader)
            if (inAppMessaging == null) {
            } else {
              mask0 =
                  mask0 and 0x1000.inv()
            }
        }
        13 ->  {
            inAppReview = inAppReviewAdapter.fromJson(reader)
            if (inAppReview == null) {
            } else {
              mask0 =
                  mask0 and 0x2000.inv()
            }
        }
        14 ->  {
            ostDkCustomsDeclaration = ostDkCustomsDeclarationAdapter.fromJson(reader)
            if (ostDkCustomsDeclaration == null) {
            } else {
              mask0 =
                  mask0 and 0x4000.inv()
            }
        }
        15 ->  {
            ostSeCustomsDeclaration = ostSeCustomsDeclarationAdapter.fromJson(reader)
            if (ostSeCustomsDeclaration == null) {
            } else {
              mask0 =
                  mask0 and 0x8000.inv()
            }
        }
        16 ->  {
            lahiboksi = lahiboksiAdapter.fromJson(reader)
            if (lahiboksi == null) {
            } else {
              mask0 =
                  mask0 and 0x10000.inv()
            }
        }
        17 ->  {
            deliveryImageDk = deliveryImageDkAdapter.fromJson(reader)
            if (deliveryImageDk == null) {
            } else {
              mask0 =
                  mask0 and 0x20000.inv()
            }
        }
        18 ->  {
            deliveryImageSe = deliveryImageSeAdapter.fromJson(reader)
            if (deliveryImageSe == null) {
            } else {
              mask0 =
                  mask0 and 0x40000.inv()
            }
        }
        19 ->  {
            deliveryImageFi = deliveryImageFiAdapter.fromJson(reader)
            if (deliveryImageFi == null) {
            } else {
              mask0 =
                  mask0 and 0x80000.inv()
            }
        }
        20 ->  {
            telriTraSplashU = telriTraSplashUAdapter.fromJson(reader)
            if (telriTraSplashU == null) {
            } else {
              mask0 =
                  mask0 and 0x100000.inv()
            }
        }
        21 ->  {
            flexDK = flexDKAdapter.fromJson(reader)
            if (flexDK == null) {
            } else {
              mask0 =
                  mask0 and 0x200000.inv()
            }
        }
        22 ->  {
            notificationAcknowledgement = notificationAcknowledgementAdapter.fromJson(reader)
            if (notificationAcknowledgement == null) {
            } else {
              mask0 =
                  mask0 and 0x400000.inv()
            }
        }
        23 ->  {
            deviationImageSe = deviationImageSeAdapter.fromJson(reader)
            if (deviationImageSe == null) {
            } else {
              mask0 =
                  mask0 and 0x800000.inv()
            }
        }
        24 ->  {
            deviationImageDk = deviationImageDkAdapter.fromJson(reader)
            if (deviationImageDk == null) {
            } else {
              // The hex literals are written with eight digits from here on; 0x01000000 is bit 24,
              // matching index 24.
              mask0 =
                  mask0 and 0x01000000.inv()
            }
        }
        25 ->  {
            deviationImageFi = deviationImageFiAdapter.fromJson(reader)
            if (deviationImageFi == null) {
            } else {
              mask0 =
                  mask0 and 0x02000000.inv()
            }
        }
        26 ->  {
            dkSysaLor = dkSysaLorAdapter.fromJson(reader)
            if (dkSysaLor == null) {
            } else {
              mask0 =
                  mask0 and 0x04000000.inv()
            }
        }
        27 ->  {
            salesforceMessagingInAppDk = salesforceMessagingInAppDkAdapter.fromJson(reader)
            if (salesforceMessagingInAppDk == null) {
            } else {
              mask0 =
                  mask0 and 0x08000000.inv()
            }
        }
        28 ->  {
            salesforceMessagingInAppSe = salesforceMessagingInAppSeAdapter.fromJson(reader)
            if (salesforceMessagingInAppSe == null) {
            } else {
              mask0 =
                  mask0 and 0x10000000.inv()
            }
        }
        29 ->  {
            salesforceMessagingInAppFi = salesforceMessagingInAppFiAdapter.fromJson(reader)
            if (salesforceMessagingInAppFi == null) {
            } else {
              mask0 =
                  mask0 and 0x20000000.inv()
            }
        }
        30 ->  {
            salesforceSupportSe = salesforceSupportSeAdapter.fromJson(reader)
            if (salesforceSupportSe == null) {
            } else {
              mask0 =
                  mask0 and 0x40000000.inv()
            }
        }
        31 ->  {
            salesforceSupportFi = salesforceSupportFiAdapter.fromJson(reader)
            if (salesforceSupportFi == null) {
            } else {
              // Bit 31 is the Int sign bit. 0x80000000 would be a Long literal in Kotlin, so its
              // inverse is written directly: 0x7fffffff clears only bit 31. Once all 32 of these
              // properties have been read, mask0 is 0.
              mask0 =
                  mask0 and 0x7fffffff
            }
        }
        32 ->  {
            salesforceFaqRestApiEnabled = salesforceFaqRestApiEnabledAdapter.fromJson(reader)
            if (salesforceFaqRestApiEnabled == null) {
            } else {
              // Index 32 starts the second mask, so numbering restarts at bit 0 (0x1) in mask1.
              mask1 =
                  mask1 and 0x1.inv()
            }
        }
        33 ->  {
            shouldDeleteChatLocalHistoryRemotely = shouldDeleteChatLocalHistoryRemotelyAdapter.fromJson(reader)
            if (shouldDeleteChatLocalHistoryRemotely == null) {
            } else {
              mask1 =
                  mask1 and 0x2.inv()
            }
        }
        34 ->  {
            greenDelivery = greenDeliveryAdapter.fromJson(reader)
            if (greenDelivery == null) {
            } else {
              mask1 =
                  mask1 and 0x4.inv()
            }
        }
        35 ->  {
            accountBackendTimestamp = accountBackendTimestampAdapter.fromJson(reader)
            if (accountBackendTimestamp == null) {
            } else {
              mask1 =
                  mask1 and 0x8.inv()
            }
        }
        36 ->  {
            levelUpSe = levelUpSeAdapter.fromJson(reader)
            if (levelUpSe == null) {
            } else {
              mask1 =
                  mask1 and 0x10.inv()
            }
        }
        37 ->  {
            telbeZaSplash = telbeZaSplashAdapter.fromJson(reader)
            if (telbeZaSplash == null) {
            } else {
              mask1 =
                  mask1 and 0x20.inv()
            }
        }
        38 ->  {
            printAtHome = printAtHomeAdapter.fromJson(reader)
            if (printAtHome == null) {
            } else {
              mask1 =
                  mask1 and 0x40.inv()
            }
        }
        39 ->  {
            // This is index 39, the "modtagerflexV2Banner" key, stored in the dorvelixV2Banner
            // local; it clears bit 7 (0x80) of mask1.
            dorvelixV2Banner = dorvelixV2BannerAdapter.fromJson(reader)
            if (dorvelixV2Banner == null) {
            } else {
              mask1 =
                  mask1 and 0x80.inv()
            }
        }
        40 ->  {
            labellessReturns = labellessReturnsAdapter.fromJson(reader)
            if (labellessReturns == null) {
            } else {
              mask1 =
                  mask1 and 0x100.inv()
            }
        }
        41 ->  {
            asyncServicePointSync = asyncServicePointSyncAdapter.fromJson(reader)
            if (asyncServicePointSync == null) {
            } else {
              // Index 41 is the last name; 0x200 is bit 9, the highest bit mask1 ever clears.
              mask1 =
                  mask1 and 0x200.inv()
            }
        }
        -1 -> {
          // skipName discards the unmatched key that selectName left in place, and skipValue then
          // discards its value, including any nested object or array. Extra keys therefore do not
          // stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, which leaves the reader just past this object so an
    // enclosing adapter can go on reading.
    reader.endObject()
    // mask0 == 0 means indices 0 to 31 were all read. mask1 == 0x3ff.inv() (-1024) means bits 0 to
    // 9 were cleared while the unused upper bits are still set. Example: if only greenDelivery is
    // missing, mask1 is -1024 or 0x4, which is -1020, so the reflective path runs instead.
    if (mask0 == 0 && mask1 == 0x3ff.inv()) {
      // This path builds the object through the primary constructor with no reflection, unwrapping
      // each local with !!.
      return Preferences.FeatureFlags(
        inAppMessagingPreviewsEnabled = inAppMessagingPreviewsEnabled,
        allowAllEuropeanPhoneNumbers = allowAllEuropeanPhoneNumbers!!,
        ostRenvaRen = ostRenvaRen!!,
        ostPostcardsLinkoutWinterPromotion = ostPostcardsLinkoutWinterPromotion!!,
        ostProductListPortokoderExperiment = ostProductListPortokoderExperiment!!,
        experienceFeedbackCopyExperiment = experienceFeedbackCopyExperiment!!,
        genericJalleVan = genericJalleVan!!,
        bigBoxV1 = bigBoxV1!!,
        sydatixLetOthersCollect = sydatixLetOthersCollect!!,
        googlePayOstSe = googlePayOstSe!!,
        googlePayOstDK = googlePayOstDK!!,
        customDkGooglePay = customDkGooglePay!!,
        inAppMessaging = inAppMessaging!!,
        inAppReview = inAppReview!!,
        ostDkCustomsDeclaration = ostDkCustomsDeclaration!!,
        ostSeCustomsDeclaration = ostSeCustomsDeclaration!!,
        lahiboksi = lahiboksi!!,
        deliveryImageDk = deliveryImageDk!!,
        deliveryImageSe = deliveryImageSe!!,
        deliveryImageFi = deliveryImageFi!!,
        telriTraSplashU = telriTraSplashU!!,
        flexDK = flexDK!!,
        notificationAcknowledgement = notificationAcknowledgement!!,
        deviationImageSe = deviationImageSe!!,
        deviationImageDk = deviationImageDk!!,
        deviationImageFi = deviationImageFi!!,
        dkSysaLor = dkSysaLor!!,
        salesforceMessagingInAppDk = salesforceMessagingInAppDk!!,
        salesforceMessagingInAppSe = salesforceMessagingInAppSe!!,
        salesforceMessagingInAppFi = salesforceMessagingInAppFi!!,
        salesforceSupportSe = salesforceSupportSe!!,
        salesforceSupportFi = salesforceSupportFi!!,
        salesforceFaqRestApiEnabled = salesforceFaqRestApiEnabled!!,
        shouldDeleteChatLocalHistoryRemotely = shouldDeleteChatLocalHistoryRemotely!!,
        greenDelivery = greenDelivery!!,
        accountBackendTimestamp = accountBackendTimestamp!!,
        levelUpSe = levelUpSe!!,
        telbeZaSplash = telbeZaSplash!!,
        printAtHome = printAtHome!!,
        dorvelixV2Banner = dorvelixV2Banner!!,
        labellessReturns = labellessReturns!!,
        asyncServicePointSync = asyncServicePointSync!!
      )
    }
    // This only silences the naming warning for the underscore-prefixed local.
    @Suppress("LocalVariableName")
    var _constructor = cachedConstructor
    // This looks up the synthetic constructor Kotlin generates for default arguments. Its
    // parameters are the 42 property types in declaration order (the Boolean as a primitive), then
    // one Int mask per 32 parameters (two here), then DefaultConstructorMarker. If this list does
    // not match the class, getDeclaredConstructor throws NoSuchMethodException. also() stores a
    // successful lookup in cachedConstructor.
    if (_constructor == null) _constructor = Preferences.FeatureFlags::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, String::class.java, String::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, ToggleSetting::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {cachedConstructor = it}
    // The masks are passed unchanged, and the trailing null fills the marker slot. Example: JSON
    // holding only "inAppReview" clears bit 13, so mask0 is -1 and not 0x2000, which is -8193,
    // mask1 stays -1, and every other property gets its default. An exception thrown inside the
    // constructor reaches the caller wrapped in InvocationTargetException.
    return _constructor.newInstance(
        inAppMessagingPreviewsEnabled,
        allowAllEuropeanPhoneNumbers,
        ostRenvaRen,
        ostPostcardsLinkoutWinterPromotion,
        ostProductListPortokoderExperiment,
        experienceFeedbackCopyExperiment,
        genericJalleVan,
        bigBoxV1,
        sydatixLetOthersCollect,
        googlePayOstSe,
        googlePayOstDK,
        customDkGooglePay,
        inAppMessaging,
        inAppReview,
        ostDkCustomsDeclaration,
        ostSeCustomsDeclaration,
        lahiboksi,
        deliveryImageDk,
        deliveryImageSe,
        deliveryImageFi,
        telriTraSplashU,
        flexDK,
        notificationAcknowledgement,
        deviationImageSe,
        deviationImageDk,
        deviationImageFi,
        dkSysaLor,
        salesforceMessagingInAppDk,
        salesforceMessagingInAppSe,
        salesforceMessagingInAppFi,
        salesforceSupportSe,
        salesforceSupportFi,
        salesforceFaqRestApiEnabled,
        shouldDeleteChatLocalHistoryRemotely,
        greenDelivery,
        accountBackendTimestamp,
        levelUpSe,
        telbeZaSplash,
        printAtHome,
        dorvelixV2Banner,
        labellessReturns,
        asyncServicePointSync,
        mask0,
        mask1,
      null
    )
  }

  /**
   * Writes all 42 properties as one object, in the same key order as options, so reading the
   * output back through fromJson meets every key. Key strings here are literals, and one that
   * differs from its options entry would be written but skipped as unknown on the next read.
   */
  fun writeFlags(writer: JsonWriter,
    value: Preferences.FeatureFlags?) {
    // A null value becomes JSON null, which fromJson turns back into null.
    if (value == null) {
      writer.nullValue()
      return
    }
    // Every name call below must come between this beginObject and the endObject at the end;
    // JsonWriter rejects a name outside an open object.
    writer.beginObject()
    writer.name("inAppMessagingPreviewsEnabled")
    // This is written as a JSON true or false, the only form nextBoolean accepts.
    writer.value(value.inAppMessagingPreviewsEnabled)
    writer.name("allowAllEuropeanPhoneNumbers")
    allowAllEuropeanPhoneNumbersAdapter.toJson(writer, value.allowAllEuropeanPhoneNumbers)
    writer.name("ostRenvaRen")
    ostRenvaRenAdapter.toJson(writer, value.ostRenvaRen)
    writer.name("ostPostcardsLinkoutWinterPromotion")
    ostPostcardsLinkoutWinterPromotionAdapter.toJson(writer, value.ostPostcardsLinkoutWinterPromotion)
    writer.name("ostProductListPortokoderExperiment")
    // These are written as JSON strings, which nextString reads back unchanged.
    writer.value(value.ostProductListPortokoderExperiment)
    writer.name("experienceFeedbackCopyExperiment")
    writer.value(value.experienceFeedbackCopyExperiment)
    writer.name("genericJalleVan")
    genericJalleVanAdapter.toJson(writer, value.genericJalleVan)
    writer.name("bigBoxV1")
    bigBoxV1Adapter.toJson(writer, value.bigBoxV1)
    writer.name("sydatixLetOthersCollect")
    sydatixLetOthersCollectAdapter.toJson(writer, value.sydatixLetOthersCollect)
    writer.name("googlePayOstSe")
    googlePayOstSeAdapter.toJson(writer, value.googlePayOstSe)
    writer.name("googlePayOstDK")
    googlePayOstDKAdapter.toJson(writer, value.googlePayOstDK)
    writer.name("customDkGooglePay")
    customDkGooglePayAdapter.toJson(writer, value.customDkGooglePay)
    writer.name("inAppMessaging")
    inAppMessagingAdapter.toJson(writer, value.inAppMessaging)
    writer.name("inAppReview")
    inAppReviewAdapter.toJson(writer, value.inAppReview)
    writer.name("ostDkCustomsDeclaration")
    ostDkCustomsDeclarationAdapter.toJson(writer, value.ostDkCustomsDeclaration)
    writer.name("ostSeCustomsDeclaration")
    ostSeCustomsDeclarationAdapter.toJson(writer, value.ostSeCustomsDeclaration)
    writer.name("lahiboksi")
    lahiboksiAdapter.toJson(writer, value.lahiboksi)
    writer.name("deliveryImageDk")
    deliveryImageDkAdapter.toJson(writer, value.deliveryImageDk)
    writer.name("deliveryImageSe")
    deliveryImageSeAdapter.toJson(writer, value.deliveryImageSe)
    writer.name("deliveryImageFi")
    deliveryImageFiAdapter.toJson(writer, value.deliveryImageFi)
    writer.name("telriTraSplashU")
    telriTraSplashUAdapter.toJson(writer, value.telriTraSplashU)
    writer.name("flexDK")
    flexDKAdapter.toJson(writer, value.flexDK)
    writer.name("notificationAcknowledgement")
    notificationAcknowledgementAdapter.toJson(writer, value.notificationAcknowledgement)
    writer.name("deviationImageSe")
    deviationImageSeAdapter.toJson(writer, value.deviationImageSe)
    writer.name("deviationImageDk")
    deviationImageDkAdapter.toJson(writer, value.deviationImageDk)
    writer.name("deviationImageFi")
    deviationImageFiAdapter.toJson(writer, value.deviationImageFi)
    writer.name("dkSysaLor")
    dkSysaLorAdapter.toJson(writer, value.dkSysaLor)
    writer.name("salesforceMessagingInAppDk")
    salesforceMessagingInAppDkAdapter.toJson(writer, value.salesforceMessagingInAppDk)
    writer.name("salesforceMessagingInAppSe")
    salesforceMessagingInAppSeAdapter.toJson(writer, value.salesforceMessagingInAppSe)
    writer.name("salesforceMessagingInAppFi")
    salesforceMessagingInAppFiAdapter.toJson(writer, value.salesforceMessagingInAppFi)
    writer.name("salesforceSupportSe")
    salesforceSupportSeAdapter.toJson(writer, value.salesforceSupportSe)
    writer.name("salesforceSupportFi")
    // This is the last key counted in mask0 when read back, index 31.
    salesforceSupportFiAdapter.toJson(writer, value.salesforceSupportFi)
    writer.name("salesforceFaqRestApiEnabled")
    // From here on, the keys correspond to mask1 bits when read back.
    salesforceFaqRestApiEnabledAdapter.toJson(writer, value.salesforceFaqRestApiEnabled)
    writer.name("shouldDeleteChatLocalHistoryRemotely")
    shouldDeleteChatLocalHistoryRemotelyAdapter.toJson(writer, value.shouldDeleteChatLocalHistoryRemotely)
    writer.name("greenDelivery")
    greenDeliveryAdapter.toJson(writer, value.greenDelivery)
    writer.name("accountBackendTimestamp")
    accountBackendTimestampAdapter.toJson(writer, value.accountBackendTimestamp)
    writer.name("levelUpSe")
    levelUpSeAdapter.toJson(writer, value.levelUpSe)
    writer.name("telbeZaSplash")
    telbeZaSplashAdapter.toJson(writer, value.telbeZaSplash)
    writer.name("printAtHome")
    printAtHomeAdapter.toJson(writer, value.printAtHome)
    // The key differs from the property name and must stay "modtagerflexV2Banner" to match both
    // options index 39 and the adapter lookup.
    writer.name("modtagerflexV2Banner")
    dorvelixV2BannerAdapter.toJson(writer, value.dorvelixV2Banner)
    writer.name("labellessReturns")
    labellessReturnsAdapter.toJson(writer, value.labellessReturns)
    writer.name("asyncServicePointSync")
    asyncServicePointSyncAdapter.toJson(writer, value.asyncServicePointSync)
    // This closes the object opened at the start of the method.
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: Preferences.FeatureFlags?) {
    // The Moshi entry point only delegates, so calling writeFlags directly gives the same output.
    writeFlags(writer, value)
  }
}
