/*
 * Maps each network delivery instruction node onto the matching PeekInstruction case. Recipient
 * delivery converts time slot, options and rules, keeps only whether the selection and options
 * links exist, and turns absent texts into an empty list. Both service point node kinds collapse
 * into one DeliveryToServicePoint case. Any return null inside a branch exits the whole function,
 * so a missing optional location id or an unresolved location type drops the instruction instead
 * of building a partial one.
 */
package app.flex.peekinfo

import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.toFlexTimeSlot
import app.errors.parseLocationType
import com.zendeno.flex.network.toApiValue
import com.zendeno.flex.network.toDeliveryOptions as toOptions
import com.zendeno.flex.network.toDeliveryOptionsRules as toOptionsRules
import com.zendeno.flex.network.toTexts

// Returns null when a service point instruction lacks its location id or type.
internal fun DeliveryInstructionNode.toPeekInstruction(): PeekInstruction? { return when (val node = this) {
    is DeliveryInstructionNode.DeliveryToRecipient -> PeekInstruction.DeliveryToRecipient(
        timeSlot = node.timeSlot.toFlexTimeSlot(),
        options = node.options.toOptions(),
        optionsRules = node.optionsRules.toOptionsRules(),
        hasSelectionLink = node.selection != null,
        hasOptionsLink = node.optionsLink != null,
        texts = node.texts?.toTexts() ?: emptyList(),
        modeOfDelivery = node.modeOfDelivery,
    )

    is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToOptionalServicePoint -> PeekInstruction.DeliveryToServicePoint(
        countryCode = node.countryCode,
        locationId = node.locationId ?: return null,
        locationType = node.locationType?.let { parseLocationType(it.toApiValue()) } ?: return null,
    )

    is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToServicePoint -> PeekInstruction.DeliveryToServicePoint(
        countryCode = node.countryCode,
        locationId = node.locationId,
        locationType = parseLocationType(node.locationType.toApiValue()) ?: return null,
    )

    is DeliveryInstructionNode.DistributionPointDelivery.PickupAtDistributionPoint -> {
        // Pickup nodes can also produce null, whenever parseLocationType cannot resolve their
        // location type's API value.
        PeekInstruction.PickupAtLocation(
            countryCode = node.countryCode,
            locationId = node.locationId,
            locationType = parseLocationType(node.locationType.toApiValue()) ?: return null,
        )
    }

    is DeliveryInstructionNode.UnsupportedModeOfDelivery -> {
        // This branch never returns null; names and mode are copied unchanged.
        PeekInstruction.UnsupportedInstruction(
            localizedNames = node.localizedNames,
            modeOfDelivery = node.modeOfDelivery,
        )
    }
} }
