/*
 * Merges all rows of one shipment into a single PersistedDetailsItem. Each row is a
 * SelectDetailsItem. Shipment-wide values are read from the first row, and per-row values such as
 * parcel numbers, images, additional services and delivery point events are gathered across every
 * row. Return data is built only for outgoing shipments and drives the pickup section. Flex data
 * is built only for incoming shipments and drives the flex selection section. Messaging config,
 * remote config filters and developer preferences decide returnability, box reservation, sysaLor
 * and identification level.
 */
package app.returns

import android.content.Context
import app.config3.MessagingConfig
import core.Country
import core.isExcludedFromReturns
import app.delivery2.CodeType
import app.delivery2.IdentificationRequirement
import app.tracking.details.AdditionalService
import details.DeliveryPoint
import app.tracking.details.PersistedDetailsItem
import app.tracking.details.TrackingDetailsFlexSelectionData
import app.tracking.details.TrackingDetailsJalraVexSectionData
import app.delivery3.LabelType
import measurement.distanceOf
import measurement.weightOf
import app.di.Direction
import app.preferences.Preferences
import remoteconfig.CountryServiceFilter
import remoteconfig.QrCodeInclusionFilter
import remoteconfig.toIdentificationLevel
import app.pickup3.SelectDetailsItem
import strings.R
import app.tracking3.BoxReservation
import tracking.SysaLor
import tracking.DeliveryMethod
import app.tracking3.IdentificationState
import app.tracking3.TrackingFlexData
import app.tracking3.TrackingJalraVexData
import tracking.ValueBlock
import tracking.sysaLorOf
import tracking.sysaLorTypeOf
import tracking.deliveryInfoText
import tracking.toBoxReservationMode
import tracking.toBoxReservationSize
import tracking.toBoxReservationStatus
import tracking.toCustomsInvoice
import tracking.trackingFlexDataOf
import tracking.trackingJalraVexDataOf
import java.util.Locale

