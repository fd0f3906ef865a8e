/*
 * Declares the SQLDelight query API for the selection table. It can insert a full row, delete the
 * row for one search string or delete every row, and read the cancellation link for a search
 * string. Because it extends Transacter, callers can run several of these calls in one
 * transaction.
 */
package com.zendeno.persistence

import android.net.Uri
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface JalraVexDataQueries : Transacter {
  public fun selectCancellationLinkForSearchString(searchString: String): Query<SelectCancellationLinkForSearchString>

  /**
   * Passes the nullable link to a caller-supplied mapper instead of building the generated row
   * type.
   */
  public fun <T : Any> selectCancellationLinkForSearchString(searchString: String, mapper: (cancellation_link: Uri?) -> T):
      Query<T>

  public fun insertJalraVexData(
    searchString: String,
    jalraVexSelectionMode: PersistedJalraVexSelectionMode,
    pickupFromSenderTimeSlotFrom: Instant?,
    pickupFromSenderTimeSlotTo: Instant?,
    proofOfPickupRequired: Boolean?,
    selectedLocality: String?,
    selectedAccessCode: String?,
    cancellationLink: Uri?
  )

  public fun deleteJalraVexData(searchString: String)

  public fun deleteAll()
}
