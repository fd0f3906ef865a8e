/*
 * Maps each delivery instruction view state to its plate colours, icon, title and description text
 * for the delivery options UI. The colour and description functions are composables that read
 * LocalColors and string resources from the composition. plateIconRes and title are plain
 * functions, and title gets its strings from a Context the caller passes in. For home delivery
 * under the V2 design, description calls getFlexEstimatedDelivery. That function picks an attended
 * or contactless title and passes the time slot to formatDeliveryTimeRange, which words it as
 * today, tomorrow or a dated range.
 */
package com.zendeno.flex.deliveryinstructions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.formatWithWeekdayMonthDateWithoutYear
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAccessor

/**
 * The three delivery types share the on-its-way background and only pickup at a location gets the
 * delivered background; the when has no else, so every subtype must be listed in one of the
 * groups.
 */
@Composable
internal fun FlexDeliveryInstructionsViewState.DeliveryInstruction.plateBackgroundColor(): Color = when (this) {
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient,
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint,
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint -> {
        LocalColors.current.parcelStatusOnItsWayBackground
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation -> {
        LocalColors.current.parcelStatusDeliveredBackground
    }
}

/**
 * A selected plate swaps the status colour for contentAccent in the delivery group or
 * surfacePositive for pickup; selected defaults to false, so callers that never highlight can omit
 * it.
 */
@Composable
internal fun FlexDeliveryInstructionsViewState.DeliveryInstruction.plateIconTint(
    selected: Boolean = false
): Color = when (this) {
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient,
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint,
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint -> {
        if (selected) LocalColors.current.contentAccent else LocalColors.current.parcelStatusOnItsWay
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation -> {
        if (selected) LocalColors.current.surfacePositive else LocalColors.current.parcelStatusDelivered
    }
}

/**
 * Not composable, so it can be resolved outside composition; useV2Design only changes the direct
 * service point icon, while pickup and optional service point always use ic_box.
 */
@DrawableRes
internal fun FlexDeliveryInstructionsViewState.DeliveryInstruction.plateIconRes(
    useV2Design: Boolean = false
): Int = when (this) {
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint,
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation -> {
        com.zendeno.common.views.R.drawable.ic_box
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient -> {
        com.zendeno.common.views.R.drawable.ic_house
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint -> {
        if (useV2Design) {
            com.zendeno.common.views.R.drawable.ic_service_point
        } else {
            com.zendeno.common.views.R.drawable.ic_box
        }
    }
}

/**
 * useV2Design only affects home delivery; both service point variants always return bold-tagged
 * text in contentSecondary with the tagged parts in contentPrimary.
 */
@Composable
internal fun FlexDeliveryInstructionsViewState.DeliveryInstruction.description(
    useV2Design: Boolean = false
): AnnotatedString = when (this) {
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient -> {
        if (useV2Design) {
            // The V2 text joins the attended or contactless title with the slot range, and the
            // bold tags in those strings are rendered in contentPrimary.
            val context = LocalContext.current
            val timeFrom = timeSlot.from
            val timeTo = timeSlot.to
            getBoldTagsAnnotatedString(
                text = getFlexEstimatedDelivery(
                    context = context,
                    isAttended = isAttended,
                    timeFrom = timeFrom,
                    timeTo = timeTo,
                ),
                color = LocalColors.current.contentSecondary,
                boldColor = LocalColors.current.contentPrimary
            )
        } else {
            AnnotatedString(
                stringResource(
                    when {
                        isDenmark -> R.string.flex_delivery_type_option_dk
                        selectionRequired && canModifyTime && canModifyMessageToDriver -> {
                            R.string.flex_delivery_type_option_home_delivery_selection_required_message_and_time_desc
                        }

                        selectionRequired && canModifyTime -> {
                            R.string.flex_delivery_type_option_home_delivery_selection_required_time_desc
                        }

                        canModifyTime && canModifyMessageToDriver -> {
                            R.string.flex_delivery_type_option_home_delivery_message_and_time_desc
                        }

                        canModifyTime -> R.string.flex_delivery_type_option_home_delivery_time_desc
                        canModifyMessageToDriver -> R.string.flex_delivery_type_option_home_delivery_message_desc
                        else -> R.string.flex_delivery_type_option_home_delivery_desc
                    }
                )
            )
        }
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation -> {
        // Without a service point name the text falls back to the ZendeNo string.
        AnnotatedString(
            stringResource(
                R.string.flex_delivery_type_option_pickup_at_location_desc,
                servicePointName ?: stringResource(R.string.zendeno)
            )
        )
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint -> {
        getBoldTagsAnnotatedString(
            text = stringResource(R.string.flex_delivery_type_option_delivery_to_service_point_desc_predictable),
            color = LocalColors.current.contentSecondary,
            boldColor = LocalColors.current.contentPrimary
        )
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint -> {
        getBoldTagsAnnotatedString(
            text = stringResource(R.string.flex_delivery_type_option_delivery_to_optional_service_point_predictable_desc),
            color = LocalColors.current.contentSecondary,
            boldColor = LocalColors.current.contentPrimary
        )
    }
}

/**
 * Takes an explicit Context instead of reading composition locals, so non-composable code can call
 * it; a missing service point name falls back to the same string resource as in description.
 */
internal fun FlexDeliveryInstructionsViewState.DeliveryInstruction.title(
    useV2Design: Boolean = false,
    context: Context
): String = when (this) {
    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient -> {
        if (useV2Design) {
            context.getString(R.string.flex_delivery_options_to_recipient_title)
        } else {
            context.getString(R.string.flex_home_delivery_title)
        }
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation -> {
        context.getString(R.string.flex_delivery_type_option_pickup_at_location_title)
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint -> {
        context.getString(
            R.string.flex_delivery_type_option_delivery_to_service_point_title,
            servicePointName ?: context.getString(R.string.zendeno)
        )
    }

    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint -> {
        context.getString(R.string.flex_delivery_type_option_delivery_to_optional_service_point_title)
    }
}

/**
 * timeFrom supplies both the delivery date, taken in its own offset, and the preformatted weekday
 * date; timeTo only adds its clock time, so a slot crossing midnight is labelled by its start day.
 */
internal fun getFlexEstimatedDelivery(
    context: Context,
    isAttended: Boolean,
    timeFrom: OffsetDateTime,
    timeTo: OffsetDateTime
): String {
    val title = if (isAttended) {
        R.string.flex_home_delivery_luk_attended_title
    } else {
        R.string.flex_home_delivery_luk_contactless_title
    }

    // formattedDate is always computed here, although formatDeliveryTimeRange only uses it when
    // the slot is neither today nor tomorrow.
    val formattedDate = formatDeliveryTimeRange(
        context,
        bookedDeliveryTimeFrom = timeFrom,
        bookedDeliveryTimeTo = timeTo,
        bookedDeliveryDate = timeFrom.toLocalDate(),
        formattedDate = timeFrom.toInstant().formatWithWeekdayMonthDateWithoutYear(context),
        timeFormatter = DateFormats.shortTimeWithoutZone
    )

    return context.getString(R.string.flex_delivery_options_to_recipient_desc, context.getString(title), formattedDate)
}

private fun formatDeliveryTimeRange(
    context: Context,
    bookedDeliveryTimeFrom: TemporalAccessor,
    bookedDeliveryTimeTo: TemporalAccessor,
    bookedDeliveryDate: LocalDate,
    formattedDate: String,
    timeFormatter: DateTimeFormatter,
): String {
    val fromTime = timeFormatter.format(bookedDeliveryTimeFrom)
    val toTime = timeFormatter.format(bookedDeliveryTimeTo)

    // Today comes from the device's default zone while the booked date keeps the slot's own
    // offset, so near midnight the two can differ by one day.
    val today = LocalDate.now(ZoneId.systemDefault())
    val daySpan = ChronoUnit.DAYS.between(today, bookedDeliveryDate).toInt()

    // A slot one calendar day ahead gives daySpan 1 and the tomorrow text; two days ahead gives 2
    // and a past day gives -1, and both of those use the dated-range text with formattedDate.
    return when (daySpan) {
        0 -> context.getString(R.string.tracking_eta_flex_today_between_bold, fromTime, toTime)

        1 -> context.getString(R.string.tracking_eta_flex_tomorrow_between_bold, fromTime, toTime)

        else -> context.getString(R.string.tracking_eta_flex_date_between_time_bold, formattedDate, fromTime, toTime)
    }
}
