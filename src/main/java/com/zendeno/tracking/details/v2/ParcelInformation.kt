/*
 * Builds the parcel-information cells of the tracking details screen from a TrackingDetailsItem
 * and wraps them in TrackingDetailsViewData.ParcelInfo. parcelInformationSection first derives
 * values shared by both layouts: direction-dependent names, the joined additional-services text,
 * the reference and the flex return date. It then builds one of two fixed cell orders, chosen by
 * shouldUseNewTrackingTabV2. Only the newer order calls the private sustainabilitySection helper.
 * The callbacks passed in are not called during the build. They are attached to cells and run
 * later, on user interaction.
 */
package com.zendeno.tracking.details.v2

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R as TR
import com.zendeno.common.utils.DateFormats
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.DetailsSectionData
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import java.util.Locale

/**
 * Returns null, so no cell is shown, unless the first entry of viewData.listItems is a
 * GreenDeliverySectionInfo. Later entries are never examined, and an empty list also gives null.
 */
private fun sustainabilitySection(
    viewData: TrackingDetailsViewData.GreenDelivery,
    context: Context,
    sustainabilityClicked: (TrackingDetailsSection.GreenDeliverySectionInfo) -> Unit
): DetailsSectionData? {
    // Only the labels whose flags are set are joined. With both flags on, the content is the two
    // strings separated by ", ". With both off, the text is an empty string, and a cell is still
    // returned.
    return (viewData.listItems
        .firstOrNull() as? TrackingDetailsSection.GreenDeliverySectionInfo)
        ?.let { deliveryInfo ->
            val text = listOfNotNull(
                if (deliveryInfo.showSwan) context.getString(TR.string.sustainability_sustainability_content) else null,
                if (deliveryInfo.showFossilFree) context.getString(TR.string.tracking_details_fossil_free_delivery) else null
            ).joinToString(separator = ", ")

            // The captured deliveryInfo is handed back through sustainabilityClicked, so the
            // receiver gets the same flags that produced this text.
            TrackingDetailsSection.SectionCell.Info(
                labelRes = TR.string.sustainability_sustainability_label,
                buttonLabelRes = TR.string.general_learnMore_action,
                content = text,
                onInfoClickedCallback = { sustainabilityClicked(deliveryInfo) }
            ).let { data -> DetailsSectionData(data, true) }
        }
}

/**
 * Every argument except context, the two booleans and the flags is a callback. Each one is only
 * stored in a cell, so nothing runs until the user taps, long-presses or edits the matching cell.
 */
