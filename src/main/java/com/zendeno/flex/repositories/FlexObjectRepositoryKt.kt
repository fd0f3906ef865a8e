/*
 * Decides whether the recipient may still edit their latest delivery selection.
 */
package com.zendeno.flex.repositories

import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject

internal fun FlexObject.hasModifiableRecipientOptions(): Boolean {
    // Only a recipient-delivery selection with non-empty modifiable fields yields true.
    return when (val latestSelection = latestSelection) {
        is DeliveryInstruction.DeliveryToRecipient -> {
            latestSelection.optionsRules.modifiableFields.isNotEmpty()
        }
        else -> false
    }
}
