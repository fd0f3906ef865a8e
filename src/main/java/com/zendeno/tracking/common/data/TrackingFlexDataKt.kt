/*
 * Turns persisted flex-delivery fields into a TrackingFlexData and derives the tracking screen's
 * title, subtitle, estimated-delivery text and actions from it. getFlexData builds the data, and
 * shouldShowFlexData decides whether it is shown at all. The as* functions and createFlexActions
 * then read the same few fields: selectionMode, latestSelection, fallbackUrl and returnDate.
 * Across these readers, Required mode usually takes precedence over the latest selection. A
 * PickupAtDistributionPoint selection matches no branch in the subtitle, title or
 * estimated-delivery functions, so they return null for it.
 */
package com.zendeno.tracking.common.data

import android.content.Context
import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.data.DeliveryType
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedDistributionPointType
import com.zendeno.persistence.PersistedFlexSelectionMode
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime

fun TrackingFlexData.asFlexSubtitle(
    context: Context,
    eta: Instant?,
    statisticalEta: Instant?,
    itemCount: Int,
): TrackingSubtitle? {
    // Branch order matters: a Required mode with a return date wins over any selection, and
    // Required without one still hides the selection behind the fallback title.
    return when {
        selectionMode == TrackingFlexSelectionMode.Required && returnDate != null ->
            TrackingSubtitle.BoldTags(
                context.resources.getQuantityString(
                    R.plurals.tracking_flex_description_return,
                    itemCount,
                    DateFormats.longDate.format(returnDate.plusDays(1)),
                ),
            )

        selectionMode == TrackingFlexSelectionMode.Required ->
            TrackingSubtitle.PlainText(
                context.getString(R.string.tracking_flex_title_fallback),
            )

        // The message-to-driver and proof-of-delivery flags come from TrackingFlexData, not from
        // the selection object, whose own proof flag may be null.
        latestSelection is TrackingFlexSelection.DeliveryToRecipient ->
            getFlexDeliveryToRecipientBookedTimeSubtitle(
                context,
                latestSelection.from,
                latestSelection.to,
                flexCanModifyMessageToDriver = canModifyMessageToDriver,
                proofOfDeliveryRequired = proofOfDeliveryRequired,
            )

        latestSelection is TrackingFlexSelection.DeliveryToServicePoint -> {
            // A null service point name falls back to the translated brand string.
            val name = latestSelection.name ?: context.getString(R.string.zendeno)
            // With an ETA the service point is worked into the ETA subtitle; without one, a
            // pluralized "will be delivered" line is shown, sized by itemCount.
            if (eta != null) {
                getTrackingEtaSubtitle(context, eta, name, DeliveryType.ServicePoint, statisticalEta)
            } else {
                val subtitle = context.resources.getQuantityString(
                    R.plurals.tracking_list_will_be_delivered_to_service_point,
                    itemCount,
                    name,
                )
                TrackingSubtitle.BoldTags(subtitle)
            }
        }

        else -> null
    }
}

fun TrackingFlexData.asFlexAction(): TrackingAction? {
    // The local shadows the property and only records whether a URL is present, so an external
    // link always outranks in-app actions. For example, an Optional mode with a URL gives
    // FlexExternalLinkChange even for a service point selection. Without a URL, None mode gives
    // null.
    val fallbackUrl = fallbackUrl != null
    return when {
        fallbackUrl && selectionMode == TrackingFlexSelectionMode.Required -> TrackingAction.FlexExternalLinkSelect
        fallbackUrl && selectionMode == TrackingFlexSelectionMode.Optional -> TrackingAction.FlexExternalLinkChange
        fallbackUrl && selectionMode == TrackingFlexSelectionMode.None -> TrackingAction.FlexExternalLinkView
        !fallbackUrl && selectionMode == TrackingFlexSelectionMode.Required -> TrackingAction.FlexSelectDeliveryOption
        // This must stay before the general Optional branch, or service point selections would get
        // FlexChangeDelivery.
        !fallbackUrl && selectionMode == TrackingFlexSelectionMode.Optional &&
            latestSelection is TrackingFlexSelection.DeliveryToServicePoint ->
            TrackingAction.FlexChangeServicePoint

        !fallbackUrl && selectionMode == TrackingFlexSelectionMode.Optional -> TrackingAction.FlexChangeDelivery
        else -> null
    }
}

