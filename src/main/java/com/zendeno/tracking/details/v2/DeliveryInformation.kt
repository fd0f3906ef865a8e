package com.zendeno.tracking.details.v2

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.data.getDeliveryTypeTitle
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode
import com.zendeno.tracking.common.data.shouldShowEta
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.DorvelixSection
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionCell
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData

fun TrackingDetailsItem.deliveryInformationSection(
    context: Context,
    deliveryToClicked: () -> Unit,
    returnDateClicked: () -> Unit,
    recipientAddressClicked: () -> Unit,
    recipientDorvelixClicked: () -> Unit,
): TrackingDetailsViewData.DeliveryInfo {
    // A named destination service point takes priority over the generic delivery-type title; both
    // null leaves no location.
    val deliveringLocation = destinationServicePointName ?: deliveryType?.let {
        it.getDeliveryTypeTitle(context)
    }
    // Hidden entirely unless showDeliveryTo is set, even when a location is known.
    val deliveringLocationText = if (showDeliveryTo) deliveringLocation else null
    // The Dorvelix return date is used only in Required selection mode; otherwise it stays
    // null and the normal return-date row may appear instead.
    val dorvelixEdited =
        if (flexSelectionData?.selectionMode == TrackingFlexSelectionMode.Required) {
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
                // Several flex texts become one subtitle separated by blank lines, e.g. two texts
                // give "a\n\nb". An empty list adds no row.
                SectionCell.Plain(
                    title = R.string.tracking_details_delivery_info_flex_extra_info,
                    subtitle = it.joinToString(separator = "\n\n")
                )
            },
        flexSelectionData?.deliveryOption?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_flex_delivery_option,
                subtitle = it
            )
        },
        flexSelectionData?.deliveryLocation?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_flex_delivery_location,
                subtitle = it
            )
        },
        flexSelectionData?.heavyItem?.let {
            TrackingDetailsSection.InfoStringBubble(
                text = it
            )
        },
        (flexSelectionData?.accessCode ?: flexSelectionData?.driverInstruction)?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_flex_driver_instruction,
                subtitle = it
            )
        },
        flexSelectionData?.contactMobile?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_flex_contact_mobile,
                subtitle = it
            )
        },
        flexSelectionData?.contactEmail?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_flex_contact_email,
                subtitle = it
            )
        },
        dorvelixEdited?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_flex_return_date,
                subtitle = DateFormats.longDate.format(it)
            )
        },

        // Normal delivery data
        deliveringLocationText?.let {
            SectionCell.Info(
                title = R.string.tracking_details_delivery_info_delivery_to,
                info = deliveringLocationText,
                action = deliveryToClicked
            )
        },
        if (shouldShowEta(status, estimatedTimeOfArrival, isArchived)) {
            SectionCell.Plain(
                title = R.string.tracking_details_delivery_info_eta,
                subtitle = DateFormats.longDate.format(estimatedTimeOfArrival)
            )
        } else null,
        returnDate?.takeIf { dorvelixEdited == null && servicePoint != null }
            ?.let {
                SectionCell.Info(
                    title = R.string.tracking_details_delivery_info_return_date,
                    info = DateFormats.longDate.format(it),
                    action = returnDateClicked
                )
            },
        recipientAddress?.let {
            SectionCell.Info(
                title = R.string.tracking_details_delivery_info_recipients_address,
                info = it,
                action = recipientAddressClicked
            )
        },
        acceptorName?.let {
            SectionCell.Plain(
                title = R.string.tracking_details_parcel_info_delivered_to,
                subtitle = it
            )
        },
        // Dorvelix get when service available
        if (shouldShowGetDorvelixSection) {
            DorvelixSection(
                title = context.getString(R.string.dorvelix_promptDetailView_text),
                actionTitle = R.string.general_get_action,
                actionListener = recipientDorvelixClicked
            )
        } else null
    )
    return TrackingDetailsViewData.DeliveryInfo(
        items = sections,
    )
}