fun List<SelectDetailsItem>.createTrackingInfo(
    context: Context,
    jalleVanConfig: MessagingConfig,
    country: Country,
    preferences: Preferences,
    returnsEligibilityCache: CountryServiceFilter,
    returnsCache: QrCodeInclusionFilter,
    enableInvoicePostponingFlag: Boolean,
): PersistedDetailsItem? {
    // first() on an empty list throws NoSuchElementException, so this guard must stay ahead of it
    // and ahead of every private builder that calls first() on the sequence.
    if (isEmpty()) return null
    // A sequence backed by a list can be iterated again, so each builder below walks all rows
    // independently without copying the list.
    val details = asSequence()
    val first = first()
    // Computed once and reused for the flex field, the flex selection section and the delivery
    // info text, so all three agree.
    val flexData = details.flexDataFor()

    // A shipment counts as returnable unless no source allows it and its id is excluded
    val isReturnShipment =
        returnsEligibilityCache.isAllowedFor(first.serviceCode, country.countryCode) ||
            jalleVanConfig.isEnabledFor(
                first.consignorCountryCode ?: country.countryCode,
                first.serviceCode,
                mapNotNull { it.additionalServiceCode }
            ) ||
            returnsCache.isAllowed(
                first.serviceCode,
                first.consignorCountryCode
            ) ||
            !isExcludedFromReturns(first.shipmentId)
    // buildReturnInfo returns null unless the first row is outgoing, so isReturnShipment only has
    // an effect on outgoing shipments.
    val returnInfo = buildReturnInfo(first, isReturnShipment, country)
    val additionalServices = details.additionalServices()
    // A missing label code is passed as 0, and the invoice-postponing flag is forwarded to the
    // lookup.
    val labelType = LabelType.fromCode(first.labelCode?.toInt() ?: 0, enableInvoicePostponingFlag)
    // With developer settings enabled, the code and type come from preferences instead of the row.
    // The shared flag still comes from the row, with null treated as false.
    val sysaLor = if (preferences.sysaLorDevSettings.isEnabled) {
        SysaLor(
            preferences.sysaLorDevSettings.code,
            sysaLorTypeOf(preferences.sysaLorDevSettings.value),
            first.isShared ?: false
        )
    } else {
        sysaLorOf(
            first.sysaLor,
            first.sysaLorType,
            first.isShared
        )
    }
    // A stored override, when present, replaces the row's identification level.
    val identificationLevel =
        preferences.identificationLevelOverride?.toIdentificationLevel() ?: first.identificationLevel
    // A reservation is built only when the expiry timestamp is present and the messaging config
    // enables the same consignor country, service and additional-service codes used in the
    // returnability check. Once expiry is set, every other reservation field is expected to be set
    // too; the !! operators throw NullPointerException otherwise.
    val boxReservation = first.sydaTixReservationExpiryTimeStamp?.let {
        if (jalleVanConfig.isEnabledFor(
                first.consignorCountryCode ?: country.countryCode,
                first.serviceCode,
                mapNotNull { it.additionalServiceCode }
            )
        ) {
            BoxReservation(
                it,
                first.sydaTixReservationTimeStamp!!,
                first.sydaTixReservationBoxName!!,
                first.sydaTixReservationBoxSize!!.toBoxReservationSize(),
                first.sydaTixReservationLocationId!!,
                first.sydaTixReservationLocationCountryCode!!,
                first.sydaTixReservationStatus!!.toBoxReservationStatus(),
                first.sydaTixReservationMode!!.toBoxReservationMode(),
            )
        } else {
            null
        }
    }
    // Arguments are positional, so their order must match the constructor. Some are derived rather
    // than copied. A null shipmentStatus gives true, and a present labelFreeCode gives true. The
    // multi-item flag compares distinct item ids: rows A, A, B give a set of size 2, so true. The
    // PIN and QR flags each need both the access code and the lock type, and they differ only in
    // the CodeType compared.
    return PersistedDetailsItem(
        first.shipmentId,
        first.displayId,
        first.statusTitle,
        first.statusDescription,
        first.statusDetails,
        first.dateAdded,
        first.isArchived,
        first.hasBeenAutoArchived,
        first.direction,
        first.consigneeEmailExists,
        first.consigneePhoneNumberExists,
        first.senderName,
        first.consignorDisplayName,
        first.shipmentStatus == null,
        first.deliveryType,
        returnInfo,
        details.buildPickupInfo(context, returnInfo),
        first.customsState?.toCustomsInvoice(),
        first.estimatedTimeOfArrival,
        first.publicTimeOfArrival,
        buildContactInfo(first),
        flexData,
        first.hasHadHomeDelivery,
        details.buildFlexSelection(context, flexData),
        first.labelFreeCode != null,
        first.relocateServicePointName,
        first.invoicePostingDate,
        first.bookedDeliveryDateFrom,
        first.bookedDeliveryDateTo,
        details.map { it.itemId }.toSet().size > 1,
        first.itemStatus,
        first.customName,
        first.customRecipientName,
        first.customSenderName,
        details.mapNotNull { it.parcelNumber }.toList(),
        first.hasPushToken,
        details.mapNotNull { it.imageUrl }.toList(),
        details.mapNotNull { it.referenceNumber }.toList(),
        first.jalleVanCode,
        first.consignorName,
        first.consignorCity,
        first.consignorCountryCode,
        first.consignorPostalCode,
        first.consignorStreet,
        first.consignorAddressLine,
        first.driverInstruction,
        sysaLor,
        first.returnDate,
        first.isNoActionNeeded,
        additionalServices,
        first.manuallyMarkedAsDelivered,
        first.serviceCode,
        first.serviceName,
        distanceOf(first.heightValue, first.heightUnit),
        distanceOf(first.widthValue, first.widthUnit),
        distanceOf(first.lengthValue, first.lengthUnit),
        weightOf(first.weightValue, first.weightUnit),
        details.buildDeliveryPoints(),
        first.relocateServicePointId,
        first.relocationTimeStamp,
        details.mapNotNull { it.labelFreeCode }.distinct().toList(),
        first.identificationRequirement == IdentificationRequirement.ManualIdentificationRequired,
        IdentificationState.from(
            first.identificationMethod,
            first.identificationRequirement
        ),
        identificationLevel,
        first.hasReturned,
        first.isPlacedInRetailJalleVan,
        first.paymentExpiryDate,
        first.incomingQrCode,
        labelType,
        first.outgoingQrCode,
        first.subscriptionKey,
        first.retailReference,
        first.jalleVanAccessCodeDataCode != null && first.jalleVanAccessCodeDataLockType != null && first.jalleVanAccessCodeDataLockType == CodeType.PinCode,
        first.jalleVanAccessCodeDataCode != null && first.jalleVanAccessCodeDataLockType != null && first.jalleVanAccessCodeDataLockType == CodeType.QRCode,
        boxReservation,
        first.isFlexHeavyItemServiceAllowed,
        first.isSharedByMe,
        first.hasReturnLabel,
        flexData?.deliveryInfoText(context, first.invoicePostingDate, first.paymentExpiryDate),
        first.hasPrintedAtHome ?: false,
        first.hasPrintedAtServicePoint ?: false,
        first.hasSubmittedFeedback ?: false,
    )
}

