package app.servicepoint.map

/**
 * Row of the mailbox position query: the latitude and longitude columns of one mailbox.
 */
public data class LatLng(
  public val latitude: Double,
  public val longitude: Double,
)
