/*
 * Turns parcel-tracking data (status, delivery type, direction, ETA instants and booked delivery
 * windows) into localized subtitle and label text, and decides whether each kind of text should be
 * shown. The public functions pick a case and pass their values to private builders, which count
 * whole days from today in the device's default time zone and choose a today, tomorrow or dated
 * string resource. Subtitles come back as TrackingSubtitle.BoldTags for ETA and booked-window
 * text, and as PlainText for the default ETA fallback. The shouldShow predicates share the
 * etaStatuses set as their first gate.
 */
package com.zendeno.tracking.common.data

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.formatWithWeekdayMonthDateWithoutYear
import com.zendeno.data.DeliveryType
import com.zendeno.data.isHomeDeliveryTypes
import com.zendeno.data.isMailboxDeliveryTypes
import com.zendeno.data.isServicePointDeliveryTypes
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAccessor

/**
 * Statuses for which ETA, booked-time and delivery-to information may be shown; every shouldShow
 * function below requires the status to be in this set, so a status left out here hides all of
 * them.
 */
private val etaStatuses = setOf(
    TrackingStatus.Registered,
    TrackingStatus.OnItsWay,
    TrackingStatus.Delayed,
    TrackingStatus.MightBeDelayed,
)

/**
 * Picks the today, tomorrow or dated wording from the whole-day gap between today (device zone)
 * and bookedDeliveryDate; a date already in the past gives a negative gap and so falls into the
 * dated branch.
 */
private fun buildBookedHomeDeliverySubtitle(
    context: Context,
    bookedDeliveryTimeFrom: TemporalAccessor,
    bookedDeliveryTimeTo: TemporalAccessor,
    bookedDeliveryDate: LocalDate,
    formattedDate: String,
    timeFormatter: DateTimeFormatter,
): TrackingSubtitle {
    val fromTime = timeFormatter.format(bookedDeliveryTimeFrom)
    val toTime = timeFormatter.format(bookedDeliveryTimeTo)
    // ChronoUnit.DAYS.between on two LocalDates counts whole calendar days, so a window booked for
    // 08:00 tomorrow gives 1 even when it is less than 24 hours away.
    val daysBetween = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.systemDefault()), bookedDeliveryDate).toInt()

    return TrackingSubtitle.BoldTags(
        when (daysBetween) {
            0 -> context.getString(
                R.string.tracking_booked_home_delivery_today_date,
                fromTime,
                toTime,
            )
            1 -> context.getString(
                R.string.tracking_booked_home_delivery_tomorrow_date,
                fromTime,
                toTime,
            )
            else -> context.getString(
                R.string.tracking_booked_home_delivery_future_date,
                formattedDate,
                fromTime,
                toTime,
            )
        }
    )
}

/**
 * Builds the short ETA text, adding a time only when statisticalEta is present; with no
 * statisticalEta the result is just the plain today, tomorrow or date label.
 */
private fun buildEtaEstimatedDeliveryText(context: Context, eta: Instant, statisticalEta: Instant?): String {
    // The ETA instant is moved into the device zone before taking its date, so the day count
    // follows the device's calendar rather than UTC.
    val daysBetween = ChronoUnit.DAYS.between(
        LocalDate.now(ZoneId.systemDefault()),
        eta.atZone(ZoneId.systemDefault()).toLocalDate()
    ).toInt()

    // Lazy so the weekday and date formatting only runs in the dated branch, which is the only one
    // that reads it.
    val formattedDate = lazy {
        eta.formatWithWeekdayMonthDateWithoutYear(context)
    }

    val formattedStatisticalEta = statisticalEta?.let { DateFormats.shortTime.format(it) }

    // Example: eta falls on tomorrow's date and statisticalEta is present, giving daysBetween 1
    // and the tomorrow-at string with the short time; without statisticalEta it is the bare
    // tomorrow label.
    return when (daysBetween) {
        0 -> formattedStatisticalEta?.let {
            context.getString(
                R.string.tracking_eta_flex_today_at,
                it
            )
        } ?: context.getString(R.string.general_today_label)
        1 -> formattedStatisticalEta?.let { context.getString(R.string.tracking_eta_flex_tomorrow_at, it) }
            ?: context.getString(R.string.general_tomorrow_label)
        else -> formattedStatisticalEta?.let {
            context.getString(
                R.string.tracking_eta_flex_date_at_time,
                formattedDate.value,
                it
            )
        }
            ?: formattedDate.value
    }
}

