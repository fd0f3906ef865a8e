/*
 * Builds the localized texts shown for tracked shipments: ETA lines, delivery-type titles, booked
 * home-delivery windows, delivery-day estimates, and predicates that decide which of these apply.
 * Public functions gather inputs, such as a local date taken from the first timestamp, and hand
 * them to private formatters. Those formatters count whole days from today to the target date in
 * the default zone and choose the string resource for 0 (today), 1 (tomorrow) or any other offset,
 * which shows the formatted date. No state is kept, but results depend on the current clock and
 * zone, so the same input can give different text on another day. The three predicates share one
 * set of upcoming statuses.
 */
package app.tracking3

import datetime.DateValue
import datetime.LocalDate
import datetime.TimeZones
import datetime.Timestamp
import android.content.Context
import app.core.DateFormats
import app.core.formatTime
import app.delivery3.DeliveryType
import app.delivery3.isHomeDelivery
import app.delivery3.isMailboxDelivery
import app.delivery3.isServicePointDelivery
import app.di.Direction
import app.layout.HighlightedText
import app.resources2.PluralIds
import app.resources2.StringIds
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.Temporal
import remoteconfig.DeliveryDaysOption
import remoteconfig.DeliveryDaysOption.ONE_DAY
import remoteconfig.DeliveryDaysOption.ONE_TWO_DAYS
import remoteconfig.DeliveryDaysOption.THREE_FOUR_DAYS
import remoteconfig.DeliveryDaysOption.TWO_DAYS

/**
 * Statuses treated as still on the way; all three predicates require the status to be in this set.
 */
private val upcomingStatuses = setOf(
    TrackingStatus.Registered,
    TrackingStatus.OnItsWay,
    TrackingStatus.Delayed,
    TrackingStatus.MightBeDelayed
)

fun etaDateText(
    context: Context,
    eta: Timestamp,
    etaTime: Timestamp?
): String = formatEtaFlexText(
    context = context,
    eta = eta,
    etaTime = etaTime,
)

/**
 * The nullable eta is passed on as is, but the formatter's require makes a null eta throw
 * IllegalArgumentException.
 */
fun etaWithServicePoint(
    context: Context,
    eta: Timestamp?,
    servicePointName: String?,
    deliveryType: DeliveryType?,
    etaTime: Timestamp?
): HighlightedText = etaTextWithServicePoint(
    context = context,
    eta = eta,
    servicePointName = servicePointName,
    deliveryType = deliveryType,
    etaTime = etaTime,
)

/**
 * The plural service-point text is used only when a name is present and the shipment is incoming;
 * quantity picks the plural form and the name fills the placeholder. An outgoing shipment with a
 * name falls back to the delivery-days estimate.
 */
fun etaTextForIncoming(
    context: Context,
    defaultEtaStringDefined: DeliveryDaysOption,
    quantity: Int,
    servicePointName: String?,
    direction: Direction,
): HighlightedText = if (servicePointName != null && direction == Direction.Incoming) {
    HighlightedText.HtmlSubtitle(
        context.resources.getQuantityString(
            PluralIds.tracking_list_will_be_delivered_to_service_point,
            quantity,
            servicePointName,
        )
    )
} else {
    val defaultEtaStringRes = defaultEtaText(defaultEtaStringDefined, context)
    defaultEtaStringRes
}

/**
 * Maps the option to day counts: the single-day string takes one number (1 or 2), the between
 * string takes a range (1–2 or 3–4). Any other option yields null.
 */
fun DeliveryDaysOption.sendDescriptionAdditional(context: Context): String? = when (this) {
    ONE_DAY -> context.getString(StringIds.tracking_send_desc_additional_single, 1)
    ONE_TWO_DAYS -> context.getString(StringIds.tracking_send_desc_additional_between, 1, 2)
    TWO_DAYS -> context.getString(StringIds.tracking_send_desc_additional_single, 2)
    THREE_FOUR_DAYS -> context.getString(StringIds.tracking_send_desc_additional_between, 3, 4)
    else -> null
}

/**
 * Unlike the description above, single-day counts go through a plural resource, so the count is
 * passed twice: once to pick the plural form and once as the format argument.
 */
fun DeliveryDaysOption.sendDeliveryTimeText(context: Context): String? = when (this) {
    ONE_DAY -> context.resources.getQuantityString(PluralIds.tracking_send_delivery_time_single, 1, 1)
    ONE_TWO_DAYS -> context.getString(StringIds.tracking_send_delivery_time_between, 1, 2)
    TWO_DAYS -> context.resources.getQuantityString(PluralIds.tracking_send_delivery_time_single, 2, 2)
    THREE_FOUR_DAYS -> context.getString(StringIds.tracking_send_delivery_time_between, 3, 4)
    else -> null
}

