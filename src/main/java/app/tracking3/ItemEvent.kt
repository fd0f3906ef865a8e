/*
 * Holds one tracking event for an item, with its time, code, status text and location, and derives
 * two status flags once at construction. Equality, hashing and toString cover all nine constructor
 * properties but not the derived flags, which depend only on those properties.
 */
package app.tracking3

import app.datetime.Timestamp

class ItemEvent(
  val eventTime: Timestamp,
  val eventCode: String,
  val status: String?,
  val eventDescription: String?,
  val locationId: String?,
  val locationName: String?,
  val locationCountryCode: String?,
  val locationType: String?,
  val locationCity: String?
) {
  /**
   * True only when status matches AVAILABLE_FOR_DELIVERY ignoring case and both locationId and
   * locationCountryCode have non-whitespace text; for example status "available_for_delivery" with
   * locationId "   " gives false. A null status never matches.
   */
  internal val availableForDelivery = "AVAILABLE_FOR_DELIVERY".equals(status, true)
    && !locationId.isNullOrBlank() && !locationCountryCode.isNullOrBlank()
  /**
   * Case-insensitive, so "Delivered" or "other" also set this; a null status gives false.
   */
  internal val deliveredOrOther = "DELIVERED".equals(status, true) || "OTHER".equals(status, true)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ItemEvent) return false

    if (eventTime != other.eventTime) return false
    if (eventCode != other.eventCode) return false
    if (status != other.status) return false
    if (eventDescription != other.eventDescription) return false
    if (locationId != other.locationId) return false
    if (locationName != other.locationName) return false
    if (locationCountryCode != other.locationCountryCode) return false
    if (locationType != other.locationType) return false
    return locationCity == other.locationCity
  }

  override fun hashCode(): Int {
    var result = eventTime.hashCode()
    result = 31 * result + eventCode.hashCode()
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (eventDescription?.hashCode() ?: 0)
    result = 31 * result + (locationId?.hashCode() ?: 0)
    result = 31 * result + (locationName?.hashCode() ?: 0)
    result = 31 * result + (locationCountryCode?.hashCode() ?: 0)
    result = 31 * result + (locationType?.hashCode() ?: 0)
    result = 31 * result + (locationCity?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ItemEvent(eventTime=$eventTime, eventCode=$eventCode, status=$status, eventDescription=$eventDescription, locationId=$locationId, locationName=$locationName, locationCountryCode=$locationCountryCode, locationType=$locationType, locationCity=$locationCity)"
  }
}
