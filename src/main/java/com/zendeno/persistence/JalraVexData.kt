/*
 * Holds one persisted selection row keyed by a search string, with a mode, an optional pickup time
 * window, a proof-of-pickup flag, a locality, an access code and a cancellation link. toString
 * prints each field on its own line. The nested Adapter bundles the SQLDelight column adapters
 * that convert the mode, both instants and the link to and from their stored Long and String
 * forms.
 */
package com.zendeno.persistence

import android.net.Uri
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class JalraVexData(
      public val searchString: String,
      public val jalraVexSelectionMode: PersistedJalraVexSelectionMode,
      public val pickupFromSenderTimeSlotFrom: org.threeten.bp.Instant?,
      public val pickupFromSenderTimeSlotTo: org.threeten.bp.Instant?,
      public val proofOfPickupRequired: kotlin.Boolean?,
      public val selectedLocality: kotlin.String?,
      public val selectedAccessCode: kotlin.String?,
      public val cancellationLink: android.net.Uri?
) {
  public override fun toString(): String = """
  |JalraVexData [
  |  searchString: $searchString
  |  jalraVexSelectionMode: $jalraVexSelectionMode
  |  pickupFromSenderTimeSlotFrom: $pickupFromSenderTimeSlotFrom
  |  pickupFromSenderTimeSlotTo: $pickupFromSenderTimeSlotTo
  |  proofOfPickupRequired: $proofOfPickupRequired
  |  selectedLocality: $selectedLocality
  |  selectedAccessCode: $selectedAccessCode
  |  cancellationLink: $cancellationLink
  |]
  """.trimMargin()

    /**
     * Only these four columns need adapters. The search string, flag, locality and access code are
     * bound without one.
     */
    public class Adapter(
          public val jalraVexSelectionModeAdapter: ColumnAdapter<PersistedJalraVexSelectionMode, Long>,
          public val pickupFromSenderTimeSlotFromAdapter: ColumnAdapter<Instant, Long>,
          public val pickupFromSenderTimeSlotToAdapter: ColumnAdapter<Instant, Long>,
          public val cancellationLinkAdapter: ColumnAdapter<Uri, String>
    )
}
