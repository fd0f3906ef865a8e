/*
 * Holds a shipment's flexible-delivery state as immutable values. A FlexData pairs the chosen
 * Selection and its mode with a return date, contact and instruction strings, and flags. The
 * sealed Selection hierarchy lets callers branch exhaustively over three cases: delivery to the
 * recipient in a TimeSlot, a distribution-point delivery, or an unsupported option known only by
 * localized names.
 */
package com.zendeno.flex.data

import android.net.Uri
import com.zendeno.location.DistributionPointType
import java.util.Locale
import org.threeten.bp.OffsetDateTime

/**
 * Every property has a default, so FlexData() is an empty state with no selection and mode NONE,
 * but proofOfDeliveryRequired is true.
 */
data class FlexData(
    val selection: Selection? = null,
    val selectionMode: SelectionMode = SelectionMode.NONE,
    val returnDate: OffsetDateTime? = null,
    val texts: List<String> = emptyList(),
    val fallbackUrl: Uri? = null,
    val selectedModeOfDelivery: String? = null,
    val accessCode: String? = null,
    val contactMobile: String? = null,
    val contactEmail: String? = null,
    val driverInstruction: String? = null,
    val selectedLocality: String? = null,
    val attendedLocality: String? = null,
    val attendedLocalityHighlighted: String? = null,
    val unattendedLocalityHighlighted: String? = null,
    val proofOfDeliveryRequired: Boolean = true,
    val canModifyMessageToDriver: Boolean = false,
    val heavyItem: String? = null
) {
    data class TimeSlot(
        val from: OffsetDateTime,
        val to: OffsetDateTime
    )

    sealed class Selection {
        data class DeliveryToRecipient(val timeSlot: TimeSlot) : Selection()
        sealed class DistributionPointDelivery : Selection() {
            /**
             * Both subclasses override this as nullable, so callers can read a display name
             * without checking which subtype they hold.
             */
            abstract val name: String?

            data class PickupAtDistributionPoint(
                override val name: String?,
                val servicePointId: String,
                val servicePointCountryCode: String,
                val type: DistributionPointType
            ) : DistributionPointDelivery()

            /**
             * Unlike PickupAtDistributionPoint, the id and type here may be null, and there is no
             * country code.
             */
            data class DeliveryToServicePoint(
                override val name: String?,
                val servicePointId: String?,
                val type: DistributionPointType?
            ) : DistributionPointDelivery()
        }
        data class Unsupported(val localizedNames: Map<String, String>) : Selection() {
            // Name in the device language, falling back to the English one
            val localizedName get(): String {
                // getValue throws NoSuchElementException when neither the device language nor "en"
                // is a key. For example, language "de" with only an "en" entry returns the English
                // name.
                return localizedNames[Locale.getDefault().language] ?: localizedNames.getValue("en")
            }
        }
    }
}
