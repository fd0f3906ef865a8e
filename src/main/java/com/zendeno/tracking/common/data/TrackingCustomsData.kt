/*
 * Turns a parcel's tracking status and customs data into the customs title, subtitle, action,
 * state and invoice details. The title and the description each first try a deadline-based variant
 * for found invoices, then fall back to a fixed text per status. Both variants use the same
 * eligibility test and daysUntilSoftDeadline, so the reminder title appears exactly when the
 * subtitle switches to the expiry-date text. calcTrackingCustomsState keeps a known state or
 * derives one, and calcCustomsInvoiceDetails labels the costs by that state.
 */
package com.zendeno.tracking.common.data

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.persistence.PersistedCustomsState
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

const val customsLinkoutBaseUrlSe = "https://portal.example/betalamoms/confirmation-ioss"

/**
 * Outgoing parcels always return false; incoming ones qualify only in one of the six customs
 * invoice statuses.
 */
fun shouldShowCustomsData(trackingStatus: TrackingStatus, direction: TrackingDirection): Boolean {
    return direction == TrackingDirection.Incoming && (trackingStatus == TrackingStatus.CustomsInvoicePaid
            || trackingStatus == TrackingStatus.CustomsInvoiceRejected
            || trackingStatus == TrackingStatus.CustomsInvoicePreparing
            || trackingStatus == TrackingStatus.CustomsInvoiceFound
            || trackingStatus == TrackingStatus.CustomsInvoiceFinalizing
            || trackingStatus == TrackingStatus.CustomsInvoiceFinalized)
}

fun calcCustomsTitle(
    context: Context,
    trackingStatus: TrackingStatus,
    customsViewData: TrackingCustomsViewData?,
    currentDateTime: ZonedDateTime,
    consigneeCountryCode: String?
): String? {
    // This is non-null only for a found invoice whose soft deadline is today or already past.
    val invoiceFoundReminderTitle = getCustomsReminderLabel(
        context = context,
        trackingStatus = trackingStatus,
        customsViewData = customsViewData,
        currentDateTime = currentDateTime,
        consigneeCountryCode = consigneeCountryCode
    )
    return if (invoiceFoundReminderTitle != null) {
        invoiceFoundReminderTitle
    } else {
        // This covers any other status, or a found invoice still before its deadline, which gets
        // the plain received header.
        getCustomsTitle(context, trackingStatus)
    }
}

fun calcCustomsDescription(
    context: Context,
    trackingStatus: TrackingStatus,
    customsViewData: TrackingCustomsViewData?,
    currentDateTime: ZonedDateTime,
    consigneeCountryCode: String?,
    deadlineTextFormatter: (Instant) -> String
): TrackingSubtitle? {
    // Whenever the eligibility test passes this is non-null, either as the countdown or as the
    // reminder, so the fallback below only runs when the test fails.
    val invoiceSubtitle = buildCustomsSubtitle(
        context = context,
        trackingStatus = trackingStatus,
        customsViewData = customsViewData,
        currentDateTime = currentDateTime,
        consigneeCountryCode = consigneeCountryCode,
        expiryDateFormatter = deadlineTextFormatter
    )
    return if (invoiceSubtitle != null) {
        invoiceSubtitle
    } else {
        getCustomsDescription(context, trackingStatus)
    }
}

/**
 * A paid invoice opens only from the detail view, not from the list, and a finalized invoice has
 * no action; the result type is a nullable TrackingAction.
 */
fun getCustomsAction(isTrackingList: Boolean, trackingStatus: TrackingStatus) = when (trackingStatus) {
    TrackingStatus.CustomsInvoiceFound -> TrackingAction.ShowCustomsInvoice
    TrackingStatus.CustomsInvoicePaid -> if (isTrackingList) {
        null
    } else {
        TrackingAction.ShowCustomsInvoice
    }
    TrackingStatus.CustomsInvoiceFinalizing -> TrackingAction.ShowCustomsLinkout
    else -> null
}

fun createCustomsLinkoutSe(itemId: String, postalCode: String): String {
    // For example, itemId AB1 and postal code 12345 give the base URL followed by
    // ?itemId=AB1&code=12345.
    return "$customsLinkoutBaseUrlSe?itemId=$itemId&code=$postalCode"
}

