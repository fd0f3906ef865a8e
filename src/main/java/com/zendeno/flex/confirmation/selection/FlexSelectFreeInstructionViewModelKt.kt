package com.zendeno.flex.confirmation.selection

import com.zendeno.flex.network.DeliveryInstruction

/** Uses the single value allowed by the options rules, otherwise the value from the options **/
internal fun DeliveryInstruction.DeliveryToRecipient.isProofOfDeliveryRequired(): Boolean {
    // A rule allowing exactly one value overrides the option; with zero or several values the
    // option is used.
    return optionsRules.proofOfDeliveryRequiredValues.takeIf { it.size == 1 }?.first() ?: options.proofOfDeliveryRequired
}
