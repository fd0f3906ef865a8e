package app.flex.peekinfo

import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.toFlexTimeSlot
import com.zendeno.flex.network.toOptions
import com.zendeno.flex.network.toOptionsRules
import com.zendeno.flex.network.toTexts

// Returns null when a service point instruction lacks its location id or type.
internal fun DeliveryInstructionNode.toPeekInstruction(): PeekInstruction? = when (val node = this) {
    is DeliveryInstructionNode.DeliveryToRecipient -> PeekInstruction.DeliveryToRecipient(
        timeSlot = node.timeSlot.toFlexTimeSlot(),
        options = node.options.toOptions(),
        optionsRules = node.optionsRules.toOptionsRules(),
        hasSelectionLink = node.selection != null,
        hasOptionsLink = node.optionsLink != null,
        texts = node.texts?.toTexts() ?: emptyList(),
        modeOfDelivery = node.modeOfDelivery,
    )

    is DeliveryInstructionNode.ServicePointDelivery.DeliveryToOptionalServicePoint -> PeekInstruction.DeliveryToServicePoint(
        countryCode = node.countryCode,
        locationId = node.locationId ?: return null,
        locationType = node.locationType ?: return null,
    )

    is DeliveryInstructionNode.ServicePointDelivery.DeliveryToServicePoint -> PeekInstruction.DeliveryToServicePoint(
        countryCode = node.countryCode,
        locationId = node.locationId,
        locationType = node.locationType,
    )

    is DeliveryInstructionNode.ServicePointDelivery.PickupAtDistributionPoint -> {
        // Distribution point pickups map to PickupAtLocation, not DeliveryToServicePoint, so
        // consumers can tell the two apart even though the fields match.
        PeekInstruction.PickupAtLocation(
            countryCode = node.countryCode,
            locationId = node.locationId,
            locationType = node.locationType,
        )
    }

    is DeliveryInstructionNode.UnsupportedModeOfDelivery -> {
        // Unknown modes are kept rather than dropped, carrying the raw mode string and localized
        // names so callers can still show a name.
        PeekInstruction.UnsupportedInstruction(
            localizedNames = node.localizedNames,
            modeOfDelivery = node.modeOfDelivery,
        )
    }
}
