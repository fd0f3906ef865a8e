/*
 * Carries a tracking details header's description, subtitle, actions and optional invoice details,
 * alongside V2 description, status title and subtitle fields.
 */
package com.zendeno.tracking.details.data

import com.zendeno.common.utils.DateFormats
import com.zendeno.tracking.common.data.CustomInvoiceDetails
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Instant

/**
 * Only actionDescription, customInvoiceDetails and statusTitleV2 have defaults, so callers must
 * pass every other field explicitly, null included.
 */
internal data class TrackingDetailsHeaderData(
    val description: String?,
    val descriptionSubtitle: TrackingSubtitle?,
    val actions: List<TrackingAction>,
    val actionDescription: String? = null,
    val customInvoiceDetails: CustomInvoiceDetails? = null,
    val descriptionV2: String?,
    val statusTitleV2: String? = null,
    val descriptionSubtitleV2: TrackingSubtitle?
)

// Formats an instant as weekday, month and year.
private val weekdayMonthYearFormatter: Instant.() -> String = {
    DateFormats.weekdayMonthYear.format(this)
}
