/*
 * Turns a TrackingDetailsItem into the ordered list of header cells on the tracking details
 * screen. These cover estimated delivery, the delivery target and flex choices, the service point
 * card, pickup, send and drop-off guidance, reservation expiry, who received the parcel and when,
 * identification, and extra flex texts. headerInformationSection works out the destination and
 * flex location first, then builds each candidate cell, any of which may come out null, and lets
 * listOfNotNull drop the nulls. The callbacks passed in are only captured into cell actions, so
 * nothing is invoked while the list is built. servicePointDataSection builds the service point
 * card, both here and for other callers in the module.
 */
package com.zendeno.tracking.details.v2

import android.content.Context
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.getDeliveryTypeTitle
import com.zendeno.location.DistributionPointType
import com.zendeno.location.getOpeningTimeForServicePoint
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingFlexSelection
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.shouldShowEtaInDetailsView
import com.zendeno.tracking.common.data.textRes
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapData
import com.zendeno.ui.compose.QuickActionMenuAnchor
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

/**
 * The result can be empty when the item carries none of the optional data, and the position of
 * each argument in listOfNotNull is its position on screen.
 */
internal fun TrackingDetailsItem.headerInformationSection(
    context: Context,
    deliveryToClicked: () -> Unit,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    dkSysaLorEnabled: Boolean,
    zendeNoCountry: ZendeNoCountry,
    shouldUseNewTrackingTabV2: Boolean,
    pickupAtClicked: (data: PickupAtServicePointMapData) -> Unit,
    onActionClicked: (TrackingAction, QuickActionMenuAnchor?) -> Unit,
    identificationSectionInfoBubbleClicked: () -> Unit,
): List<TrackingDetailsSection> {
    // The first matching branch wins, so a service point name beats the delivery type title when
    // both exist, and showDeliveryTo = false yields null however much data is present.
    val destination = when {
        !showDeliveryTo -> null
        destinationServicePointName != null -> destinationServicePointName
        deliveryType != null -> getDeliveryTypeTitle(deliveryType, context)
        else -> null
    }
    // Extract the location name from the latest flex selection based on its type.
    val flexSelectionLocation: String? = when (val selection = flexSelectionData?.latestSelection) {
        is TrackingFlexSelection.Unsupported -> selection.selectionName
        is TrackingFlexSelection.PickupAtDistributionPoint -> selection.name
        is TrackingFlexSelection.DeliveryToServicePoint -> selection.name
        else -> null
    }

    // Every argument evaluates to a cell or null, and nulls are removed here, so reordering
    // arguments reorders the screen while adding a cell needs only one more nullable expression.
    return listOfNotNull(
        // Delivery information section
        if (shouldShowEtaInDetailsView(status, estimatedTimeOfArrival, isArchived)) {
            // The label falls back from the formatted long date, to the flex estimatedDelivery
            // text, to the translated unknown value. The liveTrackingEta cell below uses the same
            // title but is decided on its own, so both can show together.
            TrackingDetailsSection.SectionCell.Plain(
                title = TranslationsR.string.tracking_details_delivery_info_estimated_delivery,
                icon = ViewsR.drawable.ic_calendar,
                label = estimatedTimeOfArrival
                    ?.let { DateFormats.longDate.format(it) }
                    ?: flexSelectionData?.estimatedDelivery
                    ?: context.getString(TranslationsR.string.tracking_details_value_unknown),
            )
        } else {
            // When the ETA check fails this slot is null, so no estimated-delivery cell comes from
            // it even if an ETA value is present.
            null
        },
        liveTrackingEta?.let { liveTrackingEta ->
            TrackingDetailsSection.SectionCell.Plain(
                title = TranslationsR.string.tracking_details_delivery_info_estimated_delivery,
                icon = ViewsR.drawable.ic_calendar,
                label = liveTrackingEta,
            )
        },
        when {
            // Only when both the flex option and location are set is the richer delivery-to cell
            // built. If either is missing, the when falls through to the plain flex location
            // branch or to null.
            flexSelectionData?.deliveryOption != null && flexSelectionData.deliveryLocation != null -> {
                val location = flexSelectionData.deliveryLocation

                // Proof of delivery picks the attended text and person icon; otherwise the
                // contactless text and phone icon are used. In the contactless case the label
                // becomes null for the masked location, while the icon and subtitle still show.
                val (label, icon) = if (flexSelectionData.proofOfDeliveryRequired) {
                    context.getString(TranslationsR.string.tracking_detail_attended_delivery, location) to
                        ViewsR.drawable.ic_box_person
                } else {
                    // A masked location is not shown
                    context.getString(TranslationsR.string.tracking_detail_contactless_delivery, location)
                        .takeUnless { location == "********" } to
                        ViewsR.drawable.ic_device_mobile
                }
                // The delivery option text is shown as the subtitle beneath the formatted location
                // label.
                val deliveryOption = flexSelectionData.deliveryOption

                TrackingDetailsSection.SectionCell.Plain(
                    title = TranslationsR.string.tracking_details_delivery_info_delivery_to,
                    icon = icon,
                    label = label,
                    subtitle = deliveryOption,
                )
            }
            // This branch applies only without service point data, because the service point card
            // added later already names the place. The label is null, so the flex location appears
            // only as the subtitle.
            flexSelectionLocation != null && pickupOrSendAtServicePointData == null -> {
                TrackingDetailsSection.SectionCell.Plain(
                    title = TranslationsR.string.tracking_details_delivery_info_delivery_to,
                    icon = ViewsR.drawable.ic_box_person,
                    label = null,
                    subtitle = flexSelectionLocation,
                )
            }
            else -> null
        },
        flexSelectionData?.let { data ->
            val label =
                data.accessCode
                    ?: data.driverInstruction
                    ?: context.getString(TranslationsR.string.tracking_details_delivery_details_info_hint)

            // This uses the same condition as the first delivery-to branch, so the
            // delivery-details cell appears only next to that cell. Its label prefers the access
            // code, then the driver instruction, then a hint asking for details.
            if (data.deliveryOption != null && data.deliveryLocation != null) {
                TrackingDetailsSection.SectionCell.Plain(
                    title = TranslationsR.string.general_deliveryDetails_label,
                    icon = ViewsR.drawable.ic_support_chat,
                    label = label,
                )
            } else {
                null
            }
        },
        destination?.let {
            // The cell is built first and then filtered by takeIf. It is dropped when a service
            // point card exists or the status is NotYetSent or DroppedOffSend, even if destination
            // is non-null.
            TrackingDetailsSection.SectionCell.Info(
                title = TranslationsR.string.tracking_details_delivery_info_delivery_to,
                icon = ViewsR.drawable.ic_map_pin,
                text = it,
                action = deliveryToClicked,
            )
        }.takeIf {
            pickupOrSendAtServicePointData == null &&
                status != TrackingStatus.NotYetSent && status != TrackingStatus.DroppedOffSend
        },
        pickupOrSendAtServicePointData?.let { servicePointDataSection(it, context, pickupAtClicked) },
        howToPickup?.let { howTo ->
            howTo.trackingAction?.textRes
            // The button text comes from the action's own textRes. The tap action is null without
            // a trackingAction, and the menu anchor is always passed as null.
            TrackingDetailsSection.SectionCell.Info(
                title = TranslationsR.string.RD_pickup_howToPickUp_label,
                icon = ViewsR.drawable.ic_info,
                iconTint = howTo.iconTintRes,
                button = howTo.trackingAction?.textRes,
                text = "",
                hint = howTo.subtitle,
                action = howTo.trackingAction?.let { action ->
                    { onActionClicked(action, null) }
                },
            )
        },
        howToSend?.let { howTo ->
            howTo.trackingAction?.textRes
            // Unlike the pickup cell, the title comes from the data, and any action shows the
            // generic learn-more button instead of the action's text.
            TrackingDetailsSection.SectionCell.Info(
                title = howTo.title,
                icon = ViewsR.drawable.ic_info,
                iconTint = howTo.iconTintRes,
                button = if (howTo.trackingAction != null) TranslationsR.string.general_learnMore_action else null,
                text = "",
                hint = howTo.subtitle,
                action = howTo.trackingAction?.let { action ->
                    { onActionClicked(action, null) }
                },
            )
        },
        reservationExpires?.let { time ->
            TrackingDetailsSection.SectionCell.Info(
                title = TranslationsR.string.tracking_details_reservation_expires_label,
                icon = ViewsR.drawable.ic_clock,
                text = "",
                hint = time,
                action = null,
            )
        },
        howToDropOff?.let {
            // Drop-off guidance is hint text only and has no action attached.
            TrackingDetailsSection.SectionCell.Info(
                title = TranslationsR.string.tracking_details_how_to_drop_off,
                icon = ViewsR.drawable.ic_info,
                text = "",
                hint = it,
                action = null,
            )
        },
        acceptorName?.let {
            // acceptorName takes priority over deliveredTo for the delivered-to cell.
            TrackingDetailsSection.SectionCell.Plain(
                title = TranslationsR.string.tracking_details_parcel_info_delivered_to,
                icon = ViewsR.drawable.ic_map_pin,
                label = it
            )
        },
        deliveredTo.takeIf { acceptorName == null }?.let {
            // Filtering on acceptorName == null makes sure at most one delivered-to cell appears.
            TrackingDetailsSection.SectionCell.Plain(
                title = TranslationsR.string.tracking_details_parcel_info_delivered_to,
                icon = ViewsR.drawable.ic_map_pin,
                label = it
            )
        },
        deliveredOn?.let {
            // deliveredOn is shown as given, without date formatting here.
            TrackingDetailsSection.SectionCell.Plain(
                title = TranslationsR.string.tracking_details_delivery_info_delivery_on,
                icon = ViewsR.drawable.ic_calendar,
                label = it
            )
        },
        // Identification section
        identificationSection(
            data = this,
            context = context,
            isLoggedIn = isLoggedIn,
            isLevelledUp = isLevelledUp,
            isSendNordicEnabled = shouldUseNewTrackingTabV2,
            isDkSysaLorEnabled = dkSysaLorEnabled,
            infoBubbleClicked = identificationSectionInfoBubbleClicked,
            zendeNoCountry = zendeNoCountry,
        )
            ?.identificationInfo
            ?.let { it as? TrackingDetailsSection.IdentificationSectionInfo }
            ?.let { info ->
                val title = info.descriptionHeaderRes?.let { context.getString(it) } ?: return@let null
                // If either the header or the description resource is missing, return@let leaves
                // the enclosing info let with null, and the whole identification cell is dropped.
                val description = info.descriptionRes?.let { context.getString(it) } ?: return@let null
                // For example, a title "Verify" and an empty description give "Verify " before
                // trim and "Verify" after it. The title is then passed as tagText so that part is
                // highlighted with highlightedType.
                val fullText = "$title $description".trim()
                TrackingDetailsSection.SectionCell.Info(
                    title = TranslationsR.string.tracking_details_identification_section_title,
                    icon = info.iconRes,
                    iconTint = info.iconTintRes,
                    button = info.action?.let { action ->
                        if (action == TrackingAction.ChangeIdentificationMethod) {
                            // ChangeIdentificationMethod shows the generic change label, while
                            // every other action shows its own text resource.
                            TranslationsR.string.general_change_action
                        } else {
                            // After this cell, non-empty flexTexts are joined with blank lines
                            // into one additional-information cell.
                            action.textRes
                        }
                    },
                    text = "",
                    hint = TrackingSubtitle.Highlight(
                        text = fullText,
                        tagText = title,
                        tag = info.highlightedType,
                    ),
                    action = info.action?.let { action ->
                        { onActionClicked(action, null) }
                    },
                )
            },
        flexSelectionData?.flexTexts
            ?.takeIf(List<*>::isNotEmpty)
            ?.let { flexTexts ->
                TrackingDetailsSection.SectionCell.Plain(
                    title = TranslationsR.string.tracking_details_delivery_info_flex_additional_information,
                    icon = ViewsR.drawable.ic_info,
                    label = flexTexts.joinToString("\n\n"),
                )
            },
    )
}