fun deliveryTypeTitle(
    deliveryType: DeliveryType?,
    context: Context,
    onStore: Boolean,
    state: String?
) = when {
    // State "18" shows an empty title regardless of delivery type
    state == "18" -> ""
    // Null here is distinct from the empty string returned for state "18"; callers can tell "no
    // title" from "blank title".
    deliveryType == null -> null
    // Service point is checked before mailbox and home, so a type matching more than one predicate
    // gets the first matching title; onStore only splits the service-point case.
    deliveryType.isServicePointDelivery() -> {
        if (onStore) {
            context.getString(
                StringIds.tracking_delivery_type_store_title
            )
        } else {
            context.getString(
                StringIds.tracking_delivery_type_service_point_title
            )
        }
    }
    deliveryType.isMailboxDelivery() -> context.getString(
        StringIds.tracking_delivery_type_mailbox_title
    )
    deliveryType.isHomeDelivery() -> context.getString(
        StringIds.tracking_delivery_type_door_title
    )
    else -> null
}

fun bookedHomeDeliveryTitle(
    context: Context,
    bookedDeliveryTimeFrom: Timestamp,
    bookedDeliveryTimeTo: Timestamp
): HighlightedText {
    // The calendar day comes only from the start of the window in the default zone; the end
    // contributes just its time of day.
    val bookedDeliveryDate = bookedDeliveryTimeFrom
        .atZone(TimeZones.defaultZone())
        .toLocalDate()
    val formattedBookedDate = formatTime(bookedDeliveryTimeFrom, context)
    return formatBookedHomeDeliveryTime(
        context = context,
        from = bookedDeliveryTimeFrom,
        to = bookedDeliveryTimeTo,
        date = bookedDeliveryDate,
        formattedDate = formattedBookedDate,
        formatter = DateFormats.timeFormatter()
    )
}

/**
 * A null delivery type counts as not home delivery through the elvis fallback, so the result is
 * false.
 */
fun isDoorDeliveryIncoming(
    trackingStatus: TrackingStatus,
    deliveryType: DeliveryType?,
    direction: Direction,
): Boolean {
    return trackingStatus in upcomingStatuses &&
        deliveryType?.isHomeDelivery() ?: false &&
        direction == Direction.Incoming
}

/**
 * True only for incoming shipments with an upcoming status on which no action has been taken yet.
 */
fun isIncomingAwaitingAction(
    trackingStatus: TrackingStatus,
    actionTaken: Boolean,
    direction: Direction,
): Boolean {
    return trackingStatus in upcomingStatuses &&
        !actionTaken &&
        direction == Direction.Incoming
}

/**
 * Compares calendar dates in the default zone, so an ETA earlier today still counts, while a null
 * ETA or a delivered shipment gives false.
 */
fun isEtaNotBeforeToday(
    trackingStatus: TrackingStatus,
    eta: Timestamp?,
    isDelivered: Boolean,
): Boolean {
    return trackingStatus in upcomingStatuses &&
        !isDelivered &&
        eta != null &&
        eta.atZone(TimeZones.defaultZone()).toLocalDate() >= LocalDate.now(TimeZones.defaultZone())
}

/**
 * Same flow as the booked home title, but the day comes from the DateValue itself and attended or
 * contactless wording is appended by the formatter.
 */
fun flexBookedHomeSubtitle(
    context: Context,
    bookedDeliveryTimeFrom: DateValue,
    bookedDeliveryTimeTo: DateValue,
    messageToDriver: Boolean,
    conciergeDelivery: Boolean,
): HighlightedText {
    val bookedDeliveryDate = bookedDeliveryTimeFrom.toLocalDate()
    val formattedBookedDate = formatTime(bookedDeliveryTimeFrom.toInstant(), context)
    return formatFlexBookedHomeSubtitle(
        context = context,
        from = bookedDeliveryTimeFrom,
        to = bookedDeliveryTimeTo,
        date = bookedDeliveryDate,
        formattedDate = formattedBookedDate,
        formatter = DateFormats.timeFormatter(),
        messageToDriver = messageToDriver,
        conciergeDelivery = conciergeDelivery
    )
}

/**
 * Worked example: a window starting tomorrow, with messageToDriver false and conciergeDelivery
 * true, yields the tomorrow text, one space, then the attended string. With messageToDriver true,
 * the driver-message string is inserted between them, surrounded by single spaces.
 */
