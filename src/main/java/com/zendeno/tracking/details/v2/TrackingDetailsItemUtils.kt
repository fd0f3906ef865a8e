/*
 * Turns a TrackingDetailsItem into the TrackingDetailsViewData that the tracking details screen
 * renders. asViewData is the entry point: it calls one builder per section, passes the screen's
 * flags and click callbacks through, and each builder reads only the fields it needs from the
 * item. Builders whose data can be absent return null, an empty list or a list with the missing
 * cells left out, so each section can be hidden on its own. Event lists are reversed before
 * mapping, so the last element of events comes first. Apart from resolving strings through the
 * Context and one debug log, the builders only create new objects from their inputs.
 */
package com.zendeno.tracking.details.v2

import android.content.Context

import com.zendeno.TrackingDirection
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.getTrackingEventStatus
import com.zendeno.tracking.common.data.toIllustrationResources
import com.zendeno.tracking.common.data.toIllustrationResourcesV2
import com.zendeno.tracking.common.data.hasNotExpired
import com.zendeno.tracking.details.PickupCodeInfo
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import com.zendeno.tracking.details.fragment.extractEventTimestamp

import timber.log.Timber

/**
 * The caller supplies every callback and flag; this function wires them into the section builders
 * and sets none of its own state. The top illustration has two sources: the V2 variant also takes
 * the identify types, country, Dorvelix flag, authorisation and whether a reservation has not yet
 * expired, while the other variant uses only the status and theme. Authorisation comes from two
 * parameters: isAuthorisedPickupCode drives the illustration, and pickupCodeInfo.isAuthorised
 * drives the header data.
 */
