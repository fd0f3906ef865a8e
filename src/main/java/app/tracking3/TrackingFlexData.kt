/*
 * Holds the flex delivery state that createTrackingFlexData builds and the title, subtitle,
 * description and action helpers read. When built there, from and to are both set or both null.
 */
package app.tracking3

import org.threeten.bp.OffsetDateTime
import android.net.Uri
import app.delivery2.ServicePointType
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode as FlexSelectionMode

data class TrackingFlexData(
    val from: OffsetDateTime?,
    val to: OffsetDateTime?,
    val returnDate: OffsetDateTime?,
    val latestSelection: DeliveryMethod?,
    val selectionMode: FlexSelectionMode,
    val fallbackUrl: Uri?,
    val canModifyMessageToDriver: Boolean,
    val proofOfDeliveryRequired: Boolean,
    val heavyItem: String?,
    val persistedDistributionPointType: ServicePointType?,
)