private fun formatFlexBookedHomeSubtitle(
    context: Context,
    from: Temporal,
    to: Temporal,
    date: LocalDate,
    formattedDate: String,
    formatter: DateTimeFormatter,
    messageToDriver: Boolean,
    conciergeDelivery: Boolean
): HighlightedText {
    val fromTimeText = formatter.format(from)
    val toTimeText = formatter.format(to)

    return HighlightedText.HtmlSubtitle(
        when (ChronoUnit.DAYS.between(LocalDate.now(TimeZones.defaultZone()), date).toInt()) {
            0 -> context.getString(StringIds.tracking_flex_booked_home_subtitle_today_date, fromTimeText, toTimeText)
            1 -> context.getString(StringIds.tracking_flex_booked_home_subtitle_tomorrow_date, fromTimeText, toTimeText)
            else -> context.getString(StringIds.tracking_flex_booked_home_subtitle_future_date, formattedDate, fromTimeText, toTimeText)
        }.plus(if (messageToDriver) " ${context.getString(StringIds.tracking_flex_booked_home_subtitle_message_to_driver)} " else " ")
            .plus(if (conciergeDelivery) context.getString(StringIds.tracking_flex_booked_home_subtitle_attended) else context.getString(StringIds.tracking_flex_booked_home_subtitle_contactless))
    )
}

/**
 * Plain-string version of the flex window text, with no driver-message or delivery-style suffix.
 */
fun flexEtaBetweenText(
    context: Context,
    bookedDeliveryTimeFrom: DateValue,
    bookedDeliveryTimeTo: DateValue,
): String {
    val bookedDeliveryDate = bookedDeliveryTimeFrom.toLocalDate()
    val formattedBookedDate = formatTime(bookedDeliveryTimeFrom.toInstant(), context)
    return formatFlexEtaBetween(
        context = context,
        from = bookedDeliveryTimeFrom,
        to = bookedDeliveryTimeTo,
        date = bookedDeliveryDate,
        formattedDate = formattedBookedDate,
        formatter = DateFormats.timeFormatter()
    )
}

/**
 * Picks today, tomorrow or dated wording from the day offset; only the dated variant takes the
 * formatted date, ahead of both times.
 */
private fun formatFlexEtaBetween(
    context: Context,
    from: Temporal,
    to: Temporal,
    date: LocalDate,
    formattedDate: String,
    formatter: DateTimeFormatter
): String {
    val fromTimeText = formatter.format(from)
    val toTimeText = formatter.format(to)

    return when (ChronoUnit.DAYS.between(LocalDate.now(TimeZones.defaultZone()), date).toInt()) {
        0 -> context.getString(StringIds.tracking_eta_flex_today_between, fromTimeText, toTimeText)
        1 -> context.getString(StringIds.tracking_eta_flex_tomorrow_between, fromTimeText, toTimeText)
        else -> context.getString(StringIds.tracking_eta_flex_date_between_time, formattedDate, fromTimeText, toTimeText)
    }
}

// --- Private helpers below ---

private fun formatBookedHomeDeliveryTime(
    context: Context,
    from: Temporal,
    to: Temporal,
    date: LocalDate,
    formattedDate: String,
    formatter: DateTimeFormatter
): HighlightedText {
    val fromTimeText = formatter.format(from)
    val toTimeText = formatter.format(to)

    // Same offset rule as the flex formatters; only the dated branch uses formattedDate, passed
    // before the two times.
    return HighlightedText.HtmlSubtitle(
        when (ChronoUnit.DAYS.between(LocalDate.now(TimeZones.defaultZone()), date).toInt()) {
            0 -> context.getString(StringIds.tracking_booked_home_delivery_today_date, fromTimeText, toTimeText)
            1 -> context.getString(StringIds.tracking_booked_home_delivery_tomorrow_date, fromTimeText, toTimeText)
            else -> context.getString(
                StringIds.tracking_booked_home_delivery_future_date,
                formattedDate,
                fromTimeText,
                toTimeText
            )
        }
    )
}

/**
 * Worked example: an ETA two days ahead with a null etaTime returns just the formatted date; with
 * an etaTime it returns the date-at-time string. Offsets of 0 and 1 use the today or tomorrow
 * labels, or their time-bearing forms.
 */