internal fun TrackingDetailsItem.parcelInformationSection(
    context: Context,
    isShowingMoreParcelInfo: Boolean,
    shouldUseNewTrackingTabV2: Boolean,
    recipientAddressClicked: Function0<Unit>,
    returnDateClicked: Function0<Unit>,
    sustainabilityClicked: (TrackingDetailsSection.GreenDeliverySectionInfo) -> Unit,
    onShowMoreLessParcelInfoClickedCallback: Function0<Unit>,
    onItemIdLongClick: (ItemId) -> Unit,
    // editable data callbacks
    onNameChanged: (String?) -> Unit,
    onRecipientNameChanged: (String?) -> Unit,
    onSenderNameChanged: (String?) -> Unit,
    onShipmentIdLongClick: (ShipmentId?) -> Unit,
    colloAccountInfoClicked: Function0<Unit>
): TrackingDetailsViewData.ParcelInfo {
    // Copies the receiver's serviceName into a local once, so the later null check and the let use
    // one stable value.
    val serviceName = serviceName
    // Only incoming parcels have a sender name. A user-entered name wins over the prettified
    // consignor name, and outgoing parcels get null.
    val senderName = when (direction) {
        TrackingDirection.Incoming -> customSenderName ?: prettifiedConsignorName
        TrackingDirection.Outgoing -> null
    }
    // This mirrors the sender rule: only outgoing parcels get a recipient name, with the custom
    // name preferred over the prettified consignee name.
    val recipientName = when (direction) {
        TrackingDirection.Incoming -> null
        TrackingDirection.Outgoing -> customRecipientName ?: prettifiedConsigneeName
    }
    // The result is only read by sustainabilitySection, so it matters only when the V2 layout is
    // selected.
    val greenDelivery = greenDelivery(
        swanEco = swanEco,
        fossilBO = fossilBO,
        swanInfoClicked = {},
        fossilFreeInfoClicked = {},
    )

    // An empty service list gives null, so no cell is shown. Otherwise null names are dropped and
    // the rest are sorted in natural string order, so names [Saturday, null, Cash] become "Cash,
    // Saturday". If every name is null, the result is an empty string rather than null.
    val additionalServicesText = additionalServices
        .takeUnless { it.isEmpty() }
        ?.asSequence()
        ?.mapNotNull { it.name }
        ?.sorted()
        ?.joinToString(separator = ", ")

    // The shipment-level reference takes precedence over the item-level cuReference, and at most
    // one reference cell is shown.
    val cuReferenceText = shipmentCuReference ?: cuReference

    // A flex return date is used only when the flex selection mode is Required. Any other mode, or
    // no flex data, leaves it null, which hides the flex date cell.
    val returnDate = flexSelectionData
        ?.takeIf { it.selectionMode == TrackingFlexSelectionMode.Required }
        ?.let { it.returnDate }

    // listOfNotNull drops every cell whose source value is null or whose takeIf failed, so the
    // argument order is the display order of whatever remains.
    val list = if (shouldUseNewTrackingTabV2) {
        // In this layout, the identifier cell is labelled "item id" when itemId equals shipmentId,
        // and "shipment id" otherwise. The item's own return date is shown only when there is no
        // flex date and servicePoint is set. The collo cell appears only for non-empty colloIds.
        // Those ids are sorted before lowercasing, so [b, A] becomes "a, b". The date-added cell
        // is always last.
        listOfNotNull(
            (when (direction) {
                // As a when expression, this must cover every TrackingDirection, so exactly one
                // name cell is produced. Its content is null when the name is unknown, and the
                // cell then falls back to defaultValueRes.
                TrackingDirection.Incoming -> DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Edit(
                        labelRes = TR.string.general_from_label,
                        defaultValueRes = TR.string.tracking_details_parcel_info_sender_unknown,
                        content = senderName,
                        onValueChanged = { value -> onSenderNameChanged(value) }
                    ),
                    true
                )
                // The outgoing recipient cell passes false as its second argument, while the
                // incoming sender cell passes true.
                TrackingDirection.Outgoing -> DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Edit(
                        labelRes = TR.string.general_to_label,
                        defaultValueRes = TR.string.tracking_details_parcel_info_recipient_unknown,
                        content = recipientName,
                        onValueChanged = { value -> onRecipientNameChanged(value) }
                    ),
                    false
                )
            }),
            flexSelectionData
                ?.contactMobile
                ?.let { contactMobile ->
                    DetailsSectionData(
                        TrackingDetailsSection.SectionCell.Plain(
                            labelRes = TR.string.tracking_details_delivery_info_flex_contact_mobile,
                            content = contactMobile
                        ),
                        false
                    )
                },
            flexSelectionData
                ?.contactEmail
                ?.let { contactEmail ->
                    DetailsSectionData(
                        TrackingDetailsSection.SectionCell.Plain(
                            labelRes = TR.string.tracking_details_delivery_info_flex_contact_email,
                            content = contactEmail
                        ),
                        false
                    )
                },
            returnDate?.let { flexReturnDate ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_delivery_info_flex_return_date,
                        content = DateFormats.longDate.format(flexReturnDate)
                    ),
                    false
                )
            },
            // The item's own return date is only shown when there is no flex return date
            this@parcelInformationSection.returnDate
                ?.takeIf { returnDate == null && servicePoint != null }
                ?.let { retDate ->
                    DetailsSectionData(
                        TrackingDetailsSection.SectionCell.Info(
                            labelRes = TR.string.tracking_details_delivery_info_return_date,
                            iconRes = com.zendeno.common.views.R.drawable.ic_info,
                            content = DateFormats.longDate.format(retDate),
                            onInfoClickedCallback = returnDateClicked
                        ),
                        false
                    )
                },
            DetailsSectionData(
                TrackingDetailsSection.SectionCell.InfoWithStringBubble(
                    labelRes = itemId.takeIf { it.id == shipmentId.id }?.let { TR.string.tracking_details_parcel_info_item_id }
                        ?: TR.string.tracking_details_parcel_info_shipment_id,
                    iconRes = com.zendeno.common.views.R.drawable.ic_layers,
                    content = shipmentId.id,
                    bubbleText = differentSearchString,
                    onInfoClickedCallback = { onShipmentIdLongClick(shipmentId) }
                ),
                true
            ),
            sustainabilitySection(greenDelivery, context, sustainabilityClicked),
            DetailsSectionData(
                TrackingDetailsSection.SectionCell.Edit(
                    labelRes = TR.string.tracking_details_parcel_info_name_header,
                    hintRes = TR.string.tracking_details_parcel_info_name_hint,
                    content = customName,
                    onValueChanged = { value -> onNameChanged(value) },
                ),
                false
            ),
            recipientAddress?.let { address ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Info(
                        labelRes = TR.string.tracking_details_delivery_info_recipients_address,
                        iconRes = com.zendeno.common.views.R.drawable.ic_info,
                        content = address,
                        onInfoClickedCallback = recipientAddressClicked
                    ),
                    false
                )
            },
            serviceName?.let { service ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_parcel_info_service_type,
                        content = service
                    ),
                    false
                )
            },
            cuReferenceText?.let { ref ->
                val customerNumberLabelId =
                    (customRecipientName ?: prettifiedConsigneeName)
                        ?.let { TR.string.tracking_details_parcel_info_cu_reference }
                        ?: TR.string.tracking_details_parcel_info_cu_reference_unknown_sender

                // The name-bearing label is used only when there is a recipient name (custom, else
                // prettified consignee), and that same name is its single label argument. Without
                // one, the unknown-sender label is used and labelArgs is null.
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = customerNumberLabelId,
                        labelArgs = (customRecipientName ?: prettifiedConsigneeName)?.let { name -> listOf(name) },
                        content = ref
                    ),
                    false
                )
            },
            shipmentRetailReference?.let { shipmentReference ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_parcel_info_shipment_reference_retailer_id,
                        content = shipmentRetailReference
                    ),
                    false
                )
            },
            itemId
                .takeIf { it.id != shipmentId.id || isMultiItemShipment }
                ?.id
                ?.let { itemId ->
                    DetailsSectionData(
                        TrackingDetailsSection.SectionCell.Plain(
                            labelRes = TR.string.tracking_details_parcel_info_item_id,
                            content = this@parcelInformationSection.itemId.id,
                            onLongClickCallback = { onItemIdLongClick(this@parcelInformationSection.itemId) }
                        ),
                        false
                    )
                },
            additionalServicesText?.let { services ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_parcel_info_additional_services,
                        content = services
                    ),
                    false
                )
            },
            DetailsSectionData(
                TrackingDetailsSection.SectionCell.Info(
                    labelRes = TR.string.tracking_details_app_data_collo_accounts_label,
                    iconRes = com.zendeno.common.views.R.drawable.ic_info,
                    content = colloIds.asSequence().sorted().map { it.lowercase(Locale.ROOT) }.joinToString(),
                    onInfoClickedCallback = colloAccountInfoClicked
                ),
                false
            ).takeIf { colloIds.isNotEmpty() },
            DetailsSectionData(
                TrackingDetailsSection.SectionCell.Plain(
                    labelRes = TR.string.tracking_details_app_data_date_added_label,
                    content = DateFormats.longDate.format(dateAdded)
                ),
                false
            )
        )
    } else {
        // This is the layout used when shouldUseNewTrackingTabV2 is false. The name field comes
        // first here, and differentSearchString gets its own bubble cell instead of sitting on the
        // identifier cell. This list has no contact, return date, sustainability, address, collo
        // or date-added cells, and its item-id cell passes true where V2 passes false.
        listOfNotNull(
            DetailsSectionData(
                TrackingDetailsSection.SectionCell.Edit(
                    labelRes = TR.string.tracking_details_parcel_info_name_header,
                    hintRes = TR.string.tracking_details_parcel_info_name_hint,
                    content = customName,
                    onValueChanged = { value -> onNameChanged(value) },
                ),
                false
            ),
            (when (direction) {
                // This has the same incoming rule as the V2 list: an editable sender field, with
                // the unknown-sender text as its fallback.
                TrackingDirection.Incoming -> DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Edit(
                        labelRes = TR.string.general_from_label,
                        defaultValueRes = TR.string.tracking_details_parcel_info_sender_unknown,
                        content = senderName,
                        onValueChanged = { value -> onSenderNameChanged(value) }
                    ),
                    true
                )
                // Outgoing parcels get an editable recipient field instead. A null recipientName
                // shows the unknown-recipient fallback.
                TrackingDirection.Outgoing -> DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Edit(
                        labelRes = TR.string.general_to_label,
                        defaultValueRes = TR.string.tracking_details_parcel_info_recipient_unknown,
                        content = recipientName,
                        onValueChanged = { value -> onRecipientNameChanged(value) }
                    ),
                    false
                )
            }),
            DetailsSectionData(
                TrackingDetailsSection.SectionCell.Plain(
                    labelRes = if (itemId.id == shipmentId.id) {
                        // When the tracked item's id equals the shipment id, the shipment id is
                        // presented as the item id. This is the same rule the V2 identifier cell
                        // applies.
                        TR.string.tracking_details_parcel_info_item_id
                    } else {
                        // The ids differ, so the shipment id is labelled as such. The separate
                        // item-id cell further down then appears because its takeIf condition
                        // holds.
                        TR.string.tracking_details_parcel_info_shipment_id
                    },
                    content = shipmentId.id,
                    onLongClickCallback = { onShipmentIdLongClick(shipmentId) }
                ),
                true
            ),
            differentSearchString?.let { searchString ->
                DetailsSectionData(
                    TrackingDetailsSection.DifferentSearchStringBubble(searchString),
                    false
                )
            },
            cuReferenceText?.let { ref ->
                val customerNumberLabelId =
                    (customRecipientName ?: prettifiedConsigneeName)
                        ?.let { TR.string.tracking_details_parcel_info_cu_reference }
                        ?: TR.string.tracking_details_parcel_info_cu_reference_unknown_sender

                // This uses the same label rule as the V2 reference cell. For example, with a
                // recipient name "Anna", the label receives listOf("Anna"), and with no name the
                // unknown-sender label is used.
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = customerNumberLabelId,
                        labelArgs = (customRecipientName ?: prettifiedConsigneeName)?.let { name -> listOf(name) },
                        content = ref
                    ),
                    false
                )
            },
            shipmentRetailReference?.let { shipmentReference ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_parcel_info_shipment_reference_retailer_id,
                        content = shipmentRetailReference
                    ),
                    false
                )
            },
            itemId
                .takeIf { it.id != shipmentId.id || isMultiItemShipment }
                ?.id
                ?.let { itemId ->
                    DetailsSectionData(
                        TrackingDetailsSection.SectionCell.Plain(
                            labelRes = TR.string.tracking_details_parcel_info_item_id,
                            content = this@parcelInformationSection.itemId.id,
                            onLongClickCallback = { onItemIdLongClick(this@parcelInformationSection.itemId) }
                        ),
                        true
                    )
                },
            serviceName?.let { service ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_parcel_info_service_type,
                        content = service
                    ),
                    false
                )
            },
            additionalServicesText?.let { services ->
                DetailsSectionData(
                    TrackingDetailsSection.SectionCell.Plain(
                        labelRes = TR.string.tracking_details_parcel_info_additional_services,
                        content = services
                    ),
                    false
                )
            },
        )
    }

    // The cells are passed through whole. isShowingMoreParcelInfo and the more/less callback are
    // only forwarded, so any collapsing of the list is left to whatever consumes ParcelInfo.
    return TrackingDetailsViewData.ParcelInfo(
        isShowingMoreParcelInfo = isShowingMoreParcelInfo,
        shouldUseNewTrackingTabV2 = shouldUseNewTrackingTabV2,
        moreLessButtonCallback = onShowMoreLessParcelInfoClickedCallback,
        cells = list
    )
}
