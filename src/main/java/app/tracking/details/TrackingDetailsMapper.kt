/*
 * Turns one TrackingDetailsItem into the TrackingDetails screen model. asViewData reads the item,
 * hands it with the caller's click callbacks and visibility flags to section builders, some
 * private helpers here and others imported, and passes every result into one TrackingDetails
 * constructor call. No builder call takes another builder's result, so the build order moves no
 * data between steps. In the helpers shown here, callbacks are only stored in section objects,
 * never invoked.
 */
package app.tracking.details

import android.content.Context
import app.core.Country
import app.di.Direction
import app.resources2.StringIds
import app.tracking.mapping.actionsSection
import app.tracking.mapping.deliveryInfoSection
import app.tracking.mapping.headerSection
import app.tracking.mapping.identificationSection
import app.tracking.mapping.parcelInfoSection
import app.tracking.res.PickupCodeInfo
import app.tracking3.PickupPoint2
import app.tracking3.TrackingStatusMapper
import app.tracking3.TrackingStatusMapper2
import logging.ErrorLogger
import tracking.details2.SectionContent
import tracking.details2.TrackingDetails
import ui.Theme

/**
 * The Boolean flags are copied by value into the sections, so a later change to showParcelInfo,
 * showDeliveryRoute or the identification flags shows only after asViewData runs again.
 */
