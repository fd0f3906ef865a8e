/*
 * Holds an immutable snapshot of delivery-instruction state for a peek view: which instruction
 * kinds exist, the latest selection, a return date and a fallback link.
 */
package app.flex.peekinfo

import org.threeten.bp.OffsetDateTime
import android.net.Uri
import com.zendeno.flex.network.DeliveryInstruction

/**
 * Only the four flags are non-null; the mapper fills the rest from optional tree data.
 */
data class FlexPeekInfo(
    val hasOptionalDeliveryInstruction: Boolean,
    val hasRequiredDeliveryInstruction: Boolean,
    val hasPendingDeliveryInstruction: Boolean,
    val hasPaymentMethods: Boolean,
    val rules: DeliveryInstruction.DeliveryToRecipient.DeliveryOptionsRules?,
    val latestSelection: PeekInstruction?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: Uri?,
    val selectedModeOfDelivery: String?,
    val selectedModeOfDeliveryNameTranslations: Map<*, *>?
)