internal fun TrackingDetailsItem.asViewData(
    context: Context,
    isShowingMoreParcelInfo: Boolean,
    shouldUseNewTrackingTabV2: Boolean,
    isShowingMoreEvents: Boolean,
    appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT,
    onShowMoreLessParcelInfoClickedCallback: () -> Unit,
    onShowMoreLessDeliveryRouteClickedCallback: () -> Unit,
    deliveryToClicked: () -> Unit,
    returnDateClicked: () -> Unit,
    recipientAddressClicked: () -> Unit,
    sustainabilityClicked: (TrackingDetailsSection.GreenDeliverySectionInfo) -> Unit,
    colloAccountInfoClicked: () -> Unit,
    removeClicked: () -> Unit,
    archiveClicked: () -> Unit,
    unarchiveClicked: () -> Unit,
    onItemIdLongClick: (ItemId) -> Unit,
    onNameChanged: (String?) -> Unit,
    onRecipientNameChanged: (String?) -> Unit,
    onSenderNameChanged: (String?) -> Unit,
    onShipmentIdLongClick: (ShipmentId) -> Unit,
    markAsDelivered: (Boolean) -> Unit,
    changeDirectionClicked: (TrackingDirection) -> Unit,
    recipientDorvelixClicked: () -> Unit,
    shareClicked: () -> Unit,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    identificationSectionInfoBubbleClicked: () -> Unit,
    zendeNoCountry: ZendeNoCountry,
    swanInfoClicked: () -> Unit,
    fossilFreeInfoClicked: () -> Unit,
    isSharingEnabled: Boolean,
    dkSysaLorEnabled: Boolean,
    isAuthorisedPickupCode: Boolean,
    pickupCodeInfo: PickupCodeInfo,
): TrackingDetailsViewData {
    Timber.d("Age restrictions: asViewData itemId=$itemId isSharingEnabled=$isSharingEnabled")

    // The first, positional argument is the display title from resolvedTrackingRecipientString.
    // extraInfoSections is always empty here.
    return TrackingDetailsViewData(
        resolvedTrackingRecipientString(),
        showLiveTrackingMap = this.shouldShowLiveTrackingMap,
        showReadyForPickupIllustration = this.showReadyForPickupIllustration,
        showIllustrationWithQrCode = this.showIllustrationWithQrCode,
        showPickupAtServicePointMap = this.shouldShowPickupAtServicePointMap,
        showJalleVanSendReturnMap = this.shouldShowJalleVanSendReturnMap,
        topIllustration = if (shouldUseNewTrackingTabV2) status.toIllustrationResourcesV2(
            appTheme = appTheme,
            sydaTixIdentifyType = this.sydaTixIdentifyType,
            bigBoxIdentifyType = this.bigBoxIdentifyType,
            isAuthorised = isAuthorisedPickupCode,
            isDkSysaLorEnabled = dkSysaLorEnabled,
            hasReservation = this.sydaTixReservation.hasNotExpired,
            country = zendeNoCountry,
        ) else status.toIllustrationResources(appTheme),
        trackingDirection = this.direction,
        brandingIcon = this.brandingIcon,
        appTheme = appTheme,
        parcelInfo = parcelInformationSection(
            context = context,
            isShowingMoreParcelInfo = isShowingMoreParcelInfo,
            shouldUseNewTrackingTabV2 = shouldUseNewTrackingTabV2,
            recipientAddressClicked = recipientAddressClicked,
            returnDateClicked = returnDateClicked,
            sustainabilityClicked = sustainabilityClicked,
            onShowMoreLessParcelInfoClickedCallback = onShowMoreLessParcelInfoClickedCallback,
            onItemIdLongClick = onItemIdLongClick,
            onNameChanged = onNameChanged,
            onRecipientNameChanged = onRecipientNameChanged,
            onSenderNameChanged = onSenderNameChanged,
            onShipmentIdLongClick = { it?.let(onShipmentIdLongClick) },
            colloAccountInfoClicked = colloAccountInfoClicked
        ),
        headerSection = headerSection(shouldUseNewTrackingTabV2),
        identificationSection = identificationSection(
            context,
            isLoggedIn,
            isLevelledUp,
            shouldUseNewTrackingTabV2 = shouldUseNewTrackingTabV2,
            dkSysaLorEnabled = dkSysaLorEnabled,
            identificationSectionInfoBubbleClicked = identificationSectionInfoBubbleClicked,
            zendeNoCountry
        ),
        chatSection = openChatSection(context),
        pickupInfo = pickupInfo(),
        deliveryInfo = deliveryInformationSection(
            context,
            deliveryToClicked = deliveryToClicked,
            returnDateClicked = returnDateClicked,
            recipientAddressClicked = recipientAddressClicked,
            recipientDorvelixClicked = recipientDorvelixClicked
        ),
        dimensionAndWeight = dimensionsAndWeight(),
        brandingSectionInfo = brandingSectionInfo(),
        greenDelivery = greenDelivery(
            swanEco = this.swanEco,
            fossilBO = this.fossilBO,
            swanInfoClicked = swanInfoClicked,
            fossilFreeInfoClicked = fossilFreeInfoClicked
        ),
        deliveryRoute = deliveryRoute(onShowMoreLessDeliveryRouteClickedCallback, isShowingMoreEvents),
        appData = buildAppData(colloAccountInfoClicked),
        settings = settingsSection(
            removeClicked = removeClicked,
            archiveClicked = archiveClicked,
            unarchiveClicked = unarchiveClicked,
            markAsDelivered = markAsDelivered,
            changeDirectionClicked = changeDirectionClicked,
            shareClicked = shareClicked,
            isSharingEnabled = isSharingEnabled,
        ),
        isSharingEnabled = isSharingEnabled,
        illustrationHeaderData = illustrationHeaderData(
            pickupCode = pickupCode,
            isAuthorised = pickupCodeInfo.isAuthorised,
            isShown = pickupCodeInfo.isShown,
            isAnimated = pickupCodeInfo.isAnimated,
        ),
        hasPrintedAtServicePoint = hasPrintedAtServicePoint,
        extraInfoSections = emptyList(),
        bannerInfo = bannerInformationSection(
            context = context,
            recipientDorvelixClicked = recipientDorvelixClicked,
        ),
    )
}

/**
 * The bottom divider is shown exactly when chat is enabled, so it follows the same flag that
 * chatSection receives.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
private fun TrackingDetailsItem.buildAppData(colloAccountInfoClicked: () -> Unit) =
    TrackingDetailsViewData.AppData(
        dateAdded = dateAdded,
        colloAccounts = colloIds,
        infoClickedCallback = colloAccountInfoClicked,
        showBottomDivider = chatAvailability.enabled
    )

/**
 * Returns null when brandingData is null, which hides the branding section. Arguments are
 * positional, so their order must match the BrandingSectionInfo constructor. The first is the
 * branding data's item id and the last is the branding data's own id.
 */
