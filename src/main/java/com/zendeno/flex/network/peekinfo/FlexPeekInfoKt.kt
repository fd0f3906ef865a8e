/*
 * Converts the network peek tree into FlexPeekInfo, copying the flags and return date as they are
 * and deriving the other fields from latestSelection and fallbackUrl.
 */
package com.zendeno.flex.network.peekinfo

import android.net.Uri
import app.flex.peekinfo.FlexPeekInfoTree
import com.zendeno.flex.network.toDeliveryOptionsRules as toOptionsRules
import com.zendeno.flex.network.nodes.DeliveryInstructionNode

/**
 * selectedModeOfDelivery is read from the node itself, so it stays set even when
 * toFlexPeekInstruction returns null, as for an optional service point without a location; the
 * fallback link is parsed from its href.
 */
internal fun FlexPeekInfoTree.toFlexPeekInfo(): FlexPeekInfo {
    return FlexPeekInfo(
        hasOptionalDeliveryInstruction = hasOptionalDeliveryInstruction,
        hasRequiredDeliveryInstruction = hasRequiredDeliveryInstruction,
        hasPendingDeliveryInstruction = hasPendingDeliveryInstruction,
        hasPaymentMethods = hasPaymentMethods,
        rules = (latestSelection as? DeliveryInstructionNode.DeliveryToRecipient)?.optionsRules?.toOptionsRules(),
        latestSelection = latestSelection?.toFlexPeekInstruction(),
        returnDate = returnDate,
        fallbackUrl = fallbackUrl?.let { Uri.parse(it.href) },
        selectedModeOfDelivery = latestSelection?.modeOfDelivery,
        selectedModeOfDeliveryNameTranslations = (latestSelection as? DeliveryInstructionNode.UnsupportedModeOfDelivery)?.localizedNames,
    )
}
