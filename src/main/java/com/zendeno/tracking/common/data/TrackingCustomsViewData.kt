/*
 * Feeds the deadline texts: the posting instant plus softDeadlineInterval days gives the soft
 * deadline.
 */
package com.zendeno.tracking.common.data

import org.threeten.bp.Instant

data class TrackingCustomsViewData(
    val state: TrackingCustomsState,
    val invoicePostingInstant: Instant?,
    val paymentExpiryInstant: Instant?,
    val softDeadlineInterval: Int
)