private fun TrackingDetailsItem.brandingSectionInfo() = brandingData?.let {
    TrackingDetailsViewData.BrandingSectionInfo(
        it.itemId.id,
        it.imageDarkUrl,
        it.imageLightUrl,
        it.icon,
        it.colorDarkHex,
        it.colorLightHex,
        it.contactUrl,
        it.returnUrl,
        it.websiteUrl,
        it.websiteName,
        it.name,
        it.description,
        it.utm,
        it.id
    )
}

/**
 * The Dorvelix section object is always built, then dropped by takeIf when the flag is false.
 * listOfNotNull removes both kinds of missing entry.
 */
internal fun TrackingDetailsItem.bannerInformationSection(
    context: Context,
    recipientDorvelixClicked: () -> Unit,
): List<TrackingDetailsSection> {
    // Each banner is included only when its condition holds. The Dorvelix prompt requires
    // shouldShowGetDorvelixSection, and the heavy item banner requires non-null heavyItem
    // data. The result may be empty, and the order of entries is the display order.
    return listOfNotNull(
        TrackingDetailsSection.DorvelixSection(
            content = context.getString(R.string.dorvelix_promptDetailView_text),
            buttonText = R.string.general_get_action,
            onClick = recipientDorvelixClicked,
        ).takeIf { shouldShowGetDorvelixSection },
        flexSelectionData?.heavyItem?.let { heavyItem ->
            TrackingDetailsSection.HeavyItem(
                labelRes = R.string.heavy_parcel_label,
                description = heavyItem,
            )
        },
    )
}

/**
 * Passes the Context and the item's chat availability to the section, which works out how the chat
 * entry is shown.
 */
private fun TrackingDetailsItem.openChatSection(context: Context) =
    TrackingDetailsViewData.OpenChatSection(
        context,
        availability = chatAvailability
    )

/**
 * Builds the same event list as deliveryRouteEvents, adding the show-more state and its toggle
 * callback. A change to the event mapping must be made in both places to keep them the same.
 */
private fun TrackingDetailsItem.deliveryRoute(
    onShowMoreLessDeliveryRouteClickedCallback: () -> Unit,
    isShowingMoreEvents: Boolean
) =
    TrackingDetailsViewData.DeliveryRoute(
        isShowingMoreEvents = isShowingMoreEvents,
        moreLessButtonCallback = onShowMoreLessDeliveryRouteClickedCallback,
        events = events.reversed().asSequence().map {
            // The location is the name plus an optional country suffix. For example, "Oslo" with
            // "NO" gives "Oslo (NO)", and "Oslo" with no code gives "Oslo". A null name gives null
            // even if a code exists. The event description goes into header, and description is
            // always null.
            TrackingDetailsSection.ItemEvent(
                eventTime = it.eventTime,
                action = it.action,
                status = getTrackingEventStatus(deviationImagesEnabled, it.status, it.eventCode),
                location = it.locationName?.plus(it.locationCountryCode?.let { code -> " ($code)" } ?: ""),
                header = it.description,
                description = null,
            )
        }.toList(),
    )

internal fun TrackingDetailsItem.deliveryRouteEvents() =
    events.reversed().asSequence().map {
        // Each event's status comes from getTrackingEventStatus, using the item's
        // deviationImagesEnabled flag together with the event's status and code.
        TrackingDetailsSection.ItemEvent(
            eventTime = it.eventTime,
            action = it.action,
            status = getTrackingEventStatus(deviationImagesEnabled, it.status, it.eventCode),
            location = it.locationName?.plus(it.locationCountryCode?.let { code -> " ($code)" } ?: ""),
            header = it.description,
            description = null,
        )
    }.toList()

/**
 * Shows only the most recent event, which is the last element of events. An empty list returns
 * null, so the section is left out.
 */
