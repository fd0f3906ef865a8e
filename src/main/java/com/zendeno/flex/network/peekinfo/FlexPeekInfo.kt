/*
 * Holds the mapped peek result: delivery-instruction flags, payment availability, the latest
 * selection, its return date, a fallback link and the chosen delivery mode.
 */
package com.zendeno.flex.network.peekinfo

import android.net.Uri
import com.zendeno.flex.network.DeliveryInstruction
import org.threeten.bp.OffsetDateTime

/**
 * rules and name translations stay null unless the latest selection is a recipient delivery or an
 * unsupported mode, respectively.
 */
data class FlexPeekInfo(
    val hasOptionalDeliveryInstruction: Boolean,
    val hasRequiredDeliveryInstruction: Boolean,
    val hasPendingDeliveryInstruction: Boolean,
    val hasPaymentMethods: Boolean,
    val rules: DeliveryInstruction.DeliveryToRecipient.DeliveryOptionsRules?,
    val latestSelection: FlexPeekInstruction?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: Uri?,
    val selectedModeOfDelivery: String?,
    val selectedModeOfDeliveryNameTranslations: Map<String, String>?,
)
