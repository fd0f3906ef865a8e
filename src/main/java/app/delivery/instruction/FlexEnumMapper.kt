/*
 * Translates the flex library's distribution-point delivery type and selection mode enums into the
 * app's own DeliveryMethod and OptionalRequirement values, one fixed case per constant.
 */
package app.delivery.instruction

import app.delivery2.DeliveryMethod
import app.delivery2.OptionalRequirement
import com.zendeno.flex.data.DistributionPointDeliveryType as DeliveryPointType
import com.zendeno.flex.data.SelectionMode as Requirement

/**
 * The when has no else branch, so a constant added to the library enum stops compilation here
 * instead of mapping silently.
 */
fun DeliveryPointType.mapDeliveryType(): DeliveryMethod =
    when (this) {
        DeliveryPointType.PICKUP_AT_DISTRIBUTION_POINT -> DeliveryMethod.PickupAtDistributionPoint
        DeliveryPointType.DELIVERY_TO_SERVICE_POINT -> DeliveryMethod.DeliveryToServicePoint
    }

fun Requirement.mapOptionLevel(): OptionalRequirement =
    when (this) {
        Requirement.NONE -> OptionalRequirement.None
        Requirement.REQUIRED -> OptionalRequirement.Required
        Requirement.OPTIONAL -> OptionalRequirement.Optional
    }
