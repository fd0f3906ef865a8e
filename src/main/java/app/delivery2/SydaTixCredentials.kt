/*
 * Models one stored row of locker credentials keyed by ItemId. createdAt uses the threeten
 * Instant, aliased as Timestamp, and location uses LocationType, aliased as LockerLocation. The
 * nested adapter class groups the three ColumnAdapters needed for the non-primitive columns
 * itemId, location and createdAt. The remaining fields are plain strings, numbers and a Boolean,
 * so they need no adapter.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp
import app.delivery2.LocationType as LockerLocation

/**
 * Row of stored locker credentials for one item. obletiaAccessId, lockerModel and compartmentCount
 * may be null; every other field is always present.
 */
public data class SydaTixCredentials(
  public val itemId: ItemId,
  public val lockerName: String,
  public val lockerUid: String,
  public val obletiaAccessId: String?,
  public val parcelToken: String,
  public val compartmentId: Int,
  public val location: LockerLocation,
  public val subscriptionKey: String,
  public val createdAt: Timestamp,
  public val lockerModel: String?,
  public val compartmentCount: Int?,
  public val isCourierAllowed: Boolean,
) {
  public override fun toString(): String = """
  |SydaTixCredentials [
  |  itemId: $itemId
  |  lockerName: $lockerName
  |  lockerUid: $lockerUid
  |  obletiaAccessId: $obletiaAccessId
  |  parcelToken: $parcelToken
  |  compartmentId: $compartmentId
  |  location: $location
  |  subscriptionKey: $subscriptionKey
  |  createdAt: $createdAt
  |  lockerModel: $lockerModel
  |  compartmentCount: $compartmentCount
  |  isCourierAllowed: $isCourierAllowed
  |]
  """.trimMargin()

  /**
   * Each adapter is declared with out and star projections, so an adapter for a subtype, or one
   * with any storage type, fits here.
   */
  public class SydaTixCredentialsAdapter(
    public val itemIdAdapter: ColumnAdapter<out ItemId, *>,
    public val locationAdapter: ColumnAdapter<out LockerLocation, *>,
    public val createdAtAdapter: ColumnAdapter<out Timestamp, *>,
  )
}
