package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2
import android.net.Uri

/**
 * Groups one a_2 column adapter per nullable delivery option field; each maps a nullable value to
 * a nullable stored string, so null passes both ways.
 */
class DeliveryOptionsAdapters(
    val selectionModeAdapter: a_2<ServicePointSelectionMode?, String?>,
    val returnDateAdapter: a_2<AbsoluteDate?, String?>,
    val timeSlotFromAdapter: a_2<AbsoluteTimestamp?, String?>,
    val timeSlotToAdapter: a_2<AbsoluteTimestamp?, String?>,
    val distributionPointTypeAdapter: a_2<DistributionPointType?, String?>,
    val textsAdapter: a_2<List<String>?, String?>,
    val distributionPointDeliveryTypeAdapter: a_2<DistributionPointDeliveryType?, String?>,
    val fallbackUrlAdapter: a_2<Uri?, String?>
)
