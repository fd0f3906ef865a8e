/*
 * Builds localized delivery status strings for tracked shipments. The two delivered-text builders
 * pick a today, yesterday, or weekday-plus-date template from the event instant. The weekday and
 * date formatters are lambdas that callers can replace, and they run only in the dated fallback
 * branch. The other two functions choose a photo, identification, or feedback string from the
 * country, level-up, login, image, and contact flags.
 */
package com.zendeno.tracking.common.ui

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.isToday
import com.zendeno.common.utils.isYesterday
import com.zendeno.common.utils.toMonthDate
import com.zendeno.common.utils.toWeekday
import org.threeten.bp.Instant

/**
 * Unlike createDeliveredOnText, this function does not format the time; it takes formattedTime
 * ready-made from the caller.
 */
fun createDeliveredText(
    eventTime: Instant,
    formattedTime: String?,
    context: Context,
    formatToWeekday: () -> String = { eventTime.toWeekday(context) },
    formatToMonthDate: () -> String = { eventTime.toMonthDate(context) },
): String {
    return when {
        eventTime.isToday() -> context.getString(
            R.string.tracking_details_delivery_information_today,
            formattedTime,
        )
        eventTime.isYesterday() -> context.getString(
            R.string.tracking_details_delivery_information_yesterday,
            formattedTime,
        )
        else -> context.getString(
            R.string.tracking_deliveredDayDateTime_text,
            formatToWeekday(),
            formatToMonthDate(),
            formattedTime,
        )
    }
}

fun createDeliveredOnText(
    eventTime: Instant,
    context: Context,
    formatToWeekday: () -> String = { eventTime.toWeekday(context) },
    formatToMonthDate: () -> String = { eventTime.toMonthDate(context) },
): String {
    // Formats the instant with the shared short-time formatter before choosing the today,
    // yesterday, or dated template.
    val formattedTime = DateFormats.shortTime.format(eventTime)

    return when {
        eventTime.isToday() -> context.getString(
            R.string.tracking_details_delivery_info_delivered_today,
            formattedTime,
        )
        eventTime.isYesterday() -> context.getString(
            R.string.tracking_details_delivery_info_delivered_yesterday,
            formattedTime,
        )
        else -> context.getString(
            R.string.tracking_deliveredDayDateTime,
            formatToWeekday(),
            formatToMonthDate(),
            formattedTime,
        )
    }
}

/**
 * Looks only at country and level-up state, unlike createDeliveredExtraTextDetails, which also
 * checks login and image flags.
 */
fun createDeliveredWithPhotoExtraTextList(
    context: Context,
    userSelectedCountry: ZendeNoCountry,
    isLevelledUp: Boolean,
): String {
    // Danish users who are not levelled up get the prompt to identify with TelriTra instead of the
    // view-photo text.
    return if (userSelectedCountry.isDenmark() && !isLevelledUp) {
        context.getString(R.string.pod_delivered_identifyTelriTra_text)
    } else {
        context.getString(R.string.pod_delivered_viewPhoto_text)
    }
}

fun createDeliveredExtraTextDetails(
    context: Context,
    isLoggedIn: Boolean,
    isDeliveryImageAvailable: Boolean,
    isDeliveryImageEnabled: Boolean,
    userSelectedCountry: ZendeNoCountry,
    isLevelledUp: Boolean,
    showFeedbackButton: Boolean,
    consigneeEmailExists: Boolean,
    consigneePhoneNumberExists: Boolean,
): String? {
    // Each flag narrows the previous one: image input needs a consignee email or phone,
    // availability also needs an image, and enabled also needs the feature switched on. For
    // example, with an email present, an image available, and the feature disabled,
    // isPodImageAvailable is true but isPodImageEnabled is false, so the view-photo text is
    // skipped.
    val showImageInput = consigneeEmailExists || consigneePhoneNumberExists
    val isPodImageAvailable = showImageInput && isDeliveryImageAvailable
    val isPodImageEnabled = isPodImageAvailable && isDeliveryImageEnabled

    // isPodImageEnabled already implies isPodImageAvailable, so the first term adds no extra
    // condition.
    val shouldShowIdentifyTelriTra = isPodImageAvailable &&
        isPodImageEnabled &&
        isLoggedIn &&
        userSelectedCountry.isDenmark() && !isLevelledUp

    return when {
        // Without the feedback button, the result is null whatever the image and country flags
        // are.
        !showFeedbackButton -> null
        // The TelriTra prompt takes priority over the view-photo text, since it requires everything
        // isPodImageEnabled does plus being logged in, in Denmark and not levelled up.
        shouldShowIdentifyTelriTra -> {
            context.getString(com.zendeno.common.translations.R.string.pod_delivered_identifyTelriTraGiveFeedback_text)
        }
        isPodImageEnabled -> {
            context.getString(R.string.pod_delivered_viewPhotoGiveFeedback_text)
        }
        else -> {
            // Generic feedback subtitle, used when no delivery photo can be shown.
            context.getString(R.string.tracking_details_delivery_feedback_subtitle)
        }
    }
}