/**
 * Builds the bold ETA subtitle, naming the destination service point only when a name is given and
 * the delivery type is a service-point type; otherwise it uses the generic today, tomorrow or
 * dated wording.
 */
private fun buildTrackingEtaSubtitle(
    context: Context,
    eta: Instant?,
    statisticalEta: Instant?,
    destinationServicePointName: String?,
    deliveryType: DeliveryType?,
): TrackingSubtitle {
    // Throws IllegalArgumentException when eta is null; once it passes, eta is smart-cast to
    // non-null for the rest of the function.
    require(!(eta == null)) { "eta should not both be null" }

    val daysBetween = ChronoUnit.DAYS.between(
        LocalDate.now(ZoneId.systemDefault()),
        eta.atZone(ZoneId.systemDefault()).toLocalDate()
    ).toInt()

    val formattedDate = lazy {
        eta.formatWithWeekdayMonthDateWithoutYear(context)
    }

    val formattedStatisticalEta = statisticalEta?.let { DateFormats.shortTime.format(it) }

    // A null deliveryType counts as not a service-point delivery, so the service point name is
    // then never shown.
    val isServicePointDelivery = deliveryType?.isServicePointDeliveryTypes() ?: false

    // Each branch has three variants: service point with time, service point without time when
    // statisticalEta is null, and no service point.
    val etaStatement = when (daysBetween) {
        0 -> {
            if (destinationServicePointName != null && isServicePointDelivery) {
                formattedStatisticalEta?.let {
                    context.getString(
                        R.string.tracking_eta_today_with_service_point_and_time,
                        formattedStatisticalEta,
                        destinationServicePointName
                    )
                } ?: context.getString(R.string.tracking_eta_today_with_service_point, destinationServicePointName)
            } else {
                context.getString(R.string.tracking_eta_today)
            }
        }
        1 -> {
            if (destinationServicePointName != null && isServicePointDelivery) {
                formattedStatisticalEta?.let {
                    context.getString(
                        R.string.tracking_eta_tomorrow_with_service_point_and_time,
                        formattedStatisticalEta,
                        destinationServicePointName
                    )
                } ?: context.getString(R.string.tracking_eta_tomorrow_with_service_point, destinationServicePointName)
            } else {
                context.getString(R.string.tracking_eta_tomorrow)
            }
        }
        else -> {
            if (destinationServicePointName != null && isServicePointDelivery) {
                formattedStatisticalEta?.let {
                    context.getString(
                        R.string.tracking_eta_num_days_with_service_point_and_time,
                        formattedDate.value,
                        formattedStatisticalEta,
                        destinationServicePointName
                    )
                } ?: context.getString(
                    R.string.tracking_eta_num_days_with_service_point,
                    formattedDate.value,
                    destinationServicePointName
                )
            } else {
                context.getString(R.string.tracking_eta_num_days, formattedDate.value)
            }
        }
    }

    return TrackingSubtitle.BoldTags(etaStatement)
}

/**
 * Builds the booked home-delivery subtitle from up to three sentences joined with single spaces:
 * the booked window, an optional message-to-driver hint, and an attended or contactless note.
 */
