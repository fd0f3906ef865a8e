/*
 * Carries a search string with its selection mode, an optional pickup time window, a pickup proof
 * flag, a locality, an access code and a cancellation link. Equality and hashing use all eight
 * fields, so two instances match only when every value is equal, nulls included. toString prints
 * each field on its own line. The nested Adapter lists converters only for the four fields whose
 * types are not stored as they are.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant
import android.net.Uri

public class JalraVexData(
  public val searchString: String,
  public val jalraVexSelectionMode: SelectionMode,
  public val pickupFromSenderTimeSlotFrom: Instant?,
  public val pickupFromSenderTimeSlotTo: Instant?,
  public val proofOfPickupRequired: Boolean?,
  public val selectedLocality: String?,
  public val selectedAccessCode: String?,
  public val cancellationLink: Uri?,
) {
  /**
   * A null field equals only another null in the same field, so an instance with no time window
   * never equals one that has a window.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is JalraVexData) return false
    if (searchString != other.searchString) return false
    if (jalraVexSelectionMode != other.jalraVexSelectionMode) return false
    if (pickupFromSenderTimeSlotFrom != other.pickupFromSenderTimeSlotFrom) return false
    if (pickupFromSenderTimeSlotTo != other.pickupFromSenderTimeSlotTo) return false
    if (proofOfPickupRequired != other.proofOfPickupRequired) return false
    if (selectedLocality != other.selectedLocality) return false
    if (selectedAccessCode != other.selectedAccessCode) return false
    if (cancellationLink != other.cancellationLink) return false
    return true
  }

  /**
   * Starts from searchString and folds in each further field in declaration order, multiplying the
   * running value by 31 before adding the next hash; null fields add 0, yet the multiply still
   * shifts every later field's contribution.
   */
  override fun hashCode(): Int {
    var result = searchString.hashCode()
    result = 31 * result + jalraVexSelectionMode.hashCode()
    result = 31 * result + (pickupFromSenderTimeSlotFrom?.hashCode() ?: 0)
    result = 31 * result + (pickupFromSenderTimeSlotTo?.hashCode() ?: 0)
    result = 31 * result + (proofOfPickupRequired?.hashCode() ?: 0)
    result = 31 * result + (selectedLocality?.hashCode() ?: 0)
    result = 31 * result + (selectedAccessCode?.hashCode() ?: 0)
    result = 31 * result + (cancellationLink?.hashCode() ?: 0)
    return result
  }

  /**
   * Null fields print as the word null, so a missing value and a present one stay distinguishable
   * in logs.
   */
  override fun toString(): String = buildString {
    append("JalraVexData [\n")
    append("  searchString: $searchString\n")
    append("  jalraVexSelectionMode: $jalraVexSelectionMode\n")
    append("  pickupFromSenderTimeSlotFrom: $pickupFromSenderTimeSlotFrom\n")
    append("  pickupFromSenderTimeSlotTo: $pickupFromSenderTimeSlotTo\n")
    append("  proofOfPickupRequired: $proofOfPickupRequired\n")
    append("  selectedLocality: $selectedLocality\n")
    append("  selectedAccessCode: $selectedAccessCode\n")
    append("  cancellationLink: $cancellationLink\n")
    append("]")
  }

  /**
   * The selection mode, both time slot bounds and the link are stored as strings; the Boolean
   * flag, locality and access code need no converter.
   */
  public class Adapter(
    public val jalraVexSelectionModeAdapter: ColumnAdapter<SelectionMode, String>,
    public val pickupFromSenderTimeSlotFromAdapter: ColumnAdapter<Instant, String>,
    public val pickupFromSenderTimeSlotToAdapter: ColumnAdapter<Instant, String>,
    public val cancellationLinkAdapter: ColumnAdapter<Uri, String>,
  )
}
