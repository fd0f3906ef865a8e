/*
 * Holds a delivery's flexible-delivery state as immutable data: the current selection, its
 * selection mode, an optional return date, contact and locality strings, and driver and
 * proof-of-delivery flags. Selection is a sealed hierarchy, so a when over it covers delivery to
 * the recipient in a time slot, each Destination kind, and Unsupported.
 */
package delivery

import android.net.Uri
import com.zendeno.location.ServicePointType
import com.zendeno.flex.data.SelectionMode as Requirement
import org.threeten.bp.OffsetDateTime

data class FlexData(
    val selection: Selection?,
    val selectionMode: Requirement,
    val returnDate: OffsetDateTime?,
    val texts: List<Any>,
    val fallbackUrl: Uri?,
    val selectedModeOfDelivery: String?,
    val accessCode: String?,
    val contactMobile: String?,
    val contactEmail: String?,
    val driverInstruction: String?,
    val selectedLocality: String?,
    val attendedLocality: String?,
    val attendedLocalityHighlighted: String?,
    val unattendedLocalityHighlighted: String?,
    val proofOfDeliveryRequired: Boolean,
    val canModifyMessageToDriver: Boolean,
    val heavyItem: String?,
) {
    data class TimeSlot(
        val from: OffsetDateTime,
        val to: OffsetDateTime,
    )

    sealed class Selection {
        data class DeliveryToRecipient(val timeSlot: TimeSlot) : Selection()
        sealed class Destination : Selection() {
            abstract val name: String?

            data class DeliveryToServicePoint(
                override val name: String?,
                val servicePointId: String?,
                val type: ServicePointType?,
            ) : Destination()

            /**
             * Unlike DeliveryToServicePoint, this kind requires a non-null service point id,
             * country code and type; only the name stays nullable.
             */
            data class PickupAtDistributionPoint(
                override val name: String?,
                val servicePointId: String,
                val servicePointCountryCode: String,
                val type: ServicePointType,
            ) : Destination()
        }

        /**
         * Carries an untyped map instead of a time slot or destination.
         */
        data class Unsupported(val localizedNames: Map<*, *>) : Selection()
    }
}
