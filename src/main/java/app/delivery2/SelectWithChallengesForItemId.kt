/*
 * Result row joining locker and compartment fields for an item with one challenge and response
 * pair. itemId_ is a second ItemId column, its underscore keeping the name apart from itemId.
 */
package app.delivery2

import org.threeten.bp.Instant
import com.zendeno.data.ItemId

public data class SelectWithChallengesForItemId(
  public val itemId: ItemId,
  public val lockerName: String,
  public val lockerUid: String,
  public val obletiaAccessId: String?,
  public val parcelToken: String,
  public val compartmentId: Int,
  public val location: LocationType,
  public val subscriptionKey: String,
  public val createdAt: Instant,
  public val lockerModel: String?,
  public val compartmentCount: Int?,
  public val isCourierAllowed: Boolean,
  public val itemId_: ItemId,
  public val challenge: String,
  public val response: String,
)
