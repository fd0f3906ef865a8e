/*
 * Represents one stored flex-delivery row as an immutable value, and describes how its
 * non-primitive columns are converted for the database. The data class carries the column values,
 * with nullability matching the schema, and prints every field on its own line. The nested Adapter
 * bundles the column adapters the database layer uses to turn enums, timestamps, the text list and
 * the URI into Long or String storage and back.
 */
package com.zendeno.persistence

import android.net.Uri
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.OffsetDateTime

/**
 * searchString, selectionMode, texts and the two Boolean flags always hold a value; every other
 * column may be null.
 */
data class FlexData(
    val searchString: String,
    val selectionMode: PersistedFlexSelectionMode,
    val returnDate: OffsetDateTime?,
    val timeSlotFrom: OffsetDateTime?,
    val timeSlotTo: OffsetDateTime?,
    val distributionPointId: String?,
    val distributionPointCountryCode: String?,
    val distributionPointType: PersistedDistributionPointType?,
    val authToken: String?,
    val texts: List<String>,
    val distributionPointDeliveryType: PersistedDistributionPointDeliveryType?,
    val distributionPointName: String?,
    val fallbackUrl: Uri?,
    val unsupportedModeOfDelivery: String?,
    val accessCode: String?,
    val selectedLocality: String?,
    val attendedLocality: String?,
    val attendedLocalityHighlighted: String?,
    val unattendedLocalityHighlighted: String?,
    val contactMobile: String?,
    val contactEmail: String?,
    val driverInstruction: String?,
    val proofOfDeliveryRequired: Boolean,
    val canModifyMessageToDriver: Boolean,
    val heavyItem: String?
) {
    /**
     * Each raw line starts with a bar, and trimMargin strips the indentation up to it and drops
     * the blank first and last lines. The output therefore begins with "FlexData [" and ends with
     * "]", with each property on its own indented line rather than the one-line data class form.
     */
    override fun toString(): String = """
  |FlexData [
  |  searchString: $searchString
  |  selectionMode: $selectionMode
  |  returnDate: $returnDate
  |  timeSlotFrom: $timeSlotFrom
  |  timeSlotTo: $timeSlotTo
  |  distributionPointId: $distributionPointId
  |  distributionPointCountryCode: $distributionPointCountryCode
  |  distributionPointType: $distributionPointType
  |  authToken: $authToken
  |  texts: $texts
  |  distributionPointDeliveryType: $distributionPointDeliveryType
  |  distributionPointName: $distributionPointName
  |  fallbackUrl: $fallbackUrl
  |  unsupportedModeOfDelivery: $unsupportedModeOfDelivery
  |  accessCode: $accessCode
  |  selectedLocality: $selectedLocality
  |  attendedLocality: $attendedLocality
  |  attendedLocalityHighlighted: $attendedLocalityHighlighted
  |  unattendedLocalityHighlighted: $unattendedLocalityHighlighted
  |  contactMobile: $contactMobile
  |  contactEmail: $contactEmail
  |  driverInstruction: $driverInstruction
  |  proofOfDeliveryRequired: $proofOfDeliveryRequired
  |  canModifyMessageToDriver: $canModifyMessageToDriver
  |  heavyItem: $heavyItem
  |]
  """.trimMargin()

    /**
     * Only the eight columns whose Kotlin type has no direct SQL mapping get an adapter: enums map
     * to Long, and timestamps, the text list and the URI map to String. Each of the three
     * timestamp columns takes its own adapter even though they share a type.
     */
    class Adapter(
        val selectionModeAdapter: ColumnAdapter<PersistedFlexSelectionMode, Long>,
        val returnDateAdapter: ColumnAdapter<OffsetDateTime, String>,
        val timeSlotFromAdapter: ColumnAdapter<OffsetDateTime, String>,
        val timeSlotToAdapter: ColumnAdapter<OffsetDateTime, String>,
        val distributionPointTypeAdapter: ColumnAdapter<PersistedDistributionPointType, Long>,
        val textsAdapter: ColumnAdapter<List<String>, String>,
        val distributionPointDeliveryTypeAdapter: ColumnAdapter<PersistedDistributionPointDeliveryType, Long>,
        val fallbackUrlAdapter: ColumnAdapter<Uri, String>
    )
}