private fun buildFlexBookedHomeSubtitle(
    context: Context,
    bookedDeliveryTimeFrom: TemporalAccessor,
    bookedDeliveryTimeTo: TemporalAccessor,
    bookedDeliveryDate: LocalDate,
    formattedDate: String,
    timeFormatter: DateTimeFormatter,
    flexCanModifyMessageToDriver: Boolean,
    proofOfDeliveryRequired: Boolean,
): TrackingSubtitle {
    val fromTime = timeFormatter.format(bookedDeliveryTimeFrom)
    val toTime = timeFormatter.format(bookedDeliveryTimeTo)
    val daysBetween = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.systemDefault()), bookedDeliveryDate).toInt()

    val firstLine = when (daysBetween) {
        0 -> context.getString(
            R.string.tracking_flex_booked_home_subtitle_today_date,
            fromTime,
            toTime,
        )
        1 -> context.getString(
            R.string.tracking_flex_booked_home_subtitle_tomorrow_date,
            fromTime,
            toTime,
        )
        else -> context.getString(
            R.string.tracking_flex_booked_home_subtitle_future_date,
            formattedDate,
            fromTime,
            toTime,
        )
    }

    // Null here is dropped by listOfNotNull below, so no extra space is left when the hint is
    // absent.
    val secondLine = if (flexCanModifyMessageToDriver) {
        context.getString(R.string.tracking_flex_booked_home_subtitle_message_to_driver)
    } else {
        null
    }

    // There is always a third sentence; proofOfDeliveryRequired only chooses between the attended
    // and contactless wording. Example: modify false, proof true gives the window sentence, a
    // space, then the attended sentence.
    val thirdLine = if (proofOfDeliveryRequired) {
        context.getString(R.string.tracking_flex_booked_home_subtitle_attended)
    } else {
        context.getString(R.string.tracking_flex_booked_home_subtitle_contactless)
    }

    return TrackingSubtitle.BoldTags(
        listOfNotNull(
            firstLine,
            secondLine,
            thirdLine,
        ).joinToString(" ")
    )
}

/**
 * Same day-gap choice as the booked home subtitle, but returns a plain String using the
 * between-times wording.
 */
private fun buildFlexBetweenTimeText(
    context: Context,
    bookedDeliveryTimeFrom: TemporalAccessor,
    bookedDeliveryTimeTo: TemporalAccessor,
    bookedDeliveryDate: LocalDate,
    formattedDate: String,
    timeFormatter: DateTimeFormatter,
): String {
    val fromTime = timeFormatter.format(bookedDeliveryTimeFrom)
    val toTime = timeFormatter.format(bookedDeliveryTimeTo)
    val daysBetween = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.systemDefault()), bookedDeliveryDate).toInt()

    return when (daysBetween) {
        0 -> context.getString(
            R.string.tracking_eta_flex_today_between,
            fromTime,
            toTime,
        )
        1 -> context.getString(
            R.string.tracking_eta_flex_tomorrow_between,
            fromTime,
            toTime,
        )
        else -> context.getString(
            R.string.tracking_eta_flex_date_between_time,
            formattedDate,
            fromTime,
            toTime,
        )
    }
}

/**
 * The booked date comes from the start instant in the device zone only, so a window crossing
 * midnight is labelled by the day it starts.
 */
fun getBookedTimeSubtitle(
    context: Context,
    bookedDeliveryTimeFrom: Instant,
    bookedDeliveryTimeTo: Instant,
): TrackingSubtitle {
    val bookedDeliveryDate = bookedDeliveryTimeFrom.atZone(ZoneId.systemDefault()).toLocalDate()

    return buildBookedHomeDeliverySubtitle(
        context = context,
        bookedDeliveryTimeFrom = bookedDeliveryTimeFrom,
        bookedDeliveryTimeTo = bookedDeliveryTimeTo,
        bookedDeliveryDate = bookedDeliveryDate,
        formattedDate = bookedDeliveryTimeFrom.formatWithWeekdayMonthDateWithoutYear(context),
        timeFormatter = DateFormats.shortTime,
    )
}

/**
 * For incoming items with a known service point name, returns a plural string chosen by itemCount;
 * all other cases fall back to the default ETA subtitle for the configured type.
 */
fun getDeliveryToSubtitle(
    context: Context,
    defaultEtaStringDefined: DefaultEtaStringType,
    itemCount: Int,
    destinationServicePointName: String?,
    direction: TrackingDirection
): TrackingSubtitle {
    return if (destinationServicePointName != null && direction == TrackingDirection.Incoming) {
        TrackingSubtitle.BoldTags(
            context.resources.getQuantityString(
                R.plurals.tracking_list_will_be_delivered_to_service_point,
                itemCount,
                destinationServicePointName
            )
        )
    } else {
        defaultEtaStringDefined.buildDefaultEtaSubtitle(context)
    }
}

/**
 * Extension on a nullable DeliveryType: a null receiver or a type matching none of the three
 * checks gives null.
 */