internal fun TrackingDetailsItem.asViewData(
    context: Context,
    showParcelInfo: Boolean,
    showDeliveryRoute: Boolean,
    appTheme: Theme,
    onShowMoreLessParcelInfoClickedCallback: () -> Unit,
    onShowMoreLessDeliveryRouteClickedCallback: () -> Unit,
    deliveryToClicked: () -> Unit,
    returnDateClicked: () -> Unit,
    recipientAddressClicked: () -> Unit,
    sustainabilityClicked: (SwanType) -> Unit,
    colloAccountInfoClicked: () -> Unit,
    removeClicked: () -> Unit,
    archiveClicked: () -> Unit,
    unarchiveClicked: () -> Unit,
    onItemIdLongClick: (String) -> Unit,
    onNameChanged: (String) -> Unit,
    onRecipientNameChanged: (String?) -> Unit,
    onSenderNameChanged: (String?) -> Unit,
    onShipmentIdLongClick: (String) -> Unit,
    markAsDelivered: (id: String) -> Unit,
    changeDirectionClicked: (TrackingItemDirection) -> Unit,
    recipientDorvelixClicked: () -> Unit,
    shareClicked: () -> Unit,
    showIdentificationSection: Boolean,
    showIdentificationInfo: Boolean,
    identificationSectionInfoBubbleClicked: () -> Unit,
    zendeNoCountry: Country,
    swanInfoClicked: () -> Unit,
    fossilFreeInfoClicked: () -> Unit,
    isSharingEnabled: Boolean,
    showIdentificationLevel: Boolean,
    pickupCodeInfo: PickupCodeInfo,
): TrackingDetails {

    // Runs on every mapping, before any section is built, and records only the item id and the
    // sharing flag.
    ErrorLogger.log("Age restrictions: asViewData itemId=${itemId.toStringOf()} isSharingEnabled=$isSharingEnabled")

    // Title precedence is set in getStatusText: the user's customName, then a name chosen by
    // direction, then the raw item id.
    val statusText = getStatusText()
    val graphics = TrackingStatusMapper.getGraphics(status, appTheme)
    val canSignWithBankIdValue = canSignWithBankId
    val shouldShowLiveTrackingMapValue = shouldShowLiveTrackingMap
    val shouldShowJalleVanSendReturnMapValue = shouldShowJalleVanSendReturnMap

    val headerSection = headerSection(item = this)

    val identificationSection = identificationSection(
        item = this,
        context = context,
        showIdentificationSection = showIdentificationSection,
        showIdentificationInfo = showIdentificationInfo,
        showIdentificationLevel = showIdentificationLevel,
        identificationSectionInfoBubbleClicked = identificationSectionInfoBubbleClicked,
        zendeNoCountry = zendeNoCountry,
    )

    // Both createShareInfo and createColloAccountInfo read item.chatAvailability; the first wraps
    // it whole, the second takes only hasAnyPNAAttributes.
    val shareInfoSection = createShareInfo(this, context)

    // Always returns a section, even when jalraVexSelectionData is null; it then holds an empty
    // row list.
    val pickupSection = createPickupSection(item = this)

    val deliveryInfo = deliveryInfoSection(
        item = this,
        context = context,
        deliveryToClicked = deliveryToClicked,
        returnDateClicked = returnDateClicked,
        recipientAddressClicked = recipientAddressClicked,
        recipientDorvelixClicked = recipientDorvelixClicked,
    )

    val parcelInfo = parcelInfoSection(
        item = this,
        context = context,
        showParcelInfo = showParcelInfo,
        recipientAddressClicked = recipientAddressClicked,
        returnDateClicked = returnDateClicked,
        sustainabilityClicked = sustainabilityClicked,
        onShowMoreLessClicked = onShowMoreLessParcelInfoClickedCallback,
        onItemIdLongClick = onItemIdLongClick,
        onNameChanged = onNameChanged,
        onRecipientNameChanged = onRecipientNameChanged,
        onSenderNameChanged = onSenderNameChanged,
        onShipmentIdLongClick = onShipmentIdLongClick,
        colloAccountInfoClicked = colloAccountInfoClicked,
    )

    // Returns the dimensions section, with the three measures reassigned largest first: height 10,
    // width 30, length 20 come out as height 30, width 20, length 10.
    val dimensions = createSortedDates(this)

    // Fills itemSection from brandingData and is null when the item has no branding data.
    val itemSection = createDeliveryInfo(this)

    val sustainabilityInfo = createSustainabilityInfo(
        isSwan = swanEco,
        isFossil = fossilBO,
        swanInfoClicked = swanInfoClicked,
        fossilFreeInfoClicked = fossilFreeInfoClicked
    )

    // item.events is reversed, not sorted by eventTime, so display order depends on the stored
    // list order.
    val deliveryRoute = createDeliveryRoute(this, onShowMoreLessDeliveryRouteClickedCallback, showDeliveryRoute)

    val colloAccountInfo = createColloAccountInfo(this, colloAccountInfoClicked)

    val settings = actionsSection(
        item = this,
        removeClicked = removeClicked,
        archiveClicked = archiveClicked,
        unarchiveClicked = unarchiveClicked,
        markAsDelivered = markAsDelivered,
        changeDirectionClicked = changeDirectionClicked,
        shareClicked = shareClicked,
        isSharingEnabled = isSharingEnabled
    )

    val direction = direction
    val brand = brandingIcon

    // These Dorvelix and heavy parcel rows go into actionsSection. The remove, archive and
    // share actions built above go into settingsSection instead.
    val actions = createActions(this, context, recipientDorvelixClicked)

    val readyForPickup = isReadyForPickup
    val showIllustrationWithQrCode = showIllustrationWithQrCode

    // PickupCodeInfo flags are renamed on the way: isAuthorised to isAuthorized, isShown to
    // isPermissionShown, isAnimated to showModal.
    val statusInfo = createStatusInfo(
        item = this,
        pickupPoint = pickupPoint,
        isAuthorized = pickupCodeInfo.isAuthorised,
        isPermissionShown = pickupCodeInfo.isShown,
        showModal = pickupCodeInfo.isAnimated
    )
    val dont = hasPrintedAtServicePoint
    val navBarInfo = emptyList<SectionContent>()

    return TrackingDetails(
        statusTitle = statusText,
        showTrackingMap = shouldShowLiveTrackingMapValue,
        isReadyForPickup = readyForPickup,
        showIllustrationWithQrCode = showIllustrationWithQrCode,
        canSignWithBankId = canSignWithBankIdValue,
        showJalleVanMap = shouldShowJalleVanSendReturnMapValue,
        status = graphics,
        direction = direction,
        brandingIcon = brand,
        appTheme = appTheme,
        parcelInfoSection = parcelInfo,
        actionsSection = actions,
        headerSection = headerSection,
        sustainabilityInfoSection = sustainabilityInfo,
        identificationSection = identificationSection,
        pickupInfoSection = pickupSection,
        dimensionsSection = dimensions,
        itemSection = itemSection,
        shareInfoSection = shareInfoSection,
        settingsSection = settings,
        isSharingEnabled = isSharingEnabled,
        illustrationHeaderData = statusInfo,
        hasPrintedAtServicePoint = dont,
        navBarInfo = navBarInfo,
        deliveryInfoSection = deliveryInfo,
        deliveryRouteSection = deliveryRoute,
        colloAccountInfoSection = colloAccountInfo
    )
}

