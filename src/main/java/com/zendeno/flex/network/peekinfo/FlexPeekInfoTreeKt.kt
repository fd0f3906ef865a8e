/*
 * Maps each delivery-instruction node kind to its FlexPeekInstruction counterpart, delegating time
 * slot, options, rules and texts to shared converters. Distribution-point kinds keep only country
 * code, location id and location type; unsupported modes keep their localized names and mode.
 */
package com.zendeno.flex.network.peekinfo

import com.zendeno.flex.network.toDeliveryOptions as toOptions
import com.zendeno.flex.network.toDeliveryOptionsRules as toOptionsRules
import com.zendeno.flex.network.toTexts
import com.zendeno.flex.network.toFlexTimeSlot
import com.zendeno.flex.network.nodes.DeliveryInstructionNode

/**
 * Returns null only when an optional service point lacks its location id or type; for example, an
 * id with a null type yields null, leaving the peek info without a latest selection.
 */
internal fun DeliveryInstructionNode.toFlexPeekInstruction(): FlexPeekInstruction? {
    // Optional and required service points both become DeliveryToServicePoint; recipient delivery
    // keeps only whether selection and options links exist, and absent texts become an empty list.
    return when (this) {
        is DeliveryInstructionNode.DeliveryToRecipient -> FlexPeekInstruction.DeliveryToRecipient(
            timeSlot = timeSlot.toFlexTimeSlot(),
            options = options.toOptions(),
            optionsRules = optionsRules.toOptionsRules(),
            hasSelectionLink = selection != null,
            hasOptionsLink = optionsLink != null,
            texts = texts?.toTexts() ?: emptyList(),
            modeOfDelivery = modeOfDelivery,
        )
        is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToOptionalServicePoint -> FlexPeekInstruction.DeliveryToServicePoint(
            countryCode = countryCode,
            locationId = locationId ?: return null,
            locationType = locationType ?: return null,
        )
        is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToServicePoint -> FlexPeekInstruction.DeliveryToServicePoint(
            countryCode = countryCode,
            locationId = locationId,
            locationType = locationType,
        )
        is DeliveryInstructionNode.DistributionPointDelivery.PickupAtDistributionPoint -> FlexPeekInstruction.PickupAtLocation(
            countryCode = countryCode,
            locationId = locationId,
            locationType = locationType,
        )
        is DeliveryInstructionNode.UnsupportedModeOfDelivery -> FlexPeekInstruction.UnsupportedInstruction(
            localizedNames = localizedNames,
            modeOfDelivery = modeOfDelivery,
        )
    }
}
