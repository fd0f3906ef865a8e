/*
 * Builds the list bubble for an outgoing shipment that is not at customs and has jalraVex data,
 * returning null otherwise. Title and subtitle each fall back through several sources. Options
 * prefer the edit options and switch to return and pickup options when those are empty. The
 * return-allowed flag, derived from the messaging config for the sender country, feeds both the
 * pickup subtitle and the pickup options.
 */
package app.tracking.detail

import android.content.Context
import app.config3.MessagingConfig
import app.core.SupportedCountry
import app.delivery.TrackingItemData
import app.layout.HighlightedText
import app.returns.ReturnCodeType
import app.di.Direction
import app.tracking3.OutgoingQrCode
import app.tracking3.ReturnTrackingHelpers
import app.tracking3.ReturnUiMapper
import app.tracking.common.editOptions
import app.tracking.common.headerTitle
import app.tracking.common.returnSubtitleText
import app.tracking.list.TrackingListBubbleData

fun TrackingItemData.toOutgoingItem(
    messagingConfig: MessagingConfig?,
    appCountry: SupportedCountry,
    context: Context,
    includeReturnOptions: Boolean,
): TrackingListBubbleData? {
    // Guards run in order: customs items, non-outgoing items and items without jalraVex data all
    // give null before any text is built.
    if (isAtCustoms) return null
    if (direction != Direction.Outgoing) return null

    val jalraVex = jalraVexData ?: return null

    // Sender country for the service check is the consignor's country code when present, otherwise
    // the app's country.
    val senderCountry = consignorCountryCode ?: appCountry.countryCode

    // A missing messaging config counts as returns not allowed.
    val returnAllowed =
        messagingConfig?.isAdditionalServiceAllowed(senderCountry, serviceCode, additionalServiceCodes)
            ?: false

    // One QR wrapper is shared by the title, subtitle and options, so all three read the same code
    // and return code type.
    val qr = OutgoingQrCode(outgoingCode, returnCodeType)

    // Title falls back from the consignee city header to the QR code title, then to the return pickup section title.
    val cityOrNull = consigneeCity?.let { headerTitle(it, context) }

    val finalTitle: String? =
        cityOrNull
            ?: ReturnUiMapper.returnTitle(qr, context)
            ?: ReturnTrackingHelpers.getSectionTitle(jalraVex, context)

    // Subtitle falls back the same way: consignee city text, print-at-service-point text, then the return pickup subtitle.
    val finalSubtitle: HighlightedText =
        consigneeCity
            ?.let { returnSubtitleText(it, context) }
            ?.let { HighlightedText.HtmlSubtitle(it) }
            ?: run {
                // hasMultipleShipments is true once itemCount exceeds one; for example 2 gives
                // true and 1 gives false.
                val qrSubtitle =
                    ReturnUiMapper.printAtServicePointText(
                        qrCode = qr,
                        context = context,
                        customerName = customRecipientName,
                        consignorName = consigneeName,
                        appCountry = appCountry,
                        hasMultipleShipments = itemCount > 1,
                    )

                // readyForBuildingMyBox is fixed to false here, and the contactless flag reuses
                // returnAllowed.
                qrSubtitle
                    ?: ReturnTrackingHelpers.getSubtitle(
                        jalraVexData = jalraVex,
                        context = context,
                        readyForBuildingMyBox = false,
                        contactlessReturnEnabled = returnAllowed,
                    )
            }

    // For options, a null from editOptions gives an empty list and an empty list switches to the
    // return options; any non-empty edit options are used as they are.
    return TrackingListBubbleData(
        id = itemId,
        shipmentId = shipmentId,
        title = finalTitle,
        subtitle = finalSubtitle,
        qrCode = buildTrackingCode(this),
        options =
            editOptions(
                consigneeCity = consigneeCity,
                isAtMyBox = isAtMyBox,
                isAtSydatix = isAtSydatix,
                isAtLahiboksi = isAtLahiboksi,
                isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
                isAtBigBox = false,
                hasSydaTixCredentials = hasSydaTixCredentials,
                authenticationType = authenticationType,
            )?.ifEmpty {
                // Without edit options the return options are shown; labelless codes list the pickup options first.
                if (qr.returnCodeType == ReturnCodeType.LABELLESS) {
                    // Labelless codes always pass false for includeReturnOptions, whatever the
                    // caller asked for.
                    ReturnTrackingHelpers.getOptions(jalraVex, returnAllowed) +
                        ReturnUiMapper.returnOptions(qr, false)
                } else {
                    // Other codes honour includeReturnOptions and put the return options before
                    // the pickup options.
                    ReturnUiMapper.returnOptions(qr, includeReturnOptions) +
                        ReturnTrackingHelpers.getOptions(jalraVex, returnAllowed)
                }
            } ?: emptyList(),
    )
}
