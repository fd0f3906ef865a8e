/*
 * Turns delivery facts into localized strings for tracking details. Each function checks
 * conditions in order, picks one string resource and formats it through the given Context. The
 * date builders share a today, yesterday, otherwise split and accept replaceable weekday and
 * month-date formatters.
 */
package app.layout

import android.content.Context
import app.core.DateFormats
import app.core.SupportedCountry
import app.core.isToday
import app.core.isYesterday
import app.core.monthDate
import app.core.weekdayName
import app.resources2.StringIds
import app.time.Timestamp

fun buildFeedbackSubtitle(
    context: Context,
    canIdentify: Boolean,
    isDelivered: Boolean,
    hasPhoto: Boolean,
    userSelectedCountry: SupportedCountry,
    isIdentified: Boolean,
    showFeedback: Boolean,
    isJalleVan: Boolean,
    isLockerBox: Boolean
): String? {
    // Each flag narrows the previous one. Example: locker box, delivered, photo present,
    // canIdentify true, Denmark and not identified gives the identify-and-feedback text; the same
    // case with an identified user gives the view-photo text.
    val isAutonomousProviderBox = isJalleVan || isLockerBox
    val hasPhotoDelivered = isAutonomousProviderBox && isDelivered
    val showPhoto = hasPhotoDelivered && hasPhoto
    val showPhotoAndIdentity = showPhoto && canIdentify
    val shouldIdentifyUser = showPhotoAndIdentity && userSelectedCountry.isDenmark()
            && !isIdentified
    // A false showFeedback returns null before any flag is used.
    return if (!showFeedback) {
        null
    } else {
        when {
            shouldIdentifyUser -> context.getString(StringIds.pod_delivered_identifyTelriTraGiveFeedback_text)
            showPhoto -> context.getString(StringIds.pod_delivered_viewPhotoGiveFeedback_text)
            else -> context.getString(StringIds.tracking_details_delivery_feedback_subtitle)
        }
    }
}

fun buildDeliveredDateText(
    eventTime: Timestamp,
    context: Context,
    formatToWeekday: () -> String = {
        eventTime.weekdayName(context)
    },
    formatToMonthDate: () -> String = {
        eventTime.monthDate(context)
    }
): String {
    // The time is formatted once and reused in all three branches; the weekday and month-date
    // lambdas run only in the else branch.
    val formattedTime = DateFormats.timeFormatter().format(eventTime)
    return when {
        eventTime.isToday() -> context.getString(
            StringIds.tracking_details_delivery_info_delivered_today,
            formattedTime
        )

        eventTime.isYesterday() -> context.getString(
            StringIds.tracking_details_delivery_info_delivered_yesterday,
            formattedTime
        )

        else -> context.getString(
            StringIds.tracking_deliveredDayDateTime,
            formatToWeekday(),
            formatToMonthDate(),
            formattedTime
        )
    }
}

/**
 * Same branching as buildDeliveredDateText, but the caller supplies formattedTime, which may be
 * null and is passed to getString unchanged.
 */
fun buildDeliveryInformationText(
    eventTime: Timestamp,
    formattedTime: String?,
    context: Context,
    formatToWeekday: () -> String = {
        eventTime.weekdayName(context)
    },
    formatToMonthDate: () -> String = {
        eventTime.monthDate(context)
    }
) = when {
    eventTime.isToday() -> context.getString(
        StringIds.tracking_details_delivery_information_today,
        formattedTime
    )

    eventTime.isYesterday() -> context.getString(
        StringIds.tracking_details_delivery_information_yesterday,
        formattedTime
    )

    else -> context.getString(
        StringIds.tracking_deliveredDayDateTime_text,
        formatToWeekday(),
        formatToMonthDate(),
        formattedTime
    )
}

fun buildIdentificationPrompt(
    context: Context,
    userSelectedCountry: SupportedCountry,
    isIdentified: Boolean
) = when {
    userSelectedCountry.isDenmark() && !isIdentified -> context.getString(StringIds.pod_delivered_identifyTelriTra_text)
    else -> context.getString(StringIds.pod_delivered_viewPhoto_text)
}
