/*
 * Groups a set of toggle values into one immutable value object: mostly Boolean switches, plus two
 * nullable String fields, three non-null String fields and one Long count. Nothing here parses,
 * defaults or validates them; callers simply read the fields.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

/**
 * No parameter has a default, so every construction must supply all of them, and adding a field
 * breaks each existing call site. As a data class it compares by value, and copy changes one flag
 * while keeping the rest, e.g. copy(bigBoxEnabled = true). Only the two support URL fields may be
 * null.
 */
data class FirebaseFeatureToggle(
    val lahiboksiEnabled: Boolean,
    val genericJalleVanEnabled: Boolean,
    val ostSeCustomsDeclarationEnabled: Boolean,
    val ostDkCustomsDeclarationEnabled: Boolean,
    val deliveryImageEnabledDk: Boolean,
    val deliveryImageEnabledSe: Boolean,
    val deliveryImageEnabledFi: Boolean,
    val bigBoxEnabled: Boolean,
    val returnByQRCodeEnabled: Boolean,
    val sydatixLetOthersCollectEnabled: Boolean,
    val ostRenvaRen: Boolean,
    val supportSeLinkoutUrl: String?,
    val supportFiLinkoutUrl: String?,
    val dorvelixV2: Boolean,
    val telriTraSplash: Boolean,
    val telbeZaSplash: Boolean,
    val flexDKEnabled: Boolean,
    val newProfileTokenSystemEnabled: Boolean,
    val standAloneLevelUpEnabled: Boolean,
    val googlePayOstDKEnabled: Boolean,
    val googlePayOstSeEnabled: Boolean,
    val customDkGooglePayEnabled: Boolean,
    val notificationAcknowledgementEnabled: Boolean,
    val deviationImageEnabledSe: Boolean,
    val deviationImageEnabledDk: Boolean,
    val deviationImageEnabledFi: Boolean,
    val inAppMessagingEnabled: Boolean,
    val inAppReviewEnabled: Boolean,
    val customsSoftDeadlineDays: Long,
    val dkSysaLorEnabled: Boolean,
    val salesforceMessagingInAppDkEnabled: Boolean,
    val salesforceMessagingInAppSeEnabled: Boolean,
    val salesforceMessagingInAppFiEnabled: Boolean,
    val salesforceSupportFiEnabled: Boolean,
    val greenDelivery: Boolean,
    val servicePointDeltaAPIEnabled: Boolean,
    val accountBackendTimestampEnabled: Boolean,
    val levelUpSeEnabled: Boolean,
    val ostPostcardsLinkoutWinterPromotion: Boolean,
    val ostProductListPortokoderExperiment: String,
    val experienceFeedbackCopyExperiment: String,
    val trackingPhoneNumberPromptExperiment: String,
    val sydaTixV2Enabled: Boolean,
    val trackingTabV2Enabled: Boolean,
    val printAtHomeEnabled: Boolean,
    val dorvelixV2BannerEnabled: Boolean,
    val labellessReturnsEnabled: Boolean,
)
