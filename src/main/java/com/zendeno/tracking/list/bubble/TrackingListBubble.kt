package com.zendeno.tracking.list.bubble

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingStatus
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.asFlexAction
import com.zendeno.tracking.common.data.asFlexSubtitle
import com.zendeno.tracking.common.data.asFlexTitle
import com.zendeno.tracking.common.data.asPreselectedServicePoint
import com.zendeno.tracking.common.data.createFlexActions
import com.zendeno.tracking.common.data.getPickupAction
import com.zendeno.tracking.common.data.getPickupSubtitle
import com.zendeno.tracking.common.data.getPickupTitle
import com.zendeno.tracking.common.data.hasNoCode
import com.zendeno.tracking.common.data.shouldShowFlexData
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorQrCode
import com.zendeno.tracking.common.data.shouldShowLahiboksiOpen
import com.zendeno.tracking.common.data.shouldShowMyBoxOpen
import com.zendeno.tracking.common.data.shouldShowNaerboksOpen
import com.zendeno.tracking.common.ui.livetracking.createLiveTrackingActions
import com.zendeno.tracking.common.ui.livetracking.createLiveTrackingSubtitle
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.views.TrackingListBubbleData
import org.threeten.bp.ZonedDateTime

/**
 * Analytics fields of one list item, the same fields the details screen logs: a JalleVan code
 * makes the barcode type JalleVanCode, the status is letter slip, stub, unknown or the NTT status.
 */
fun TrackingItemData.asAnalyticsItemData() = TrackingListItemAnalyticsData(
    itemId = itemId,
    barcodeType = if (jalleVanCode != null) TrackingAnalytics.BarcodeType.JalleVanCode else TrackingAnalytics.BarcodeType.Barcode,
    nttStatus = when {
        isLetterSlip -> TrackingAnalyticsStatus.LetterSlip
        isStub -> TrackingAnalyticsStatus.Stub
        nttStatus.isNullOrEmpty() -> TrackingAnalyticsStatus.Unknown
        else -> TrackingAnalyticsStatus.Ntt(nttStatus)
    },
    serviceCode = serviceCode,
    servicePointId = servicePointId,
    servicePointCountryCode = servicePointCountryCode,
)

private fun TrackingItemData.shouldShowHomeDeliverySysaLor(trackingStatus: TrackingStatus) =
    shouldShowHomeDeliverySysaLorQrCode(sysaLor, deliveryType, isEligibleForHomeDeliverySysaLor, trackingStatus)

/**
 * The flex bubble: the selected (or to be selected) delivery, with the flex action. Null when the
 * item has no flex data or service point data / a manual delivered mark hides it. Without a flex
 * title only the subtitle shows. hideArrivingText leaves the arrival text (subtitle) out.
 */
fun TrackingItemData.asFlexBubble(
    context: Context,
    eta: org.threeten.bp.Instant?,
    statisticalEta: org.threeten.bp.Instant?,
    hideArrivingText: Boolean,
    trackingStatus: TrackingStatus? = null,
): TrackingListBubbleData? {
    if (isArchived || !shouldShowFlexData(flexData, hasServicePointData, manuallyMarkedAsDelivered)) return null
    val flexData = flexData!!
    val flexTitle = flexData.asFlexTitle(context)
    val flexSubtitle = if (hideArrivingText) null else flexData.asFlexSubtitle(context, eta, statisticalEta, itemCount)
    if (flexTitle == null && flexSubtitle == null && flexData.asFlexAction() == null) return null
    val (preselectedName, preselectedId) = flexData.latestSelection.asPreselectedServicePoint(context)
    return TrackingListBubbleData(
        itemId = itemId,
        shipmentId = shipmentId,
        preselectedServicePoint = preselectedName,
        preselectedServicePointId = preselectedId,
        title = flexTitle,
        subtitle = flexSubtitle,
        analyticsItemData = asAnalyticsItemData(),
        actions = createFlexActions(
            isArchived = isArchived,
            sysaLor = sysaLor,
            shouldShowHomeDeliverySysaLor = trackingStatus != null && shouldShowHomeDeliverySysaLor(trackingStatus),
            flexData = flexData,
            detailsMode = false,
        ),
    )
}

/**
 * The pickup bubble of an incoming item ready for pickup: where to pick it up and the action
 * getPickupAction picks (digital slip, Pakkeboks / JalleVan codes, or opening the box), with the
 * collect-code steps in front of the slip as in the details pickup header and the flex action last.
 * A bubble shows at most two actions, so only the first two are kept.
 */