fun TrackingFlexData.asFlexEstimatedDelivery(
    context: Context,
    eta: Instant?,
    statisticalEta: Instant?,
): String? {
    return when {
        // Unlike the subtitle, a Required mode without a return date does not stop here and falls
        // through to the selection checks.
        selectionMode == TrackingFlexSelectionMode.Required && returnDate != null -> {
            DateFormats.longDate.format(returnDate.plusDays(1))
        }

        latestSelection is TrackingFlexSelection.DeliveryToRecipient -> getFlexEstimatedDelivery(
            context,
            latestSelection.from,
            latestSelection.to,
        )

        latestSelection is TrackingFlexSelection.DeliveryToServicePoint -> {
            // A service point selection with no ETA yields null.
            eta?.let { eta ->
                getTrackingEtaEstimatedDelivery(context, eta, statisticalEta)
            }
        }

        else -> null
    }
}

/**
 * Yields the name (with the brand fallback) and id of a service point selection; any other or null
 * selection yields an empty name and null id.
 */
fun TrackingFlexSelection?.asPreselectedServicePoint(context: Context) = (this as? TrackingFlexSelection.DeliveryToServicePoint)?.let { servicePoint ->
    val name = servicePoint.name ?: context.getString(R.string.zendeno)
    val id = servicePoint.id
    Pair(name, id)
} ?: Pair("", null)

fun TrackingFlexData.asFlexTitle(context: Context): String? {
    return when {
        // A Required mode with a fallback URL skips this and is titled from its selection instead.
        selectionMode == TrackingFlexSelectionMode.Required && fallbackUrl == null -> {
            context.getString(R.string.tracking_flex_title_select)
        }

        latestSelection is TrackingFlexSelection.Unsupported -> latestSelection.selectionName

        latestSelection is TrackingFlexSelection.DeliveryToRecipient &&
            proofOfDeliveryRequired ->
            context.getString(R.string.tracking_flex_title_delivery_to_recipient)

        latestSelection is TrackingFlexSelection.DeliveryToRecipient ->
            context.getString(R.string.tracking_flex_title_delivery_to_recipient_contactless)

        latestSelection is TrackingFlexSelection.DeliveryToServicePoint -> {
            // Each of the six types listed in isPaketBox gets the box label; every other type gets
            // the generic pickup title.
            if (persistedDistributionPointType != null && isPaketBox()) {
                context.getString(R.string.tracking_stateDeliveryToJalleVan_label)
            } else {
                context.getString(R.string.tracking_flex_title_pickup_at_distribution_point)
            }
        }

        else -> null
    }
}

fun createFlexActions(
    isArchived: Boolean,
    sysaLor: SysaLor?,
    shouldShowHomeDeliverySysaLor: Boolean,
    flexData: TrackingFlexData,
    detailsMode: Boolean,
    isIdentifiedWithPhotoId: Boolean = false,
) = if (isArchived) {
    emptyList()
} else {
    val flexAction = flexData.asFlexAction()
    (if (shouldShowHomeDeliverySysaLor) {
        sysaLorActions(
            sysaLor = sysaLor,
            detailsMode = detailsMode,
            isIdentifiedWithPhotoId = isIdentifiedWithPhotoId,
            flexAction = flexAction,
        )
    } else {
        emptyList()
    }) + listOfNotNull(
        flexAction,
    )
}

// Photo-id identification is offered only in details mode or when there is no flex action to show.
private fun sysaLorActions(
    sysaLor: SysaLor?,
    detailsMode: Boolean,
    isIdentifiedWithPhotoId: Boolean,
    flexAction: TrackingAction?,
): List<TrackingAction> {
    // Without a showable code, CreateSysaLor and possibly IdentifyWithPhotoId are offered; with
    // one, only ShowDigitalSlip is offered.
    val showableCode = sysaLor.hasCode()
    val showDigitalSlipWithPhotoIdButton = detailsMode || flexAction == null
    return listOfNotNull(
        TrackingAction.CreateSysaLor.takeIf { !showableCode },
        TrackingAction.IdentifyWithPhotoId.takeIf {
            !showableCode && showDigitalSlipWithPhotoIdButton && !isIdentifiedWithPhotoId
        },
        TrackingAction.ShowDigitalSlip.takeIf { showableCode },
    )
}