/**
 * distinctBy keeps the first row per code, with null counting as one code, before rows lacking a
 * code or name are dropped. So rows (X, null) then (X, "Insurance") keep only the first row, which
 * is then dropped, giving an empty list.
 */
private fun Sequence<SelectDetailsItem>.additionalServices(): List<AdditionalService> {
    return distinctBy { it.additionalServiceCode }
        .mapNotNull {
            val code = it.additionalServiceCode ?: return@mapNotNull null
            val name = it.additionalServiceName ?: return@mapNotNull null
            AdditionalService(code, name)
        }
        .toList()
}

/**
 * Return data exists only for outgoing shipments; any other direction yields null.
 */
private fun buildReturnInfo(
    first: SelectDetailsItem,
    isReturnShipment: Boolean,
    country: Country,
): TrackingJalraVexData? {
    if (first.direction != Direction.Outgoing) return null
    return trackingJalraVexDataOf(
        isReturnShipment,
        first.direction,
        first.selectionMode,
        first.cleveronOrder,
        first.cleveronOrder2,
        first.customerUri,
        country,
    )
}

/**
 * No section is built when returnInfo is null, which happens for every shipment that is not
 * outgoing.
 */
private fun Sequence<SelectDetailsItem>.buildPickupInfo(
    context: Context,
    returnInfo: TrackingJalraVexData?
): TrackingDetailsJalraVexSectionData? {
    if (returnInfo == null) return null
    val first = first()
    return TrackingDetailsJalraVexSectionData(
        if (first.jalraVexProofOfDeliveryRequired == false) {
            context.getString(R.string.tracking_details_pickup_info_returns_proof_of_pickup_not_required)
        } else {
            null
        },
        first.jalraVexLocality,
        first.jalraVexAccessCode
    )
}

/**
 * Flex data exists only for incoming shipments. first() here relies on the caller's non-empty
 * guard.
 */
private fun Sequence<SelectDetailsItem>.flexDataFor(): TrackingFlexData? {
    val first = first()
    if (first.direction != Direction.Incoming) return null
    // Prefer the option name in the device language, then English
    val text = firstOrNull { it.language == Locale.getDefault().language }?.selectionName
        ?: firstOrNull { it.language == "en" }?.selectionName
    return trackingFlexDataOf(
        first.direction,
        first.optionalRequirement,
        first.flexDeliveryMethod,
        first.flexContactEmail,
        first.flexContactMobile,
        first.flexAddress,
        first.flexDateFrom,
        first.flexDateTo,
        first.flexReturnDate,
        first.flexUrl,
        text,
        first.flexCanModifyMessageToDriver,
        first.flexLockerName ?: first.flexDistributionPointType,
        first.flexHeavyItem,
        first.flexUnattendedLocalityHighlighted,
        first.flexAccessCode
    )
}