/**
 * Builds the service point card. Tapping it passes the same data object back through
 * onClickedCallback.
 */
internal fun servicePointDataSection(
    data: PickupAtServicePointMapData,
    context: Context,
    onClickedCallback: (data: PickupAtServicePointMapData) -> Unit,
): TrackingDetailsSection =
    TrackingDetailsSection.ServicePointInfo(
        title =
            if (data.servicePoint.distributionPointType === DistributionPointType.BigBox) {
                // BigBox points are titled by their address.
                data.servicePoint.servicePointAddress
            } else {
                // Other types use their name and fall back to the app name string when the name is
                // null.
                data.servicePoint.servicePointName
                    ?: context.getString(TranslationsR.string.zendeno)
            },
        icon =
            if (data.isBoxReserved) {
                // A reserved box swaps the icon, and the takeIf on the hint hides the opening
                // hours in that case.
                ViewsR.drawable.ic_jallevan_small
            } else {
                ViewsR.drawable.ic_map_pin
            },
        chevronIcon = ViewsR.drawable.ic_chevron_small_right,
        hint = getOpeningTimeForServicePoint(
            context = context,
            specialDates = data.servicePoint.specialDates,
            openingHours = data.servicePoint.openingHours,
            now = LocalDateTime.now(ZoneId.systemDefault()),
            yesterday = LocalDateTime.now(ZoneId.systemDefault()),
            formatShortTime = { localTime -> DateFormats.shortTime.format(localTime) },
        ).takeIf { !data.isBoxReserved },
        hintColor =
            if (data.servicePoint.servicePointIsOpen) {
                // The colour follows servicePointIsOpen and is set even when the hint was removed
                // for a reserved box.
                ViewsR.color.contentPositive
            } else {
                ViewsR.color.contentSecondary
            },
        onClicked = { onClickedCallback(data) },
    )
