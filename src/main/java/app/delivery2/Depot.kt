/*
 * Holds one depot row with its address, coordinates and opening details. Only name, dropOffTimes
 * and types may be null.
 */
package app.delivery2

public data class Depot(
  public val distributionPointId: String,
  public val countryCode: String,
  public val name: String?,
  public val latitude: Double,
  public val longitude: Double,
  public val streetName: String,
  public val streetNumber: String,
  public val postalCode: String,
  public val city: String,
  public val openingHours: String,
  public val dropOffTimes: String?,
  public val types: String?,
) {
  /**
   * Prints one field per line, with trimMargin stripping the leading pipes. Null fields appear as
   * the text null.
   */
  public override fun toString(): String = """
  |Depot [
  |  distributionPointId: $distributionPointId
  |  countryCode: $countryCode
  |  name: $name
  |  latitude: $latitude
  |  longitude: $longitude
  |  streetName: $streetName
  |  streetNumber: $streetNumber
  |  postalCode: $postalCode
  |  city: $city
  |  openingHours: $openingHours
  |  dropOffTimes: $dropOffTimes
  |  types: $types
  |]
  """.trimMargin()
}