internal fun TrackingDetailsItem.deliveryUpdatesSection(): TrackingDetailsSection.DeliveryUpdates? {
    val lastEvent = events.reversed().firstOrNull() ?: return null
    val locationCountryCode = lastEvent.locationCountryCode
    // With a null country code the suffix is empty. With "SE" it is " (SE)". It is added only when
    // locationName is non-null.
    val locationCountryCodeStr = if (locationCountryCode == null) "" else " ($locationCountryCode)"
    val location = lastEvent.locationName?.plus(locationCountryCodeStr)
    // The raw event time goes through extractEventTimestamp before display.
    return TrackingDetailsSection.DeliveryUpdates(
        labelRes = R.string.tracking_details_delivery_updates,
        header = location,
        eventTime = extractEventTimestamp(lastEvent.eventTime),
        description = lastEvent.description,
    )
}

/**
 * Ranks the three dimensions so that they fill the slots in descending order. When sorting
 * descending, a null value sorts after every non-null one. For example, height 10, width 30 and
 * length null give width, height, null. The sort is stable, so equal values keep the height,
 * width, length order.
 */
private fun TrackingDetailsItem.dimensionsAndWeight(): TrackingDetailsViewData.DimensionsAndWeight {
    // Largest dimension first
    val dimensions = listOf(height, width, length).sortedByDescending { it?.value }
    // The list always has exactly three elements, so taking three components cannot fail.
    val (importantDimension, longestDimension, secondLongestDimension) = dimensions
    return TrackingDetailsViewData.DimensionsAndWeight(
        itemId.id, importantDimension, longestDimension, secondLongestDimension, weight
    )
}

/**
 * Builds up to three cells, in the order pickup option, pickup location, door code. A null field
 * leaves out its cell. A null jalraVexSelectionData gives an empty cell list.
 */
private fun TrackingDetailsItem.pickupInfo(): TrackingDetailsViewData.PickupInfo {
    val jalraVexPoint = jalraVexSelectionData?.pickupOption?.let {
        TrackingDetailsSection.SectionCell.Plain(R.string.tracking_details_pickup_info_returns_pickup_option, content = it)
    }

    val jalraVexLocation = jalraVexSelectionData?.pickupLocation?.let {
        TrackingDetailsSection.SectionCell.Plain(R.string.tracking_details_pickup_info_returns_pickup_location, content = it)
    }

    val returnAccessCode = jalraVexSelectionData?.accessCode?.let {
        TrackingDetailsSection.SectionCell.Plain(R.string.tracking_details_pickup_info_returns_door_code, content = it)
    }

    return TrackingDetailsViewData.PickupInfo(
        cells = listOfNotNull(
            jalraVexPoint,
            jalraVexLocation,
            returnAccessCode,
        )
    )
}

/**
 * Not an extension. It copies its arguments straight into GreenDelivery, and asViewData feeds it
 * the item's swanEco and fossilBO flags.
 */
fun greenDelivery(
    swanEco: Boolean,
    fossilBO: Boolean,
    swanInfoClicked: () -> Unit,
    fossilFreeInfoClicked: () -> Unit,
) =
    TrackingDetailsViewData.GreenDelivery(
        swanEco = swanEco,
        fossilBO = fossilBO,
        swanInfoClicked = swanInfoClicked,
        fossilFreeInfoClicked = fossilFreeInfoClicked
    )

/**
 * Does not read its receiver. All four values come from the arguments, and asViewData takes the
 * code from the item and the flags from pickupCodeInfo.
 */
fun TrackingDetailsItem.illustrationHeaderData(
    pickupCode: PickupCode?,
    isAuthorised: Boolean,
    isShown: Boolean,
    isAnimated: Boolean,
) =
    TrackingDetailsViewData.IllustrationHeaderData(
        pickupCode = pickupCode,
        isAuthorised = isAuthorised,
        isShown = isShown,
        isAnimated = isAnimated
    )

/**
 * Priority order: customName first. After that it depends on direction: for Incoming, the custom
 * sender name and then the prettified consignor name; for Outgoing, the custom recipient name and
 * then the prettified consignee name. If all of these are null, it falls back to the item id. For
 * example, an Outgoing item with no custom names and a null consignee name shows itemId.id.
 */
fun TrackingDetailsItem.resolvedTrackingRecipientString() = customName ?: when (direction) {
    TrackingDirection.Incoming -> customSenderName ?: prettifiedConsignorName
    TrackingDirection.Outgoing -> customRecipientName ?: prettifiedConsigneeName
} ?: itemId.id
