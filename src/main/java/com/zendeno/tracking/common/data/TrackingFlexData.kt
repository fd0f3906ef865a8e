/*
 * Holds flex data as read-only values: optional from, to and return times, the latest selection
 * and its required mode, a fallback Uri, two flags, a heavy-item string and a distribution point
 * type.
 */
package com.zendeno.tracking.common.data

import android.net.Uri
import com.zendeno.persistence.PersistedDistributionPointType
import org.threeten.bp.OffsetDateTime

data class TrackingFlexData(
    val from: OffsetDateTime?,
    val to: OffsetDateTime?,
    val returnDate: OffsetDateTime?,
    val latestSelection: TrackingFlexSelection?,
    val selectionMode: TrackingFlexSelectionMode,
    val fallbackUrl: Uri?,
    val canModifyMessageToDriver: Boolean,
    val proofOfDeliveryRequired: Boolean,
    val heavyItem: String?,
    val persistedDistributionPointType: PersistedDistributionPointType?,
)
