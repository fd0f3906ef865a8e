/*
 * Derives the customs invoice texts, actions, visibility and payment state for a tracked shipment
 * from its tracking status, requested country code and invoice timing. The public header and
 * subtitle builders first try a deadline-aware text, which exists only for CustomsInvoiceFound,
 * and otherwise fall back to a fixed string per status. Payment state comes from an explicit
 * pending state first, then an event-code rule, then a pending-invoice flag. All functions are
 * stateless and read only their arguments and the Context's string resources.
 */
package app.tracking3

import android.content.Context
import app.core.SupportedCountry
import app.delivery2.PaymentStatus
import app.di.Direction
import app.formatting.DateTextFormatter
import app.layout.HighlightedText
import app.resources2.PluralIds
import app.resources2.StringIds
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import remoteconfig.EventCodeRules

/**
 * Returns null when the deadline-aware message does not apply and the status is not one of the six
 * customs statuses the subtitle maps.
 */
fun buildCustomsInvoiceMessage(
    context: Context,
    trackingStatus: TrackingStatus,
    customInvoiceViewData: TrackingCustomsViewData?,
    currentDateTime: ZonedDateTime,
    countryCode: String?,
    deadlineTextFormatter: DateTextFormatter
): HighlightedText? = getCustomsInvoiceMessage(
    context = context,
    status = trackingStatus,
    viewData = customInvoiceViewData,
    now = currentDateTime,
    requestedCountryCode = countryCode,
    deadlineTextFormatter = deadlineTextFormatter
) ?: getCustomsInvoiceSubtitle(context, trackingStatus)

fun buildCustomInvoiceDetails(
    context: Context,
    invoiceCostData: InvoiceCostData?,
    customsPaymentState: CustomsInvoiceStatus?
): CustomInvoiceDetails? {
    // Both inputs are needed, so a missing cost or payment state yields no details block at all.
    if (invoiceCostData == null || customsPaymentState == null) {
        return null
    }

    val statusLabel = when (customsPaymentState) {
        CustomsInvoiceStatus.Paid -> context.getString(StringIds.paid_label)
        CustomsInvoiceStatus.Rejected -> context.getString(StringIds.vat_ToPay_title)
        else -> context.getString(StringIds.vat_ToPay_title)
    }

    // Rejected invoices never produce details, so in practice the label is paid_label for Paid and
    // vat_ToPay_title for every other non-rejected state.
    return if (customsPaymentState != CustomsInvoiceStatus.Rejected) {
        CustomInvoiceDetails(
            invoiceStatusLabel = statusLabel,
            invoiceCostData = invoiceCostData
        )
    } else {
        null
    }
}

/**
 * For CustomsInvoiceFound before the soft deadline, the label step returns null, so the fallback
 * gives vat_customsInvoiceReceived_label.
 */
fun getCustomsHeaderText(
    context: Context,
    trackingStatus: TrackingStatus,
    customsViewData: TrackingCustomsViewData?,
    currentDateTime: ZonedDateTime,
    countryCode: String?
): String? = getCustomsInvoiceLabel(
    context = context,
    status = trackingStatus,
    viewData = customsViewData,
    now = currentDateTime,
    requestedCountryCode = countryCode
) ?: getCustomsInvoiceHeaderText(context, trackingStatus)

/**
 * A non-null pendingPaymentState wins outright, and the event-code rules are consulted only when
 * it is null.
 */
fun getCustomsPaymentState(
    customsPaymentCache: EventCodeRules,
    eventCodes: List<*>,
    hasPendingInvoice: Boolean,
    pendingPaymentState: CustomsInvoiceStatus?,
    countryCode: String?
): CustomsInvoiceStatus? = pendingPaymentState ?: resolvePaymentState(
    customsPaymentCache = customsPaymentCache,
    eventCodes = eventCodes,
    countryCode = countryCode,
    hasPendingInvoice = hasPendingInvoice
)

fun buildIossConfirmationUrl(itemId: String, postalCode: String): String =
    "https://portal.example/betalamoms/confirmation-ioss?itemId=$itemId&code=$postalCode"

