/*
 * Look up list items by subtype. The index functions return the first matching position, or -1
 * when there is none. The getters return the first match, or null when there is none.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

fun List<FlexDeliveryToRecipientListItem>.indexOfAccessCode() =
    indexOfFirst { it is FlexDeliveryToRecipientListItem.AccessCode }

fun List<FlexDeliveryToRecipientListItem>.indexOfDriverInstruction() =
    indexOfFirst { it is FlexDeliveryToRecipientListItem.DriverInstruction }

fun List<FlexDeliveryToRecipientListItem>.accessCode() =
    filterIsInstance<FlexDeliveryToRecipientListItem.AccessCode>().firstOrNull()

fun List<FlexDeliveryToRecipientListItem>.driverInstruction() =
    filterIsInstance<FlexDeliveryToRecipientListItem.DriverInstruction>().firstOrNull()