private fun formatEtaFlexText(
    context: Context,
    eta: Timestamp,
    etaTime: Timestamp?,
): String {
    val etaLocalDate = eta.atZone(TimeZones.defaultZone()).toLocalDate()
    // Lazy because only the else branch needs the formatted date, so today and tomorrow skip
    // formatTime.
    val formattedEtaDate by lazy { formatTime(eta, context) }
    val numDaysUntilEta = ChronoUnit.DAYS.between(LocalDate.now(TimeZones.defaultZone()), etaLocalDate).toInt()
    // Null when etaTime is null; each branch checks etaTime before using this value.
    val formattedTime = etaTime?.let { DateFormats.timeFormatter().format(it) }
    return when (numDaysUntilEta) {
        0 -> if (etaTime == null) {
            context.getString(StringIds.general_today_label)
        } else {
            context.getString(StringIds.tracking_eta_flex_today_at, formattedTime)
        }
        1 -> if (etaTime == null) {
            context.getString(StringIds.general_tomorrow_label)
        } else {
            context.getString(StringIds.tracking_eta_flex_tomorrow_at, formattedTime)
        }
        else -> if (etaTime == null) {
            formattedEtaDate
        } else {
            context.getString(StringIds.tracking_eta_flex_date_at_time, formattedEtaDate, formattedTime)
        }
    }
}

private fun etaTextWithServicePoint(
    context: Context,
    eta: Timestamp?,
    etaTime: Timestamp?,
    servicePointName: String?,
    deliveryType: DeliveryType?,
): HighlightedText {
    // Fails fast with IllegalArgumentException on a null ETA; the nullable type only reflects what
    // public callers may pass.
    require(eta != null) { "eta should not both be null" }
    val etaLocalDate = eta.atZone(TimeZones.defaultZone()).toLocalDate()
    val formattedEtaDate by lazy { formatTime(eta, context) }
    val numDaysUntilEta = ChronoUnit.DAYS.between(LocalDate.now(TimeZones.defaultZone()), etaLocalDate).toInt()
    val formattedTime = etaTime?.let { DateFormats.timeFormatter().format(it) }
    // A null delivery type counts as not service point, so only plain ETA wording is used.
    val deliveryTypeIsSP = deliveryType?.isServicePointDelivery() ?: false
    return HighlightedText.HtmlSubtitle(
        when {
            // The service-point variants need both a name and a service-point type; otherwise the
            // plain today text is used even when a name is present.
            numDaysUntilEta == 0 -> if (servicePointName == null || !deliveryTypeIsSP) {
                context.getString(StringIds.tracking_eta_today)
            } else {
                if (etaTime == null) {
                    context.getString(StringIds.tracking_eta_today_with_service_point, servicePointName)
                } else {
                    // In the time-bearing variants the time is passed before the service-point
                    // name, so the resource placeholders must follow that order.
                    context.getString(StringIds.tracking_eta_today_with_service_point_and_time, formattedTime, servicePointName)
                }
            }
            numDaysUntilEta == 1 -> if (servicePointName == null || !deliveryTypeIsSP) {
                context.getString(StringIds.tracking_eta_tomorrow)
            } else {
                if (etaTime == null) {
                    context.getString(StringIds.tracking_eta_tomorrow_with_service_point, servicePointName)
                } else {
                    context.getString(StringIds.tracking_eta_tomorrow_with_service_point_and_time, formattedTime, servicePointName)
                }
            }
            else -> if (servicePointName == null || !deliveryTypeIsSP) {
                // For offsets other than 0 and 1, including past dates, the formatted date fills
                // the placeholder.
                context.getString(StringIds.tracking_eta_num_days, formattedEtaDate)
            } else {
                if (etaTime == null) {
                    context.getString(
                        StringIds.tracking_eta_num_days_with_service_point,
                        formattedEtaDate,
                        servicePointName,
                    )
                } else {
                    context.getString(
                        StringIds.tracking_eta_num_days_with_service_point_and_time,
                        formattedEtaDate,
                        formattedTime,
                        servicePointName,
                    )
                }
            }
        }
    )
}

/**
 * Each result is a plain subtitle rather than HTML; options not listed fall back to the
 * unknown-ETA text.
 */
private fun defaultEtaText(
    d: DeliveryDaysOption,
    context: Context
): HighlightedText.PlainSubtitle {
    return when (d) {
        ONE_DAY ->
            HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_default_eta_one_day))
        ONE_TWO_DAYS ->
            HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_default_eta_one_two_days))
        TWO_DAYS ->
            HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_default_eta_two_days))
        THREE_FOUR_DAYS ->
            HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_default_eta_three_four_days))
        else ->
            HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_eta_unknown))
    }
}
