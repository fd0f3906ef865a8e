/*
 * Selects the title of the delivery option confirmation dialogs.
 */
package com.zendeno.tracking.common.views

enum class DeliveryOptionDialogType {
    SelectDeliveryOption,
    ChangeDelivery,
    SelectReturnOption,
    BookPickup,
    ChangePickup
}
