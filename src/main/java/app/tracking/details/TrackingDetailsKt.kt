/*
 * Builds the return header for an outgoing, non-archived item that has return pickup data, or
 * returns null. The title and subtitle each take the first non-null value from the reservation,
 * then the outgoing QR code, then the return data helpers. The additional-service check uses the
 * consignor's country code, falling back to the app country.
 */
package app.tracking.details

import android.content.Context
import app.core.SupportedCountry
import app.delivery3.LabelType
import app.di.Direction
import app.layout.HighlightedText
import app.tracking3.OutgoingQrCode
import app.tracking3.ReturnTrackingHelpers
import app.tracking3.TrackingAction
import app.tracking3.TrackingStatus
import app.tracking3.editOptions
import app.tracking3.expiredReturnTitle
import app.tracking3.headerTitle
import app.tracking3.howItWorksOptions
import app.tracking3.isReservationEditable
import app.tracking3.printAtServicePointText
import app.tracking3.returnHowItWorksSteps
import app.tracking3.returnOptionsFor
import app.tracking3.returnSubtitleText
import app.tracking3.returnTitle
import app.config3.MessagingConfig

fun PersistedDetailsItem.toTrackingDetails(
    context: Context,
    trackingStatus: TrackingStatus,
    jalleVanConfig: MessagingConfig,
    isReservationsV2Enabled: Boolean,
    isOutgoingQrEnabled: Boolean,
    isSydaTixEnabled: Boolean,
    isKeycodesRedesignEnabled: Boolean,
    appCountry: SupportedCountry,
    showQrAsActions: Boolean,
): TrackingDetailsHeaderData? {
    // Only outgoing, non-archived items get a return header; anything else returns null before any
    // text is resolved.
    if (isArchived || direction != Direction.Outgoing) return null
    // Items without return pickup data also yield null, so every fallback below can rely on
    // jalraVexData.
    val jalraVexData = jalraVexData ?: return null
    // The local outgoingQrCode shadows the item's raw value, so every later reference uses this
    // wrapper with its label type.
    val outgoingQrCode = OutgoingQrCode(value = outgoingQrCode, labelType = returnCodeType)

    val resolvedCountryCode = consignorCountryCode ?: appCountry.countryCode
    val additionalServiceCodes = additionalServices.map { it.code }
    // This flag only feeds the return helper fallbacks (footer items, subtitle, how-it-works),
    // never the reservation or QR paths.
    val isAdditionalServicesAllowedForReturn =
        jalleVanConfig.isAdditionalServiceAllowed(
            countryCode = resolvedCountryCode,
            serviceCode = serviceCode,
            availableCodes = additionalServiceCodes,
        )

    // The sydatix reservation drives the title, subtitle, actions and how-it-works list, and wins
    // over QR and pickup data wherever it yields a value.
    val descriptionSecondary = sydaTixReservation

    val description = headerTitle(descriptionSecondary, context)
        ?: outgoingQrCode.returnTitle(context)
        ?: ReturnTrackingHelpers.getSectionTitle(returnData = jalraVexData, context = context)

    // QR actions need a labelless code and an editable reservation; when true, the how-it-works
    // entries are replaced by a single ReturnOptions action.
    val eligibleForQrActions = outgoingQrCode.labelType == LabelType.LABELLESS &&
        isReservationEditable(descriptionSecondary, hasSecondaryActions(), sydaTixAccessKeyStatus)

    // ifEmpty only runs on a non-null empty list: if editOptions returns null, the safe call skips
    // the fallback and orEmpty leaves actions empty, while an empty list switches to footer items
    // plus QR return options.
    val actions = editOptions(
        reservation = descriptionSecondary,
        isReservationsV2Enabled = isReservationsV2Enabled,
        isOutgoingQrEnabled = isOutgoingQrEnabled,
        isSydaTixEnabled = isSydaTixEnabled,
        isKeycodesRedesignEnabled = isKeycodesRedesignEnabled,
        isTpDriverInstructions = true,
        hasSecondaryActions = hasSecondaryActions(),
        accessKeyStatus = sydaTixAccessKeyStatus,
    )?.ifEmpty {
        ReturnTrackingHelpers.getFooterItems(
            returnData = jalraVexData,
            isAdditionalServicesAllowedForReturn = isAdditionalServicesAllowedForReturn,
        ) + outgoingQrCode.returnOptionsFor(showQrAsActions)
    }.orEmpty()

    val subtitle = descriptionSecondary
        ?.let { returnSubtitleText(it, context) }
        ?.let(HighlightedText::HtmlSubtitle)
        ?: outgoingQrCode.printAtServicePointText(
            context = context,
            customerName = customRecipientName,
            consigneeName = consigneeName,
            country = appCountry,
            isMultiItemShipment = isMultiItemShipment,
        )
        ?: ReturnTrackingHelpers.getSubtitle(
            returnData = jalraVexData,
            context = context,
            useBreaks = true,
            isAdditionalServicesAllowedForReturn = isAdditionalServicesAllowedForReturn,
        )

    // The header's action list is this combined list: edit actions first, then either
    // ReturnOptions or how-it-works entries falling back from reservation to QR steps to return
    // data, under the same null-versus-empty rule.
    val howItWorks = if (eligibleForQrActions) {
        actions + TrackingAction.ReturnOptions
    } else {
        actions + (
            howItWorksOptions(
                reservation = descriptionSecondary,
                hasSecondaryActions = hasSecondaryActions(),
                accessKeyStatus = sydaTixAccessKeyStatus,
            )?.ifEmpty {
                outgoingQrCode.returnHowItWorksSteps(appCountry).ifEmpty {
                    ReturnTrackingHelpers.getHowItWorks(
                        returnData = jalraVexData,
                        isAdditionalServicesAllowedForReturn,
                    )
                }
            }.orEmpty()
            )
    }

    val changeStatusText = ReturnTrackingHelpers.getChangeStatusText(jalraVexData, context)

    // With trackingStatus JalleVanReserved, the V2 description and subtitle are null while the
    // first-version fields keep their values; statusTitleV2 prefers the expired-return title over
    // the booking confirmation header.
    return TrackingDetailsHeaderData(
        description = description,
        descriptionSubtitle = subtitle,
        actions = howItWorks,
        actionDescription = changeStatusText,
        descriptionV2 = description.takeIf { trackingStatus != TrackingStatus.JalleVanReserved },
        statusTitleV2 = expiredReturnTitle(descriptionSecondary, context)
            ?: ReturnTrackingHelpers.getConfirmBookingHeader(jalraVexData, context),
        descriptionSubtitleV2 = subtitle
            ?.takeIf { trackingStatus != TrackingStatus.JalleVanReserved },
    )
}
