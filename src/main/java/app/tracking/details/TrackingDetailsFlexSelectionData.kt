/*
 * Carries a flex delivery selection as plain values, with no behaviour of its own.
 */
package app.tracking.details

import app.tracking3.DeliveryMethod
import app.tracking3.FlexSelectionMode
import time.DateValue

/**
 * Only selectionMode, flexTexts and proofOfDeliveryRequired are non-null, so readers must handle
 * every other field being missing.
 */
data class TrackingDetailsFlexSelectionData(
    val returnDate: DateValue?,
    val selectionMode: FlexSelectionMode,
    val latestSelection: DeliveryMethod?,
    val deliveryOption: String?,
    val flexTexts: List<String>,
    val deliveryLocation: String?,
    val accessCode: String?,
    val driverInstruction: String?,
    val contactMobile: String?,
    val contactEmail: String?,
    val proofOfDeliveryRequired: Boolean,
    val heavyItem: String?,
    val estimatedDelivery: String?,
)
