/*
 * Two-state outcome of a pending-payment check: done or still pending.
 */
package com.zendeno.flex.repositories

internal sealed class PendingPaymentResult {
    object Done : PendingPaymentResult()
    object Pending : PendingPaymentResult()
}