fun calcTrackingCustomsState(
    customsPaymentCache: CustomsPaymentCache,
    eventCodes: List<String>,
    customsReadyForPayment: Boolean,
    existingCustomsState: TrackingCustomsState?,
    consigneeCountryCode: String?
): TrackingCustomsState? {
    // A state that is already known wins, even if the cache would now report the parcel as
    // cleared; it is derived only when the known state is null.
    return existingCustomsState ?: resolveCustomsState(
        customsPaymentCache = customsPaymentCache,
        eventCodes = eventCodes,
        consigneeCountryCode = consigneeCountryCode,
        customsReadyForPayment = customsReadyForPayment
    )
}

fun calcCustomsInvoiceDetails(
    context: Context,
    invoiceCostData: InvoiceCostData?,
    trackingCustomsState: TrackingCustomsState?
): CustomInvoiceDetails? {
    // Rejected invoices, or a missing cost or state, give null; Paid gets the paid label, and
    // Pending gets the to-pay title.
    return if (invoiceCostData != null && trackingCustomsState != null) {
        CustomInvoiceDetails(
            when (trackingCustomsState) {
                TrackingCustomsState.Paid -> context.getString(R.string.paid_label)
                else -> context.getString(R.string.vat_ToPay_title)
            },
            invoiceCostData,
        ).takeUnless { trackingCustomsState == TrackingCustomsState.Rejected }
    } else {
        null
    }
}

private fun buildCustomsSubtitle(
    context: Context,
    trackingStatus: TrackingStatus,
    customsViewData: TrackingCustomsViewData?,
    currentDateTime: ZonedDateTime,
    consigneeCountryCode: String?,
    expiryDateFormatter: (Instant) -> String
): TrackingSubtitle? {
    // Deadline text applies only to found invoices outside the non-Danish ZendeNo countries
    // (Denmark or unknown codes pass), and needs both the posting and expiry instants.
    return if (
        trackingStatus == TrackingStatus.CustomsInvoiceFound &&
        !consigneeCountryCode.isNonDanishCountry() &&
        customsViewData?.invoicePostingInstant != null &&
        customsViewData.paymentExpiryInstant != null
    ) {
        // For example, posting on 1 March UTC with an interval of 14 gives a deadline of 15 March,
        // so on 10 March this is 5.
        val daysUntilSoftDeadline = daysUntilSoftDeadline(currentDateTime, customsViewData)
        if (daysUntilSoftDeadline > 0) {
            TrackingSubtitle.BoldTags(
                context.resources.getQuantityString(
                    R.plurals.vat_customsInvoiceReceived_text,
                    daysUntilSoftDeadline,
                    daysUntilSoftDeadline
                )
            )
        } else {
            TrackingSubtitle.BoldTags(
                context.resources.getString(
                    R.string.vat_customsInvoiceReminder_text,
                    expiryDateFormatter(customsViewData.paymentExpiryInstant)
                )
            )
        }
    } else null
}

private fun resolveCustomsState(
    customsPaymentCache: CustomsPaymentCache,
    eventCodes: List<String>,
    consigneeCountryCode: String?,
    customsReadyForPayment: Boolean
): TrackingCustomsState? {
    return when {
        // The cache check runs before the readiness flag, so a cleared parcel reads Paid even when
        // it is also ready for payment; a null country code is passed as an empty string.
        customsPaymentCache.isCustomsClearedForSE(eventCodes, consigneeCountryCode.orEmpty()) -> TrackingCustomsState.Paid
        // Rejected is never produced here, only through the persisted mapping.
        customsReadyForPayment -> TrackingCustomsState.Pending
        else -> null
    }
}

/**
 * Returns the whole calendar days from today to the soft deadline, which is the posting instant
 * plus softDeadlineInterval days; the result is negative once the deadline has passed. Callers
 * check that invoicePostingInstant is non-null before calling this.
 */
