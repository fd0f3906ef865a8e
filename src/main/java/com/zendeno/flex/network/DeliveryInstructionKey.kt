/*
 * Holds string keys for delivery instruction kinds; each value equals the same-named FlexRelation
 * constant, so keep both in step.
 */
package com.zendeno.flex.network

object DeliveryInstructionKey {
    const val PendingPayment: String = "pendingPayment"
    const val DeliveryToServicePoint: String = "deliveryToServicePoint"
    const val DeliveryToRecipient: String = "deliveryToRecipient"
    const val PickupAtLocation: String = "pickupAtLocation"
    const val DeliveryToOptionalServicePoint: String = "deliveryToOptionalServicePoint"
}
