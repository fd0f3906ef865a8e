/*
 * Maps a FlexPeekInfoTree into a FlexPeekInfo, copying the flags and return date and deriving the
 * other fields from the latest selection and the fallback link.
 */
package app.flex.peekinfo

import android.net.Uri
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.toDeliveryOptionsRules

internal fun FlexPeekInfoTree.toFlexPeekInfo(): FlexPeekInfo {
    // Read once so every derived field uses one selection; a null selection nulls them all.
    val ins = latestSelection
    // rules come only from DeliveryToRecipient, translations only from UnsupportedModeOfDelivery;
    // other subtypes give null.
    return FlexPeekInfo(
        hasOptionalDeliveryInstruction = hasOptionalDeliveryInstruction,
        hasRequiredDeliveryInstruction = hasRequiredDeliveryInstruction,
        hasPendingDeliveryInstruction = hasPendingDeliveryInstruction,
        hasPaymentMethods = hasPaymentMethods,
        rules = (ins as? DeliveryInstructionNode.DeliveryToRecipient)?.optionsRules?.toDeliveryOptionsRules(),
        latestSelection = ins?.toPeekInstruction(),
        fallbackUrl = fallbackUrl?.let { Uri.parse(it.href) },
        returnDate = returnDate,
        selectedModeOfDelivery = ins?.modeOfDelivery,
        selectedModeOfDeliveryNameTranslations = (ins as? DeliveryInstructionNode.UnsupportedModeOfDelivery)?.localizedNames,
    )
}
