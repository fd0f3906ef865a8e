/*
 * Converts enum values one-to-one: customs invoice statuses to payment statuses and service point
 * actions to selection modes. Each when has no else branch, so adding an enum constant stops
 * compilation until it is mapped.
 */
package app.tracking.sync

import app.delivery2.PaymentStatus
import app.delivery2.SelectionMode
import app.tracking3.CustomsInvoiceStatus
import parcel.ServicePointAction

private fun CustomsInvoiceStatus.toPaymentStatus(): PaymentStatus = when (this) {
    CustomsInvoiceStatus.Paid -> PaymentStatus.Paid
    CustomsInvoiceStatus.Rejected -> PaymentStatus.Rejected
    CustomsInvoiceStatus.Pending -> PaymentStatus.Pending
}

internal fun ServicePointAction.toShipmentViewState(): SelectionMode = when (this) {
    ServicePointAction.NONE -> SelectionMode.None
    ServicePointAction.SELECT -> SelectionMode.Select
    ServicePointAction.FIND -> SelectionMode.Find
    ServicePointAction.BOOK -> SelectionMode.Book
    ServicePointAction.CHANGE -> SelectionMode.Change
}
