package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import android.net.Uri

/**
 * Groups one ColumnAdapter per nullable delivery option field; each maps a nullable value to
 * a nullable stored string, so null passes both ways.
 */
class DeliveryOptionsAdapters(
    val selectionModeAdapter: ColumnAdapter<ServicePointSelectionMode?, String?>,
    val returnDateAdapter: ColumnAdapter<AbsoluteDate?, String?>,
    val timeSlotFromAdapter: ColumnAdapter<AbsoluteTimestamp?, String?>,
    val timeSlotToAdapter: ColumnAdapter<AbsoluteTimestamp?, String?>,
    val distributionPointTypeAdapter: ColumnAdapter<DistributionPointType?, String?>,
    val textsAdapter: ColumnAdapter<List<String>?, String?>,
    val distributionPointDeliveryTypeAdapter: ColumnAdapter<DistributionPointDeliveryType?, String?>,
    val fallbackUrlAdapter: ColumnAdapter<Uri?, String?>
)