fun TrackingItemData.asPickupBubble(
    context: Context,
    trackingStatus: TrackingStatus,
    canSignWithBankId: Boolean,
    dkSysaLorEnabled: Boolean,
    userCountry: ZendeNoCountry,
): TrackingListBubbleData? {
    if (direction == TrackingDirection.Outgoing) return null
    if (trackingStatus != TrackingStatus.ReadyForPickup && trackingStatus != TrackingStatus.ReadyForPickupRecommended) return null

    val hasRevokedCredentials = sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked
    val showOpenNaerboks = shouldShowNaerboksOpen(isAtNaerboks, direction, hasRevokedCredentials, hasSydaTixCredentials, false)
    val showOpenLahiboksi = shouldShowLahiboksiOpen(
        isAtLahiboksi, direction, hasRevokedCredentials, hasSydaTixCredentials, isLahiboksiFeatureDisabled, false,
    )
    val showOpenMyBox = shouldShowMyBoxOpen(isAtMyBox, direction, hasRevokedCredentials, hasSydaTixCredentials, false)
    val showGenericJalleVanCode = isAtGenericJalleVan && isGenericJalleVanCode
    val showGenericJalleVanQRCode = isAtGenericJalleVan && isGenericJalleVanQRCode

    val action = getPickupAction(
        shouldShowBarcodeButton = shouldShowBarcodeButton,
        shouldShowPakkeboksCodeButton = shouldShowPakkeboksCodeButton,
        shouldShowGenericJalleVanCodeButton = showGenericJalleVanCode,
        shouldShowGenericJalleVanQRCodeButton = showGenericJalleVanQRCode,
        shouldShowOpenNaerboks = showOpenNaerboks,
        shouldShowOpenLahiboksi = showOpenLahiboksi,
        shouldShowOpenForPickup = showOpenMyBox,
    )
    val actions = when {
        action == TrackingAction.ShowDigitalSlip && sysaLor.hasNoCode() && canSignWithBankId ->
            listOf(TrackingAction.CreateSysaLor)
        action == TrackingAction.ShowDigitalSlip && dkSysaLorEnabled &&
            sysaLor.status == SysaLorStatus.UserNotVerified && userCountry == ZendeNoCountry.Denmark &&
            !sysaLor.isShared && !isLevelledUp && isLoggedIn ->
            listOf(TrackingAction.LevelUpWithTelriTraTutorial, action)
        else -> listOfNotNull(action)
    }
    val servicePointName = servicePointName ?: destinationServicePointName ?: context.getString(R.string.zendeno)
    return TrackingListBubbleData(
        itemId = itemId,
        shipmentId = shipmentId,
        title = getPickupTitle(
            context = context,
            shouldShowBarcodeButton = shouldShowBarcodeButton,
            shouldShowPakkeboksCodeButton = shouldShowPakkeboksCodeButton,
            shouldShowGenericJalleVanCodeButton = showGenericJalleVanCode || showGenericJalleVanQRCode,
            shouldShowOpenForPickupNaerboks = showOpenNaerboks,
            shouldShowOpenForPickupLahiboksi = showOpenLahiboksi,
            shouldShowOpenForPickupMyBox = showOpenMyBox,
            isTheServicePointAStore = isTheServicePointAStore,
        ),
        subtitle = getPickupSubtitle(
            context = context,
            servicePointName = servicePointName,
            itemCount = itemCount,
            identificationLevel = identificationLevel,
            boxOuterDoorSubtitle = null,
            isSysaLorShared = sysaLor.isShared,
        ),
        analyticsItemData = asAnalyticsItemData(),
        actions = (actions + flexData?.asFlexAction()).filterNotNull().take(2),
    )
}

/**
 * The live tracking bubble while the driver is on the way; a delivery reported impossible gives
 * none, so the later bubbles describe the item.
 */
private fun TrackingItemData.asLiveTrackingBubble(
    context: Context,
    trackingStatus: TrackingStatus,
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
): TrackingListBubbleData? {
    val liveTracking = liveTrackingData?.second ?: return null
    if (liveTracking.status == LiveTrackingStatus.DeliveryImpossible) return null
    val subtitle = createLiveTrackingSubtitle(
        liveTrackingData = liveTracking,
        isOwnedByUser = isOwnedByUser,
        flexData = flexData,
        estimatedTimeOfArrival = estimatedTimeOfArrival,
        shipmentStatisticalEta = shipmentStatisticalEta,
        deliveryDestination = destinationServicePointName,
        deliveryType = deliveryType,
        context = context,
    ) ?: return null
    return TrackingListBubbleData(
        itemId = itemId,
        shipmentId = shipmentId,
        title = null,
        subtitle = subtitle,
        analyticsItemData = asAnalyticsItemData(),
        actions = createLiveTrackingActions(
            isLoggedIn = isLoggedIn,
            isOwnedByUser = isOwnedByUser,
            shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor(trackingStatus),
            consigneePhoneNumberExists = consigneePhoneNumberExists,
            consigneeEmailExists = consigneeEmailExists,
            consigneeCountryCode = consigneeCountryCode,
            flexData = flexData,
        ),
    )
}

/**
 * The bubble under a single-item row. The first builder with something to say wins, in the order
 * of the details header: delivered (with photo), attempted delivery, live tracking, flex, return,
 * customs, pickup, booked time, ETA and delivery-to. A delivered item without a photo bubble gets
 * none (as in a multi-item shipment).
 */
fun TrackingItemData.asTrackingListBubbleData(
    context: Context,
    trackingStatus: TrackingStatus,
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
    deliveryImageEnabled: Boolean,
    jalleVanConfig: JalleVanConfig?,
    dkSysaLorEnabled: Boolean,
    appRedesignEnabled: Boolean,
    featureToggles: FeatureToggles?,
): TrackingListBubbleData? {
    if (deliveryImageEnabled) asDeliveredItemWithImageBubble(context, trackingStatus)?.let { return it }
    if (trackingStatus == TrackingStatus.Delivered) return null
    val items = listOf(this)
    return asDeliveryAttemptStatusBubble(trackingStatus, context)
        ?: asLiveTrackingBubble(context, trackingStatus, liveTrackingData)
        ?: asFlexBubble(context, shipmentEta, shipmentStatisticalEta, hideArrivingText = false, trackingStatus = trackingStatus)
        ?: returnBubbleData(
            jalleVanConfig,
            userSelectedCountry,
            context,
            appRedesignEnabled,
            featureToggles?.printAtHomeEnabled == true,
        )
        ?: asCustomsBubble(context, toTrackingLogin(trackingStatus), trackingStatus, ZonedDateTime.now())
        ?: asPickupBubble(context, trackingStatus, canSignWithBankId, dkSysaLorEnabled, userSelectedCountry)
        ?: bookedTimeBubble(items, context, trackingStatus)
        ?: trackingEtaBubble(items, context, trackingStatus)
        ?: deliveryToBubble(items, context, trackingStatus)
}
