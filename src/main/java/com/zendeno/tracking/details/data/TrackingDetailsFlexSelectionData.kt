/*
 * Immutable value bundle for a flex selection: the mode, an optional latest selection and return
 * date, delivery and contact details, and a list of texts.
 */
package com.zendeno.tracking.details.data

import com.zendeno.tracking.common.data.TrackingFlexSelection
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode
import org.threeten.bp.OffsetDateTime

/**
 * Only selectionMode, flexTexts and proofOfDeliveryRequired are non-null, and only
 * proofOfDeliveryRequired has a default (true), so it is the one argument a caller may omit.
 */
data class TrackingDetailsFlexSelectionData(
    val returnDate: OffsetDateTime?,
    val selectionMode: TrackingFlexSelectionMode,
    val latestSelection: TrackingFlexSelection?,
    val deliveryOption: String?,
    val flexTexts: List<String>,
    val deliveryLocation: String?,
    val accessCode: String?,
    val driverInstruction: String?,
    val contactMobile: String?,
    val contactEmail: String?,
    val proofOfDeliveryRequired: Boolean = true,
    val heavyItem: String?,
    val estimatedDelivery: String?,
)