fun DeliveryType?.getDeliveryToTitle(
    context: Context,
    isTheServicePointAStore: Boolean = false,
    serviceCode: String? = null,
): String? {
    // Service code "18" gets an empty title
    return if (serviceCode == "18") {
        ""
    } else {
        // Checked in order, so a type matching several checks gets the first matching title:
        // service point, then mailbox, then home.
        when {
            this?.isServicePointDeliveryTypes() == true -> {
                if (isTheServicePointAStore) {
                    context.getString(R.string.tracking_delivery_type_store_title)
                } else {
                    context.getString(R.string.tracking_delivery_type_service_point_title)
                }
            }
            this?.isMailboxDeliveryTypes() == true -> context.getString(R.string.tracking_delivery_type_mailbox_title)
            this?.isHomeDeliveryTypes() == true -> context.getString(R.string.tracking_delivery_type_door_title)
            else -> null
        }
    }
}

/**
 * Maps the four known day ranges to a drop-off delivery-time string; single-day cases use plurals
 * with the quantity also passed as the format argument, and any other type gives null.
 */
fun DefaultEtaStringType.getDroppedOffEstimatedDeliveryTime(context: Context): String? {
    return when (this) {
        DefaultEtaStringType.ONE_DAY -> {
            context.resources.getQuantityString(R.plurals.tracking_send_delivery_time_single, 1, 1)
        }
        DefaultEtaStringType.ONE_TWO_DAYS -> {
            context.getString(R.string.tracking_send_delivery_time_between, 1, 2)
        }
        DefaultEtaStringType.TWO_DAYS -> {
            context.resources.getQuantityString(R.plurals.tracking_send_delivery_time_single, 2, 2)
        }
        DefaultEtaStringType.THREE_FOUR_DAYS -> {
            context.getString(R.string.tracking_send_delivery_time_between, 3, 4)
        }
        else -> null
    }
}

/**
 * Same four day ranges as the drop-off variant but with the additional-description strings; any
 * other type gives null.
 */
fun DefaultEtaStringType.getEstimatedDeliveryTime(context: Context): String? {
    return when (this) {
        DefaultEtaStringType.ONE_DAY -> {
            context.getString(R.string.tracking_send_desc_additional_single, 1)
        }
        DefaultEtaStringType.ONE_TWO_DAYS -> {
            context.getString(R.string.tracking_send_desc_additional_between, 1, 2)
        }
        DefaultEtaStringType.TWO_DAYS -> {
            context.getString(R.string.tracking_send_desc_additional_single, 2)
        }
        DefaultEtaStringType.THREE_FOUR_DAYS -> {
            context.getString(R.string.tracking_send_desc_additional_between, 3, 4)
        }
        else -> null
    }
}

/**
 * Both times are OffsetDateTimes, so the booked date is the date in their own offset, while the
 * day count inside the builder is still measured against today in the device zone.
 */
fun getFlexDeliveryToRecipientBookedTimeSubtitle(
    context: Context,
    bookedDeliveryTimeFrom: OffsetDateTime,
    bookedDeliveryTimeTo: OffsetDateTime,
    flexCanModifyMessageToDriver: Boolean,
    proofOfDeliveryRequired: Boolean,
): TrackingSubtitle {
    val bookedDeliveryDate = bookedDeliveryTimeFrom.toLocalDate()

    return buildFlexBookedHomeSubtitle(
        context = context,
        bookedDeliveryTimeFrom = bookedDeliveryTimeFrom,
        bookedDeliveryTimeTo = bookedDeliveryTimeTo,
        bookedDeliveryDate = bookedDeliveryDate,
        formattedDate = bookedDeliveryTimeFrom.toInstant().formatWithWeekdayMonthDateWithoutYear(context),
        timeFormatter = DateFormats.shortTimeWithoutZone,
        flexCanModifyMessageToDriver = flexCanModifyMessageToDriver,
        proofOfDeliveryRequired = proofOfDeliveryRequired,
    )
}

/**
 * Returns the between-times text for a booked window, using the start time's own offset for the
 * date as in the booked subtitle above.
 */
fun getFlexEstimatedDelivery(
    context: Context,
    bookedDeliveryTimeFrom: OffsetDateTime,
    bookedDeliveryTimeTo: OffsetDateTime,
): String {
    val bookedDeliveryDate = bookedDeliveryTimeFrom.toLocalDate()

    return buildFlexBetweenTimeText(
        context = context,
        bookedDeliveryTimeFrom = bookedDeliveryTimeFrom,
        bookedDeliveryTimeTo = bookedDeliveryTimeTo,
        bookedDeliveryDate = bookedDeliveryDate,
        formattedDate = bookedDeliveryTimeFrom.toInstant().formatWithWeekdayMonthDateWithoutYear(context),
        timeFormatter = DateFormats.shortTimeWithoutZone,
    )
}