/**
 * Builds the extra action rows in a fixed order: the Dorvelix prompt first, then the heavy
 * parcel row. Each row is left out when its data or flag is absent, so the result may be empty.
 */
fun createActions(
    item: TrackingDetailsItem,
    context: Context,
    recipientDorvelixClicked: () -> Unit
): List<SectionContent> {

    // The title is resolved to text now through context, while actionTitle is passed as the
    // StringIds value, unresolved.
    fun createDorvelixSection(): SectionContent.DorvelixSection? {
        // The section object is always built, but takeIf returns null unless
        // shouldShowGetDorvelixSection is set, and listOfNotNull then drops it.
        return SectionContent.DorvelixSection(
            title = context.getString(StringIds.dorvelix_promptDetailView_text),
            actionTitle = StringIds.general_get_action,
            onClick = recipientDorvelixClicked
        ).takeIf { item.shouldShowGetDorvelixSection }
    }

    fun createFlexSection(): SectionContent.HeavyItem? {
        // Yields null, and so no row, when either flexSelectionData or its heavyItem is null.
        return item.flexSelectionData?.heavyItem?.let {
            SectionContent.HeavyItem(
                title = StringIds.heavy_parcel_label,
                data = it
            )
        }
    }

    return listOfNotNull(createDorvelixSection(), createFlexSection())
}

/**
 * Copies each branding field one to one; a missing brandingData makes the whole section null
 * rather than empty.
 */
private fun createDeliveryInfo(item: TrackingDetailsItem): TrackingDetails.ItemSection? {
    return item.brandingData?.let {
        TrackingDetails.ItemSection(
            itemId = it.itemId,
            imageDarkUrl = it.imageDarkUrl,
            imageLightUrl = it.imageLightUrl,
            icon = it.icon,
            colorDarkHex = it.colorDarkHex,
            colorLightHex = it.colorLightHex,
            contactUrl = it.contactUrl,
            returnUrl = it.returnUrl,
            websiteUrl = it.websiteUrl,
            websiteName = it.websiteName,
            name = it.name,
            description = it.description,
            utm = it.utm,
            id = it.id
        )
    }
}

private fun createShareInfo(item: TrackingDetailsItem, context: Context): TrackingDetails.ChatSection {
    val chatAvailability = item.chatAvailability
    return TrackingDetails.ChatSection(
        context = context,
        chatAvailability = chatAvailability
    )
}

/**
 * Rows keep a fixed order of option, location and access code, and each is dropped when its field
 * is null; data with only pickupLocation and accessCode set gives two rows, location then door
 * code.
 */
private fun createPickupSection(item: TrackingDetailsItem): TrackingDetails.PickupInfoSection {
    val returnsPickup = item.jalraVexSelectionData
    val sectionContents = arrayOf(
        returnsPickup?.pickupOption?.let {
            SectionContent.LabelledSection.LabelledPlain(
                title = StringIds.tracking_details_pickup_info_returns_pickup_option,
                content = it
            )
        },
        returnsPickup?.pickupLocation?.let {
            SectionContent.LabelledSection.LabelledPlain(
                title = StringIds.tracking_details_pickup_info_returns_pickup_location,
                content = it
            )
        },
        returnsPickup?.accessCode?.let {
            SectionContent.LabelledSection.LabelledPlain(
                title = StringIds.tracking_details_pickup_info_returns_door_code,
                content = it
            )
        }
    )
    // filterNotNull keeps the array order, so the list is empty when jalraVexSelectionData is
    // null.
    val items = sectionContents.filterNotNull()
    return TrackingDetails.PickupInfoSection(items)
}

