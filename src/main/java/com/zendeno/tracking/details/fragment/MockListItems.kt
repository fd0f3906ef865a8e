/*
 * Builds a fixed sample list of tracking details adapter items to fill the details screen without
 * real tracking data. It runs top to bottom through a primary and a secondary action button, and
 * then several section headers. Each header is followed by its own cells: info cells, an editable
 * name cell, three delivery route events, app data cells and settings buttons. Every click handler
 * only writes a Timber debug line, so tapping an item changes no state. Timestamps and the date
 * text come from the clock at the moment the list is built.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingEventStatus
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * The property is a getter with no backing field. Each read builds a new list with new lambdas and
 * reads the clock again, so two reads taken across midnight can hold different dates.
 */
val mockListItems: List<TrackingDetailsAdapterItem>
    get() {
        // Read once so that all three events are measured from the same instant. For example, if
        // now is 12:00 today, the events land at 12:00 today, 12:00 yesterday and 12:00 two days
        // ago. Their gaps are exactly one day, and they are listed newest first.
        val now = Instant.now()

        // The date-added cell formats today's LocalDate in the device's default zone with
        // DateFormats.longDate. The from cell passes no onInfoClick, unlike the other info cells.
        // The delete button uses the contentAlert background, while the move-to-sending and
        // archive buttons use contentAccent.
        return listOf(
            TrackingDetailsAdapterItem.PrimaryButton(action = TrackingAction.ShowDigitalSlip),
            TrackingDetailsAdapterItem.SecondaryButton(
                action = TrackingAction.ReturnChangePickup),

            TrackingDetailsAdapterItem.SectionHeader(R.string.info_dialog_ok),
            TrackingDetailsAdapterItem.ExtraInfoDescription("extra info description"),

            TrackingDetailsAdapterItem.SectionHeader(R.string.tracking_details_delivery_info_section_title),
            TrackingDetailsAdapterItem.InfoCell(
                labelRes = R.string.tracking_details_delivery_info_delivery_to, value = "delivery to ICA Mörby centrum", onInfoClick = { Timber.d("clicked on info button") }
            ),
            TrackingDetailsAdapterItem.InfoCell(
                labelRes = R.string.tracking_details_delivery_info_return_date, value = "delivery to ICA Mörby centrum", onInfoClick = { Timber.d("clicked on info button") }
            ),

            TrackingDetailsAdapterItem.SectionHeader(R.string.tracking_details_parcel_info_section_title),
            TrackingDetailsAdapterItem.EditableInfoCell(
                labelRes = R.string.tracking_details_parcel_info_name_header,
                hintRes = R.string.tracking_details_parcel_info_name_hint,
                onClick = { Timber.d("clicked on edit name") },
                value = "asd asdsson"
            ),
            TrackingDetailsAdapterItem.InfoCell(labelRes = R.string.general_from_label, value = "PLACEHOLDER"),

            TrackingDetailsAdapterItem.SectionHeader(R.string.tracking_details_delivery_route_section_title),
            TrackingDetailsAdapterItem.ItemEvent(timestamp = now, status = TrackingEventStatus.Stopped,
                location = "Järfälla, SE", postOfficeName = "Veddesta",
                description = "The shipment item is being held at a distribution terminal awaiting an agreement of delivery with the recipient."),

            TrackingDetailsAdapterItem.ItemEvent(timestamp = now.minus(1, ChronoUnit.DAYS),
                status = TrackingEventStatus.OnItsWay,
                location = "Malmö, SE", postOfficeName = "Acme Logistics Malmö Fårögatan",
                description = "The shipment is under transportation"),

            TrackingDetailsAdapterItem.ItemEvent(timestamp = now.minus(2, ChronoUnit.DAYS),
                status = TrackingEventStatus.Informed,
                location = "Acme Logistics", postOfficeName = "Electronic shipping instruction received",
                description = "The sender has sent information on a shipment item with this ID, but we have not yet received the shipment item. If you have any questions, please contact the sender"),

            TrackingDetailsAdapterItem.SectionHeader(R.string.tracking_details_app_data_section_title),
            TrackingDetailsAdapterItem.InfoCell(
                labelRes = R.string.tracking_details_app_data_collo_accounts_label, value = "sam.sample@mail.example", onInfoClick = { Timber.d("clicked on info button") }
            ),
            TrackingDetailsAdapterItem.InfoCell(
                labelRes = R.string.tracking_details_app_data_date_added_label, value = DateFormats.longDate.format(
                    LocalDate.now(
                        ZoneId.systemDefault())), onInfoClick = { Timber.d("clicked on info button") }
            ),

            TrackingDetailsAdapterItem.SectionHeader(R.string.tracking_details_settings_section_title),
            TrackingDetailsAdapterItem.SettingsButton(
                textRes = R.string.tracking_details_settings_change_direction_to_sent,
                iconRes = com.zendeno.common.R.drawable.ic_placeholder,
                colorBackgroundRes = com.zendeno.common.views.R.color.contentAccent,
                onClick = { Timber.d("clicked on move to sending") }
            ),
            TrackingDetailsAdapterItem.SettingsButton(
                textRes = R.string.general_archive_action,
                iconRes = com.zendeno.common.R.drawable.ic_placeholder,
                colorBackgroundRes = com.zendeno.common.views.R.color.contentAccent,
                onClick = { Timber.d("clicked on archive") }
            ),
            TrackingDetailsAdapterItem.SettingsButton(
                textRes = R.string.general_delete_action,
                iconRes = com.zendeno.common.R.drawable.ic_placeholder,
                colorBackgroundRes = com.zendeno.common.views.R.color.contentAlert,
                onClick = { Timber.d("clicked on delete") }
            )
        )
    }
