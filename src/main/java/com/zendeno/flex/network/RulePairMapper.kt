package com.zendeno.flex.network

import com.zendeno.flex.network.ModifiableField as DeliveryInstructionKey
import com.zendeno.flex.network.nodes.DeliveryToRecipientDeliveryOptionsRuleNode

/**
 * Maps a rule's string key to a DeliveryInstructionKey and pairs it with the rule's value. Any
 * unknown key gives null, so the rule is silently skipped. Note that "localityId" maps to
 * UnattendedLocalityId; a new key needs a branch here before it can become modifiable.
 */
internal object RulePairMapper : (DeliveryToRecipientDeliveryOptionsRuleNode) -> Pair<DeliveryInstructionKey, Boolean>? {
    override fun invoke(rule: DeliveryToRecipientDeliveryOptionsRuleNode): Pair<DeliveryInstructionKey, Boolean>? = rule.data.field.let {
        (when (it) {
            "accessCode" -> DeliveryInstructionKey.AccessCode
            "contactMobile" -> DeliveryInstructionKey.ContactMobile
            "driverInstruction" -> DeliveryInstructionKey.DriverInstruction
            "localityId" -> DeliveryInstructionKey.UnattendedLocalityId
            "attendedDeliveryAnnouncementId" -> DeliveryInstructionKey.AttendedDeliveryAnnouncementId
            "unattendedDeliveryAnnouncementId" -> DeliveryInstructionKey.UnattendedDeliveryAnnouncementId
            "proofOfDeliveryRequired" -> DeliveryInstructionKey.ProofOfDeliveryRequired
            "attendedLocalityId" -> DeliveryInstructionKey.AttendedLocalityId
            "heavyItemId" -> DeliveryInstructionKey.HeavyItemId
            else -> null
        } ?: return null) to rule.data.mandatory
    }
}