/**
 * Returns null whenever flexData is null, so only incoming shipments get a flex selection section.
 */
private fun Sequence<SelectDetailsItem>.buildFlexSelection(
    context: Context,
    flexData: TrackingFlexData?,
): TrackingDetailsFlexSelectionData? {
    if (flexData == null) return null
    val first = first()
    // A null flag counts as modifiable. A false flag replaces the method-specific option label
    // with one fixed string, whatever the delivery method.
    val canModifyMessageToSender = first.flexCanModifyMessageToDriver ?: true
    val flexMethod = flexData.deliveryMethod
    val flexSelectionMode = flexData.selectionMode
    val methodName = flexData.deliveryMethod
    val locality = first.flexLocality
    // The attended locality takes precedence over the distribution point id.
    val distributionPointId = first.flexAttendedLocality ?: first.flexDistributionPointId
    val driverInstruction = first.flexDriverInstruction
    val deliveryOptionName = if (!canModifyMessageToSender) {
        context.getString(R.string.tracking_details_delivery_info_flex_delivery_option_luk)
    } else {
        // A delivery point name that is null falls back to the zendeno string. Methods not listed
        // here give no option name.
        when (flexMethod) {
            is DeliveryMethod.DeliveryToRecipient ->
                context.getString(R.string.tracking_details_delivery_info_flex_attended_delivery)

            is DeliveryMethod.Unsupported ->
                flexMethod.selectionName

            is DeliveryMethod.PickupAtDistributionPoint ->
                context.getString(
                    R.string.tracking_details_delivery_info_flex_pickup_at_location,
                    flexMethod.name ?: context.getString(R.string.zendeno)
                )

            is DeliveryMethod.DeliveryToServicePoint ->
                context.getString(
                    R.string.tracking_details_delivery_info_flex_delivery_to_service_point,
                    flexMethod.name ?: context.getString(R.string.zendeno)
                )

            else -> null
        }
    }
    // Missing distribution points become an empty list. The delivery info text is recomputed here
    // from the same flexData and dates as the top-level field.
    return TrackingDetailsFlexSelectionData(
        first.flexReturnDate,
        flexSelectionMode,
        methodName,
        deliveryOptionName,
        first.flexDistributionPoints ?: emptyList(),
        distributionPointId,
        locality,
        driverInstruction,
        first.flexCypheredMessageToDriver,
        first.flexMessageToDriver,
        canModifyMessageToSender,
        flexData.fallbackUrl,
        flexData.deliveryInfoText(context, first.invoicePostingDate, first.paymentExpiryDate),
    )
}

/**
 * Rows repeat per event, so distinctBy keeps the first row of each deliveryPointEventId. A null
 * event id counts as one event.
 */
private fun Sequence<SelectDetailsItem>.buildDeliveryPoints(): List<DeliveryPoint> {
    return distinctBy { it.deliveryPointEventId }
        .mapNotNull {
            // Rows without a time or name are skipped, while the id and address parts may stay
            // null.
            val time = it.deliveryPointTime ?: return@mapNotNull null
            val id = it.deliveryPointId
            val name = it.deliveryPointName ?: return@mapNotNull null
            DeliveryPoint(
                name,
                time,
                it.deliveryPointType,
                id,
                it.deliveryPointCountryCode,
                it.deliveryPointPostalCode,
                it.deliveryPointCity,
                it.deliveryPointAddress,
            )
        }
        .toList()
}

/**
 * Contact info exists only when the row carries a version. Each other missing part becomes the
 * string "0" instead of null.
 */
private fun buildContactInfo(first: SelectDetailsItem): ValueBlock? {
    val version = first.version ?: return null
    return ValueBlock(
        version,
        first.pickupLocation ?: "0",
        first.trackingDetailsReturnNumber ?: "0",
        first.trackingDetailsReturnNumberSuffix ?: "0",
    )
}