fun getCustomsInvoiceAction(
    isPaymentPending: Boolean,
    trackingStatus: TrackingStatus
): TrackingAction? = when (trackingStatus) {
    // Paid shows the invoice only once no payment is pending. Finalizing links out, and Finalized,
    // like any non-customs status, has no action.
    TrackingStatus.CustomsInvoiceFound -> TrackingAction.ShowCustomsInvoice
    TrackingStatus.CustomsInvoicePaid -> {
        when {
            isPaymentPending -> null
            else -> TrackingAction.ShowCustomsInvoice
        }
    }
    TrackingStatus.CustomsInvoiceFinalizing -> TrackingAction.ShowCustomsLinkout
    else -> null
}

fun getCustomsInvoiceSubtitle(
    context: Context,
    trackingStatus: TrackingStatus
): HighlightedText? = when (trackingStatus) {
    TrackingStatus.CustomsInvoicePreparing -> HighlightedText.PlainSubtitle(
        context.getString(StringIds.tracking_customs_subtitle_invoice_preparing)
    )

    TrackingStatus.CustomsInvoiceFound -> HighlightedText.PlainSubtitle(
        context.getString(StringIds.tracking_customs_subtitle_invoice_found)
    )

    TrackingStatus.CustomsInvoicePaid -> HighlightedText.PlainSubtitle(
        context.getString(StringIds.tracking_customs_subtitle_invoice_paid)
    )

    TrackingStatus.CustomsInvoiceRejected -> HighlightedText.PlainSubtitle(
        context.getString(StringIds.tracking_customs_subtitle_invoice_rejected)
    )

    TrackingStatus.CustomsInvoiceFinalizing,
    TrackingStatus.CustomsInvoiceFinalized -> HighlightedText.PlainSubtitle(
        context.getString(StringIds.tracking_customs_subtitle_invoice_finalizing)
    )

    else -> null
}

fun getCustomsInvoiceHeaderText(
    context: Context,
    trackingStatus: TrackingStatus
): String? = when (trackingStatus) {
    TrackingStatus.CustomsInvoicePreparing -> context.getString(StringIds.tracking_customs_header_invoice_preparing)
    TrackingStatus.CustomsInvoiceFound -> context.getString(StringIds.vat_customsInvoiceReceived_label)
    TrackingStatus.CustomsInvoicePaid -> context.getString(StringIds.tracking_customs_header_invoice_paid)
    TrackingStatus.CustomsInvoiceRejected -> context.getString(StringIds.tracking_customs_header_invoice_rejected)
    TrackingStatus.CustomsInvoiceFinalizing,
    TrackingStatus.CustomsInvoiceFinalized -> context.getString(StringIds.tracking_customs_header_invoice_finalizing)

    else -> null
}

/**
 * Visible only for incoming shipments in the same six statuses that the subtitle and header
 * mappings cover.
 */
fun isCustomsInvoiceVisible(
    trackingStatus: TrackingStatus,
    direction: Direction
): Boolean = direction == Direction.Incoming && (
    trackingStatus == TrackingStatus.CustomsInvoicePaid ||
        trackingStatus == TrackingStatus.CustomsInvoiceRejected ||
        trackingStatus == TrackingStatus.CustomsInvoicePreparing ||
        trackingStatus == TrackingStatus.CustomsInvoiceFound ||
        trackingStatus == TrackingStatus.CustomsInvoiceFinalizing ||
        trackingStatus == TrackingStatus.CustomsInvoiceFinalized
    )

/**
 * Whole days from today's date until the soft deadline, which is the invoice posting instant
 * plus the soft deadline interval, taken in UTC.
 */
private fun daysUntilSoftDeadline(now: ZonedDateTime, viewData: TrackingCustomsViewData): Int {
    // Today is taken from the calendar fields of now in its own zone, while the deadline is
    // converted to UTC, so both sides are midnights of plain dates.
    val today = LocalDate.of(now.year, now.month, now.dayOfMonth).atTime(0, 0, 0)
    // Callers must have checked invoicePostingInstant for null first. Only the two private
    // builders call this, and both do that check.
    val deadline = ZonedDateTime.ofInstant(
        viewData.invoicePostingInstant?.plus(viewData.softDeadlineInterval, ChronoUnit.DAYS),
        ZoneId.of("UTC")
    )
    // Counts whole calendar days between the two dates. For example, a deadline three dates after
    // today gives 3, the deadline day itself gives 0, and a passed deadline gives a negative
    // value.
    return Duration.between(
        today,
        LocalDate.of(deadline.year, deadline.monthValue, deadline.dayOfMonth).atTime(0, 0, 0)
    ).toDays().toInt()
}