private fun daysUntilSoftDeadline(
    currentDateTime: ZonedDateTime,
    customsViewData: TrackingCustomsViewData
): Int {
    // Dropping the time of day makes the difference count whole dates, so 23:50 on 10 March counts
    // as 10 March.
    val currentDate = LocalDate.of(
        currentDateTime.year,
        currentDateTime.monthValue,
        currentDateTime.dayOfMonth
    ).atTime(0, 0, 0)

    // The deadline's calendar date is read in UTC, while today's date comes from currentDateTime's
    // own zone.
    val invoicePostingDateUtc = ZonedDateTime.ofInstant(
        customsViewData.invoicePostingInstant?.plus(customsViewData.softDeadlineInterval.toLong(), ChronoUnit.DAYS),
        ZoneId.of("UTC")
    )

    val invoicePostingDateIn24Hf = LocalDate.of(
        invoicePostingDateUtc.year,
        invoicePostingDateUtc.month,
        invoicePostingDateUtc.dayOfMonth
    ).atTime(0, 0, 0)

    // Both values are midnights, so toDays gives the exact date difference.
    return Duration.between(currentDate, invoicePostingDateIn24Hf).toDays().toInt()
}

fun getCustomsTitle(context: Context, trackingStatus: TrackingStatus): String? {
    return when (trackingStatus) {
        TrackingStatus.CustomsInvoicePreparing -> context.getString(R.string.tracking_customs_header_invoice_preparing)
        TrackingStatus.CustomsInvoiceFound -> context.getString(R.string.vat_customsInvoiceReceived_label)
        TrackingStatus.CustomsInvoicePaid -> context.getString(R.string.tracking_customs_header_invoice_paid)
        TrackingStatus.CustomsInvoiceRejected -> context.getString(R.string.tracking_customs_header_invoice_rejected)
        // Finalizing and Finalized share one header; non-customs statuses give null.
        TrackingStatus.CustomsInvoiceFinalizing,
        TrackingStatus.CustomsInvoiceFinalized -> context.getString(R.string.tracking_customs_header_invoice_finalizing)
        else -> null
    }
}

private fun getCustomsReminderLabel(
    context: Context,
    trackingStatus: TrackingStatus,
    customsViewData: TrackingCustomsViewData?,
    currentDateTime: ZonedDateTime,
    consigneeCountryCode: String?
): String? {
    return if (
        trackingStatus == TrackingStatus.CustomsInvoiceFound &&
        !consigneeCountryCode.isNonDanishCountry() &&
        customsViewData?.invoicePostingInstant != null &&
        customsViewData.paymentExpiryInstant != null
    ) {
        val daysUntilSoftDeadline = daysUntilSoftDeadline(currentDateTime, customsViewData)
        // A deadline of today (0 days) already counts as reached.
        if (daysUntilSoftDeadline <= 0) {
            context.getString(R.string.vat_customsInvoiceReminder_label)
        } else null
    } else null
}

fun getCustomsDescription(context: Context, trackingStatus: TrackingStatus): TrackingSubtitle? {
    return when (trackingStatus) {
        // The statuses are grouped as in getCustomsTitle, so the title and the description stay
        // paired.
        TrackingStatus.CustomsInvoicePreparing -> TrackingSubtitle.PlainText(context.getString(R.string.tracking_customs_subtitle_invoice_preparing))
        TrackingStatus.CustomsInvoiceFound -> TrackingSubtitle.PlainText(context.getString(R.string.tracking_customs_subtitle_invoice_found))
        TrackingStatus.CustomsInvoicePaid -> TrackingSubtitle.PlainText(context.getString(R.string.tracking_customs_subtitle_invoice_paid))
        TrackingStatus.CustomsInvoiceRejected -> TrackingSubtitle.PlainText(context.getString(R.string.tracking_customs_subtitle_invoice_rejected))
        TrackingStatus.CustomsInvoiceFinalizing,
        TrackingStatus.CustomsInvoiceFinalized -> TrackingSubtitle.PlainText(context.getString(R.string.tracking_customs_subtitle_invoice_finalizing))
        else -> null
    }
}

// True when the code belongs to a ZendeNo country other than Denmark.
private fun String?.isNonDanishCountry(): Boolean {
    // Because a null or unknown code is not in the list, the result is false, and the deadline
    // gates treat it like Denmark.
    return ZendeNoCountry.values().map { it.countryCode }
        .minus(ZendeNoCountry.Denmark.countryCode)
        .contains(this)
}

/**
 * This maps each of the three persisted states one to one.
 */
fun PersistedCustomsState.toTrackingCustomsState() = when (this) {
    PersistedCustomsState.Paid -> TrackingCustomsState.Paid
    PersistedCustomsState.Rejected -> TrackingCustomsState.Rejected
    PersistedCustomsState.Pending -> TrackingCustomsState.Pending
}
