/*
 * Customs invoice states; Rejected suppresses invoice details, Paid relabels them.
 */
package com.zendeno.tracking.common.data

enum class TrackingCustomsState {
    Paid, Rejected, Pending
}