fun getFlexData(
    direction: TrackingDirection,
    flexSelectionMode: PersistedFlexSelectionMode?,
    distributionPointDeliveryType: PersistedDistributionPointDeliveryType?,
    distributionPointName: String?,
    distributionPointId: String?,
    unsupportedModeOfDelivery: String?,
    timeSlotFrom: OffsetDateTime?,
    timeSlotTo: OffsetDateTime?,
    flexReturnDate: OffsetDateTime?,
    fallbackUrl: Uri?,
    localizedModeOfDeliveryName: String?,
    proofOfDeliveryRequired: Boolean?,
    attendedLocality: String?,
    canModifyMessageToDriver: Boolean?,
    heavyItem: String?,
    persistedDistributionPointType: PersistedDistributionPointType?,
): TrackingFlexData? {
    // Outgoing shipments and shipments without a persisted selection mode have no flex data.
    return if (flexSelectionMode == null || direction == TrackingDirection.Outgoing) {
        null
    } else {
        val bothSelectionsExist = timeSlotFrom != null && timeSlotTo != null
        val selectionMode = when (flexSelectionMode) {
            PersistedFlexSelectionMode.None -> TrackingFlexSelectionMode.None
            PersistedFlexSelectionMode.Required -> TrackingFlexSelectionMode.Required
            PersistedFlexSelectionMode.Optional -> TrackingFlexSelectionMode.Optional
        }
        // The first match wins: a complete time slot beats any distribution point type, and an
        // unsupported mode needs both its raw value and a localized name, otherwise the selection
        // is null.
        val latestSelection = when {
            timeSlotFrom != null && timeSlotTo != null -> {
                TrackingFlexSelection.DeliveryToRecipient(
                    timeSlotFrom,
                    timeSlotTo,
                    proofOfDeliveryRequired,
                    attendedLocality,
                )
            }

            distributionPointDeliveryType == PersistedDistributionPointDeliveryType.PickupAtDistributionPoint -> {
                TrackingFlexSelection.PickupAtDistributionPoint(
                    distributionPointName,
                )
            }

            distributionPointDeliveryType == PersistedDistributionPointDeliveryType.DeliveryToServicePoint -> {
                TrackingFlexSelection.DeliveryToServicePoint(
                    distributionPointName,
                    distributionPointId,
                )
            }

            unsupportedModeOfDelivery != null && localizedModeOfDeliveryName != null -> {
                TrackingFlexSelection.Unsupported(
                    selectionName = localizedModeOfDeliveryName,
                )
            }

            else -> null
        }

        TrackingFlexData(
            from = if (bothSelectionsExist) timeSlotFrom else null,
            to = if (bothSelectionsExist) timeSlotTo else null,
            returnDate = flexReturnDate,
            latestSelection = latestSelection,
            selectionMode = selectionMode,
            fallbackUrl = fallbackUrl,
            canModifyMessageToDriver = canModifyMessageToDriver ?: false,
            proofOfDeliveryRequired = proofOfDeliveryRequired ?: true,
            heavyItem = heavyItem,
            persistedDistributionPointType = persistedDistributionPointType,
        )
    }
}

fun shouldShowFlexData(
    flexData: TrackingFlexData?,
    hasServicePointData: Boolean,
    manuallyMarkedAsDelivered: Boolean,
) = flexData != null && !hasServicePointData && !manuallyMarkedAsDelivered

/**
 * A null type falls into the else branch and gives false.
 */
fun TrackingFlexData.isPaketBox() = when (persistedDistributionPointType) {
    PersistedDistributionPointType.Pakkeboks,
    PersistedDistributionPointType.Naerboks,
    PersistedDistributionPointType.MyBox,
    PersistedDistributionPointType.Lahiboksi,
    PersistedDistributionPointType.GenericJalleVan,
    PersistedDistributionPointType.BigBox,
    -> true

    else -> false
}