private fun createColloAccountInfo(
    item: TrackingDetailsItem,
    colloAccountInfoClicked: () -> Unit
): TrackingDetails.AppDataSection {
    val dateAdded = item.dateAdded
    val colloAccountInfo = item.colloIds
    // The PNA flag comes from chatAvailability, the same object createShareInfo wraps, not from
    // the collo data.
    val hasAnyPNAAttributes = item.chatAvailability.hasAnyPNAAttributes
    return TrackingDetails.AppDataSection(
        dateAdded = dateAdded,
        colloAccountInfo = colloAccountInfo,
        colloAccountInfoClicked = colloAccountInfoClicked,
        hasAnyPNAAttributes = hasAnyPNAAttributes
    )
}

private fun createDeliveryRoute(
    item: TrackingDetailsItem,
    onShowMoreLessDeliveryRouteClickedCallback: () -> Unit,
    showDeliveryRoute: Boolean
): TrackingDetails.DeliveryRouteSection {
    // The show more or less callback is stored in deliveryRouteLabel, and showDeliveryRoute sets
    // showDeliveryRouteInfo.
    return TrackingDetails.DeliveryRouteSection(
        showDeliveryRouteInfo = showDeliveryRoute,
        deliveryRouteLabel = onShowMoreLessDeliveryRouteClickedCallback,
        itemEvents = item.events.asReversed().asSequence().map {
            SectionContent.ItemEvent(
                eventTime = it.eventTime,
                status = TrackingStatusMapper2.resolveStatus(item.deviationImagesEnabled, it.status, it.eventCode),
                locationId = it.locationId,
                locationName = it.locationName,
                description = it.description,
                returnOption = it.returnOption
            )
        }.asIterable()
    )
}

/**
 * The comparator swaps a and b to sort descending, and compareValues ranks null below any value,
 * so a null dimension or null value sinks to the end: values null, 5, 8 become 8, 5, null.
 */
private fun createSortedDates(item: TrackingDetailsItem) =
    listOf(item.height, item.width, item.length)
        .sortedWith { a, b -> compareValues(b?.value, a?.value) }
        .let {
            // Indices 0 to 2 always exist because the list has exactly three entries; weight is
            // not sorted and is copied as is.
            TrackingDetails.DimensionsSection(
                itemId = item.itemId,
                height = it[0],
                width = it[1],
                length = it[2],
                weight = item.weight
            )
        }

/**
 * The two callbacks are passed by position after the named flags, so their order must match the
 * constructor's third and fourth parameters.
 */
fun createSustainabilityInfo(
    isSwan: Boolean,
    isFossil: Boolean,
    swanInfoClicked: () -> Unit,
    fossilFreeInfoClicked: () -> Unit
) = TrackingDetails.SustainabilitySection(
    isSwan = isSwan,
    isFossil = isFossil,
    swanInfoClicked,
    fossilFreeInfoClicked
)

/**
 * The four values go to IllustrationHeaderData by position, so swapping two Boolean arguments
 * would still compile.
 */
fun createStatusInfo(
    item: TrackingDetailsItem,
    pickupPoint: PickupPoint2?,
    isAuthorized: Boolean,
    isPermissionShown: Boolean,
    showModal: Boolean,
) = TrackingDetails.IllustrationHeaderData(
    pickupPoint, isAuthorized, isPermissionShown, showModal
)

/**
 * After customName, incoming items try customSenderName then prettifiedConsignorName, and outgoing
 * items try customRecipientName then prettifiedConsigneeName; an outgoing item with only
 * prettifiedConsigneeName set shows that name, and one with no names shows itemId.value.
 */
fun TrackingDetailsItem.getStatusText(): String {
    return customName ?: when (direction) {
        Direction.Incoming -> customSenderName ?: prettifiedConsignorName?.let {
            it
        }

        Direction.Outgoing -> customRecipientName ?: prettifiedConsigneeName?.let {
            it
        }
    } ?: itemId.value
}