private fun getCustomsInvoiceMessage(
    context: Context,
    status: TrackingStatus,
    viewData: TrackingCustomsViewData?,
    now: ZonedDateTime,
    requestedCountryCode: String?,
    deadlineTextFormatter: DateTextFormatter
): HighlightedText? {
    // The message applies only to a found invoice with both instants present and a requested code
    // that is not among the SupportedCountry codes or Denmark's.
    if (
        status != TrackingStatus.CustomsInvoiceFound ||
        isOtherCountry(requestedCountryCode) ||
        viewData?.invoicePostingInstant == null ||
        viewData.paymentExpiryInstant == null
    ) {
        return null
    }

    val diffBetweenNowAndDeadline = daysUntilSoftDeadline(now, viewData)

    // On or after the deadline day the reminder shows the formatted payment expiry instant. Before
    // it, the plural string gets the day count twice, once to choose the plural form and once as
    // the format argument, for example 3 days.
    return if (diffBetweenNowAndDeadline <= 0) {
        HighlightedText.HtmlSubtitle(
            context.resources.getString(
                StringIds.vat_customsInvoiceReminder_text,
                deadlineTextFormatter.format(viewData.paymentExpiryInstant)
            )
        )
    } else {
        HighlightedText.HtmlSubtitle(
            context.resources.getQuantityString(
                PluralIds.vat_customsInvoiceReceived_text,
                diffBetweenNowAndDeadline,
                diffBetweenNowAndDeadline
            )
        )
    }
}

private fun getCustomsInvoiceLabel(
    context: Context,
    status: TrackingStatus,
    viewData: TrackingCustomsViewData?,
    now: ZonedDateTime,
    requestedCountryCode: String?
): String? {
    // Uses the same guard as getCustomsInvoiceMessage, so the header and the message agree on when
    // deadline text applies.
    if (
        status != TrackingStatus.CustomsInvoiceFound ||
        isOtherCountry(requestedCountryCode) ||
        viewData?.invoicePostingInstant == null ||
        viewData.paymentExpiryInstant == null
    ) {
        return null
    }

    val diffBetweenNowAndDeadline = daysUntilSoftDeadline(now, viewData)

    // Only a reached or passed deadline gets the reminder label. Earlier days return null so the
    // caller falls back to the per-status header.
    return if (diffBetweenNowAndDeadline <= 0) {
        context.getString(StringIds.vat_customsInvoiceReminder_label)
    } else {
        null
    }
}

private fun resolvePaymentState(
    customsPaymentCache: EventCodeRules,
    eventCodes: List<*>,
    countryCode: String?,
    hasPendingInvoice: Boolean
): CustomsInvoiceStatus? = when {
    // A matching event-code rule marks the invoice as Paid even when hasPendingInvoice is true.
    customsPaymentCache.matchesSwedenRule(eventCodes, countryCode.orEmpty()) -> CustomsInvoiceStatus.Paid
    hasPendingInvoice -> CustomsInvoiceStatus.Pending
    else -> null
}

/** True when the code is one of the supported countries' codes or Denmark's. */
private fun isOtherCountry(requestedCountryCode: String?): Boolean = SupportedCountry.values()
    .map { it.countryCode }
    .plus(SupportedCountry.Denmark.countryCode)
    .contains(requestedCountryCode)

/**
 * The when has no else branch, so adding a PaymentStatus value stops this from compiling until it
 * is mapped.
 */
fun PaymentStatus.toPaymentState(): CustomsInvoiceStatus = when (this) {
    PaymentStatus.Paid -> CustomsInvoiceStatus.Paid
    PaymentStatus.Rejected -> CustomsInvoiceStatus.Rejected
    PaymentStatus.Pending -> CustomsInvoiceStatus.Pending
}