/**
 * Thin public wrapper over the short ETA text builder; eta is non-null here, so it does not reach
 * a require check.
 */
fun getTrackingEtaEstimatedDelivery(
    context: Context,
    eta: Instant,
    statisticalEta: Instant?,
): String {
    return buildEtaEstimatedDeliveryText(
        context = context,
        eta = eta,
        statisticalEta = statisticalEta,
    )
}

/**
 * Public wrapper whose nullable eta is passed straight on, so a null eta throws inside the
 * builder; callers are expected to gate with shouldShowEta first.
 */
fun getTrackingEtaSubtitle(
    context: Context,
    eta: Instant?,
    destinationServicePointName: String?,
    deliveryType: DeliveryType?,
    statisticalEta: Instant?,
): TrackingSubtitle {
    return buildTrackingEtaSubtitle(
        context = context,
        eta = eta,
        statisticalEta = statisticalEta,
        destinationServicePointName = destinationServicePointName,
        deliveryType = deliveryType,
    )
}

/**
 * Returns plain, non-bold text for the configured default range, and the unknown-ETA string for
 * any type other than the four listed.
 */
private fun DefaultEtaStringType.buildDefaultEtaSubtitle(context: Context): TrackingSubtitle.PlainText {
    return when (this) {
        DefaultEtaStringType.ONE_DAY -> TrackingSubtitle.PlainText(
            context.getString(R.string.tracking_default_eta_one_day)
        )
        DefaultEtaStringType.ONE_TWO_DAYS -> TrackingSubtitle.PlainText(
            context.getString(R.string.tracking_default_eta_one_two_days)
        )
        DefaultEtaStringType.TWO_DAYS -> TrackingSubtitle.PlainText(
            context.getString(R.string.tracking_default_eta_two_days)
        )
        DefaultEtaStringType.THREE_FOUR_DAYS -> TrackingSubtitle.PlainText(
            context.getString(R.string.tracking_default_eta_three_four_days)
        )
        else -> TrackingSubtitle.PlainText(
            context.getString(R.string.tracking_eta_unknown)
        )
    }
}

/**
 * True only for an incoming home delivery whose status is in etaStatuses; a null deliveryType
 * gives false.
 */
fun shouldShowBookedTime(
    trackingStatus: TrackingStatus,
    deliveryType: DeliveryType?,
    direction: TrackingDirection,
): Boolean {
    return etaStatuses.contains(trackingStatus) &&
        deliveryType?.isHomeDeliveryTypes() == true && direction == TrackingDirection.Incoming
}

/**
 * True for incoming, non-archived items with a status in etaStatuses; delivery type and ETA are
 * not considered.
 */
fun shouldShowDeliveryTo(
    trackingStatus: TrackingStatus,
    isArchived: Boolean,
    direction: TrackingDirection,
): Boolean {
    return etaStatuses.contains(trackingStatus) && !isArchived && direction == TrackingDirection.Incoming
}

/**
 * Also requires an ETA whose device-zone date is today or later. Example: an ETA dated yesterday
 * gives false even while the status is OnItsWay; a null ETA gives false.
 */
fun shouldShowEta(
    trackingStatus: TrackingStatus,
    eta: Instant?,
    isArchived: Boolean,
): Boolean {
    return (
        etaStatuses.contains(trackingStatus) &&
            !isArchived &&
            eta != null &&
            (eta.atZone(ZoneId.systemDefault()).toLocalDate() >= LocalDate.now(ZoneId.systemDefault()))
        )
}

/**
 * Unlike shouldShowEta, a null ETA returns true here, and both today and the ETA's date are taken
 * from the supplied clock and its zone, which lets a fixed clock be passed in.
 */
fun shouldShowEtaInDetailsView(
    trackingStatus: TrackingStatus,
    eta: Instant?,
    isArchived: Boolean,
    clock: Clock = Clock.systemDefaultZone(),
): Boolean {
    val today = LocalDate.now(clock)
    return etaStatuses.contains(trackingStatus) && !isArchived && (eta == null || (eta.atZone(clock.zone).toLocalDate() >= today))
}
