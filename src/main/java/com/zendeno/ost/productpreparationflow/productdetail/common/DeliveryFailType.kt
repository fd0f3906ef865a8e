/*
 * Two constants, DoNoReturnToMe and ReturnToMe, name the possible choices for a failed delivery.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

enum class DeliveryFailType {
    DoNoReturnToMe,
    ReturnToMe
}
