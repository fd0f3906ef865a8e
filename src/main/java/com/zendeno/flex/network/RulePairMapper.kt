package com.zendeno.flex.network

import com.zendeno.flex.network.ModifiableField
import com.zendeno.flex.network.nodes.DeliveryToRecipientDeliveryOptionsRuleNode

/**
 * Maps a rule's string key to a ModifiableField and pairs it with the rule's value. Any
 * unknown key gives null, so the rule is silently skipped. Note that "localityId" maps to
 * UnattendedLocalityId; a new key needs a branch here before it can become modifiable.
 */
internal object RulePairMapper : (DeliveryToRecipientDeliveryOptionsRuleNode) -> Pair<ModifiableField, Boolean>? {
    override fun invoke(rule: DeliveryToRecipientDeliveryOptionsRuleNode): Pair<ModifiableField, Boolean>? = rule.data.field.let {
        (when (it) {
            "accessCode" -> ModifiableField.AccessCode
            "contactMobile" -> ModifiableField.ContactMobile
            "driverInstruction" -> ModifiableField.DriverInstruction
            "localityId" -> ModifiableField.UnattendedLocalityId
            "attendedDeliveryAnnouncementId" -> ModifiableField.AttendedDeliveryAnnouncementId
            "unattendedDeliveryAnnouncementId" -> ModifiableField.UnattendedDeliveryAnnouncementId
            "proofOfDeliveryRequired" -> ModifiableField.ProofOfDeliveryRequired
            "attendedLocalityId" -> ModifiableField.AttendedLocalityId
            "heavyItemId" -> ModifiableField.HeavyItemId
            else -> null
        } ?: return null) to rule.data.mandatory
    }
}
