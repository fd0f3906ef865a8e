/*
 * Builds the delivery-information block of the tracking details screen from a TrackingDetailsItem
 * by turning each optional field into a display cell. The extension reads the item's flex
 * selection data, destination, dates, address and acceptor, formats dates with
 * DateFormats.longDate, and wraps each present value in a SectionCell, an info bubble or a
 * Dorvelix prompt. The caller's four callbacks are attached to the tappable cells, so taps go back
 * to the screen that owns them. The cells are returned inside a DeliveryInfo view-data object.
 */
package com.zendeno.tracking.details.v2

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.tracking.common.data.getDeliveryToTitle
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode
import com.zendeno.tracking.common.data.shouldShowEta
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.DorvelixSection
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionCell
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData

/**
 * The Context resolves the delivery-type title and the Dorvelix prompt text; each callback is
 * bound to exactly one cell below.
 */
internal fun TrackingDetailsItem.deliveryInformationSection(
    context: Context,
    deliveryToClicked: () -> Unit,
    returnDateClicked: () -> Unit,
    recipientAddressClicked: () -> Unit,
    recipientDorvelixClicked: () -> Unit,
): TrackingDetailsViewData.DeliveryInfo {
    // The service point name wins: when it is set, deliveryType is never consulted. When both are
    // null, the location is null.
    val deliveringLocation = destinationServicePointName ?: deliveryType?.let {
        it.getDeliveryToTitle(context)
    }
    // showDeliveryTo hides the delivery-to row even when a location is known.
    val deliveringLocationText = if (showDeliveryTo) deliveringLocation else null
    // The Dorvelix return date is used only in Required selection mode; otherwise it stays
    // null and the normal return-date row may appear instead.
    val dorvelixEdited =
        if (flexSelectionData?.selectionMode == TrackingFlexSelectionMode.Required) {
            // This branch runs only when flexSelectionData is non-null, because a null receiver
            // gives null, which never equals Required.
            flexSelectionData.returnDate
        } else null

    // Order here is display order: Dorvelix rows first, then normal delivery rows, then the
    // Dorvelix offer. Null entries are dropped, so every row is optional and the list may be
    // empty.
    val sections = listOfNotNull(
        // Dorvelix delivery data
        flexSelectionData?.flexTexts
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // Several texts are merged into one cell with a blank line between them, so "A"
                // and "B" become "A\n\nB"; an empty list yields no cell.
                SectionCell.Plain(
                    labelRes = R.string.tracking_details_delivery_info_flex_extra_info,
                    content = it.joinToString(separator = "\n\n")
                )
            },
        flexSelectionData?.deliveryOption?.let {
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_flex_delivery_option,
                content = it
            )
        },
        flexSelectionData?.deliveryLocation?.let {
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_flex_delivery_location,
                content = it
            )
        },
        flexSelectionData?.heavyItem?.let {
            // The heavy-item note is shown as a bubble without a label.
            TrackingDetailsSection.InfoStringBubble(
                text = it
            )
        },
        (flexSelectionData?.accessCode ?: flexSelectionData?.driverInstruction)?.let {
            // The access code takes precedence: when one exists, the driver instruction is not
            // shown, since both share this single row.
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_flex_driver_instruction,
                content = it
            )
        },
        flexSelectionData?.contactMobile?.let {
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_flex_contact_mobile,
                content = it
            )
        },
        flexSelectionData?.contactEmail?.let {
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_flex_contact_email,
                content = it
            )
        },
        dorvelixEdited?.let {
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_flex_return_date,
                content = DateFormats.longDate.format(it)
            )
        },

        // Normal delivery data
        deliveringLocationText?.let {
            // deliveringLocationText is the same value as it here, already non-null.
            SectionCell.Info(
                labelRes = R.string.tracking_details_delivery_info_delivery_to,
                content = deliveringLocationText,
                onInfoClickedCallback = deliveryToClicked
            )
        },
        if (shouldShowEta(status, estimatedTimeOfArrival, isArchived)) {
            // The ETA row appears only when shouldShowEta accepts the status, the ETA and the
            // archived flag.
            SectionCell.Plain(
                labelRes = R.string.tracking_details_delivery_info_eta,
                content = DateFormats.longDate.format(estimatedTimeOfArrival)
            )
        } else null,
        returnDate?.takeIf { dorvelixEdited == null && servicePoint != null }
            ?.let {
                // This row is suppressed when a Dorvelix return date is shown, or when there is no
                // service point, so at most one return-date row appears.
                SectionCell.Info(
                    labelRes = R.string.tracking_details_delivery_info_return_date,
                    content = DateFormats.longDate.format(it),
                    onInfoClickedCallback = returnDateClicked
                )
            },
        recipientAddress?.let {
            SectionCell.Info(
                labelRes = R.string.tracking_details_delivery_info_recipients_address,
                content = it,
                onInfoClickedCallback = recipientAddressClicked
            )
        },
        acceptorName?.let {
            // The acceptor's name uses the parcel-info "delivered to" label.
            SectionCell.Plain(
                labelRes = R.string.tracking_details_parcel_info_delivered_to,
                content = it
            )
        },
        // Dorvelix get when service available
        if (shouldShowGetDorvelixSection) {
            // The prompt text is resolved to a string now, while the button text is passed on as a
            // resource id.
            DorvelixSection(
                content = context.getString(R.string.dorvelix_promptDetailView_text),
                buttonText = R.string.general_get_action,
                onClick = recipientDorvelixClicked
            )
        } else null
    )
    // The cell list may be empty when the item has none of these fields.
    return TrackingDetailsViewData.DeliveryInfo(
        cells = sections,
    )
}
